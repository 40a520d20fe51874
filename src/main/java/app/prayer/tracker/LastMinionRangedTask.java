package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.zammy.SquireZammyConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Killing last minion with ranged")
public class LastMinionRangedTask extends Task {

	private static final String INTERACT_ACTION = decrypt("7hc/5+PFVT8=", "fyZZD");

	private final ZammyNpcTracker context;
	private final SquireZammyConfig config;
	private final Client client;

	@Inject
	public LastMinionRangedTask(ZammyNpcTracker context, SquireZammyConfig config, Client client) {
		this.context = context;
		this.config = config;
		this.client = client;
	}

	private static String decrypt(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean run() {
		if (!context.isPlayerInArea() || context.hasActiveTarget()) {
			return false;
		}
		if (context.isMagePhase() || context.ticksUntilRespawn() <= 10) {
			return false;
		}
		if (Players.getLocal().getInteracting() != null) {
			return false;
		}
		final var minion = NPCs.getNearest(n -> !n.isDead() && MinionType.fromNpc(n) != null);
		if (minion == null) {
			return false;
		}
		minion.interact(INTERACT_ACTION);
		return true;
	}
}
