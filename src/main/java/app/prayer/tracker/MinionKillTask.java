package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.zammy.SquireZammyConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Killing minions",
        priority = 2,
        blocking = true
)
public class MinionKillTask extends Task {
    private final ZammyNpcTracker state;

    private final SquireZammyConfig config;

    @Inject
    public MinionKillTask(ZammyNpcTracker state, SquireZammyConfig config) {
        this.state = state;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!state.isPlayerInArea() || state.hasActiveTarget()) {
            return false;
        }

        NPC minion = NPCs.getNearest(MinionType.BALFRUG_KREEYATH.getNpcId());
        if (minion == null || minion.isDead()) {
            return false;
        }

        if (config.useBlowpipe() && Combat.getSpecEnergy() >= 50 && Combat.getMissingHealth() > 10) {
            Item blowpipe = Inventory.getFirst(strings[constants[0]]);
            if (blowpipe != null) {
                blowpipe.interact(strings[constants[1]]);
            }

            if (!Combat.isSpecEnabled()) {
                Combat.toggleSpec();
            }
        }

        if (Players.getLocal().getInteracting() != null) {
            return false;
        }

        minion.interact(strings[constants[4]]);
        sleep(2);
        return true;
    }

    static {
        initConstants();
        initStrings();
    }

    private static int[] constants;
    private static String[] strings;

    private static void initConstants() {
        constants = new int[6];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 50;
        constants[3] = 10;
        constants[4] = 2;
        constants[5] = 3;
    }

    private static String decryptAes(String arg1, String arg2) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance(
                            "").
                    digest(arg2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().
                            decode(arg1.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception arg) {
            arg.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        strings = new String[constants[5]];
        strings[constants[0]] = decryptAes("", "");
        strings[constants[1]] = decryptAes("", "");
        strings[constants[4]] = decryptAes("", "");
    }

}
