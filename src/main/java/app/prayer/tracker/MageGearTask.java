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
		var balfrug = NPCs.getNearest(MinionType.BALFRUG_KREEYATH.getNpcId());
		if (balfrug != null && !balfrug.isDead()) {
			return false;
		}
		var gear = getMageGear();
		if (!needsEquipping(gear)) {
			return false;
		}
		this.equip(gear);
		return true;
	}
}
