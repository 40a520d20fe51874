package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.zammy.SquireZammyConfig;

import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Equipping Ranged Gear", priority = 100)
public class RangedGearTask extends GearCheckTask {

	@Inject
	public RangedGearTask(SquireZammyConfig config, ZammyNpcTracker tracker) {
		super(config, tracker);
	}

	@Override
	public boolean run() {
		if (!tracker.isPlayerInArea() || tracker.hasActiveTarget()) {
			return false;
		}
		if (tracker.isMagePhase()) {
			return false;
		}
		if (config.useBlowpipe() && Combat.isSpecEnabled() && tracker.ticksUntilRespawn() > 10) {
			return false;
		}
		var gear = getRangedGear();
		if (!needsEquipping(gear)) {
			return false;
		}
		this.equip(gear);
		return true;
	}
}
