/*
 * Listens on the event bus for NPC animations and projectile spawns, matches each to a MinionType,
 * and records that type's prayer against a future game tick. Both handlers schedule at the same
 * fixed offset through schedulePrayer into the shared pendingPrayers map, which getPrayer reads
 * for the current tick plus a caller's offset.
 */
package app.prayer.tracker;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class PrayerTracker {
	private final Client client;
	/**
	 * Keyed by absolute game tick (tick count plus offset), so an entry is found only when a
	 * reader asks for that exact tick.
	 */
	private final Map<Integer, Prayer> pendingPrayers = new HashMap<>();
	private static int[] constants;
	static {
		initConstants();
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event) {
		Actor actor = event.getActor();
		if (actor instanceof Player)
			return;
		MinionType minionType = MinionType.fromNpc((NPC)actor);
		if (minionType == null)
			return;
		if (actor.getAnimation() != minionType.getAnimationId())
			return;
		schedulePrayer(constants[0], minionType.getPrayer());
	}

	@Subscribe
	public void onProjectileSpawned(ProjectileSpawned event) {
		MinionType minionType = MinionType.fromProjectile(event.getProjectile());
		if (minionType == null)
			return;
		schedulePrayer(constants[0], minionType.getPrayer());
	}

	public Prayer getPrayer(int offset, boolean enabled) {
		// With no entry for that tick, the enabled flag picks the fallback: PROTECT_FROM_MISSILES
		// when true, PROTECT_ITEM when false.
		return  pendingPrayers.getOrDefault(this.client.getTickCount() + offset, enabled
				? Prayer.PROTECT_FROM_MISSILES
				: Prayer.PROTECT_ITEM);
	}

	private static void initConstants() {
		constants = new int[1];
		constants[0] = 60 + 15 - -15 + 66 ^ 150 + 138 - 161 + 26;
	}

	private void schedulePrayer(int offset, Prayer prayer) {
		int tickCount = client.getTickCount() + offset;
		// A PROTECT_FROM_MISSILES entry is kept once set, so a later minion on that tick cannot
		// replace it; any other entry is overwritten by the newest call.
		if (pendingPrayers.containsKey(tickCount) && pendingPrayers.get(tickCount) == Prayer.PROTECT_FROM_MISSILES)
			return;
		pendingPrayers.put(tickCount, prayer);
	}

	@Inject
	public PrayerTracker(Client client) {
		this.client = client;
	}
}
