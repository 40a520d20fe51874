package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.zammy.SquireZammyConfig;

import net.unethicalite.api.entities.NPCs;

@TaskDesc(name = "Equipping Mage Gear")
public class MageGearTask extends GearCheckTask {

	@Inject
	public MageGearTask(SquireZammyConfig config, ZammyNpcTracker tracker) {
		super(config, tracker);
	}

	@Override
	public boolean run() {
		if (!tracker.isPlayerInArea() || tracker.hasActiveTarget()) {
			return false;
		}
		if (!tracker.isMageSwitchReady() || !tracker.isMagePhase()) {
			return false;
		}
		var koe = NPCs.getNearest(MinionType.BALFRUG_KREEYATH.getNpcId());
		if (koe != null && !koe.isDead()) {
			return false;
		}
		var weapons = getMageGear();
		if (!needsEquipping(weapons)) {
			return false;
		}
		this.equip(weapons);
		return true;
	}
}
