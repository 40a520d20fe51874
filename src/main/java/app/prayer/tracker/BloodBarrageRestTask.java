package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.zammy.SquireZammyConfig;

import java.util.Comparator;
import java.util.stream.Stream;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Blood barragin rest")
public class BloodBarrageRestTask extends Task {

	private final ZammyNpcTracker context;
	private final Client client;
	private final SquireZammyConfig config;

	@Inject
	public BloodBarrageRestTask(ZammyNpcTracker context, SquireZammyConfig config, Client client) {
		this.context = context;
		this.config = config;
		this.client = client;
	}

	@Override
	public boolean run() {
		if (!context.isPlayerInArea() || context.hasActiveTarget()) {
			return false;
		}
		if (!context.isMagePhase()) {
			return false;
		}
		var balfrug = NPCs.getNearest(MinionType.BALFRUG_KREEYATH.getNpcId());
		if (balfrug != null && !balfrug.isDead()) {
			return false;
		}

		var karlak = NPCs.getNearest(MinionType.TSTANON_KARLAK.getNpcId());
		var gritch = NPCs.getNearest(MinionType.ZAKLN_GRITCH.getNpcId());
		if (gritch != null && !gritch.isDead()) {
			if (karlak != null) {
				var gritchArea = gritch.getWorldArea();
				// Step to the diagonal tile around the target that is farthest from Tstanon Karlak
				if (!karlak.getWorldArea().contains(gritch.getWorldLocation())) {
					var spot = gritchArea.toWorldPointList().stream()
							.flatMap(tile ->
									Stream.of(
											tile.dx(1).dy(1),
											tile.dx(-1).dy(-1),
											tile.dx(1).dy(-1),
											tile.dx(-1).dy(1)
									)
							)
							.max(Comparator.comparingDouble(tile -> tile.distanceTo2DHypotenuse(karlak.getWorldLocation())))
							.orElse(gritchArea.getCenter());
					if (!spot.equals(Players.getLocal().getWorldLocation())) {
						Movement.walkTo(spot);
						sleep(4);
						return true;
					}
				}
			}
			return castAncient(gritch);
		} else if (karlak != null && !karlak.isDead()) {
			return castAncient(karlak);
		}
		return false;
	}

	private boolean castAncient(NPC npc) {
		SpellBook.Ancient barrage =  config.useBloodBarrage() ? SpellBook.Ancient.BLOOD_BARRAGE : SpellBook.Ancient.BLOOD_BURST;
		if (!barrage.canCast()) {
			return false;
		}
		Magic.cast(barrage, npc);
		sleep(4);
		return true;
	}
}
