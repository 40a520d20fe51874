/*
 * Checks the trackers and the point route through a Scene, ticking the host only where the
 * cooldown needs it. The areas covered are the room bounds, how minions, the cannon and the kill
 * count are read, how minion attacks schedule prayers, the four-tick cooldown, and the route's
 * points.
 */
package app.prayer.tracker;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.unethicalite.api.coords.RegionPoint;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TrackerRulesTest {
    /**
     * Builds a point on plane 2 of region 11603 from region-local x and y.
     */
    static RegionPoint region(int x, int y) {
        return new RegionPoint(x, y, 2, 11603);
    }

    @Test
    void roomIsRegionXy35To60By4To20OfTheBossRegion() throws Exception {
        Scene scene = new Scene();
        ZammyNpcTracker tracker = scene.get(ZammyNpcTracker.class);
        // The inside points are the room's two corners: local 35, 4 and 60, 20. The outside points
        // are one tile past each edge, plus a point 64 tiles east that keeps the same local x and
        // y in another region.
        int[][] inside = { { 2915, 5316 }, { 2940, 5332 } };
        int[][] outside = { { 2914, 5324 }, { 2941, 5324 }, { 2920, 5315 }, { 2920, 5333 }, { 2918 + 64, 5324 } };
        for (int[] at : inside) {
            scene.player.setWorldLocation(new WorldPoint(at[0], at[1], 2));
            assertTrue(tracker.isPlayerInArea(), at[0] + ", " + at[1]);
        }
        for (int[] at : outside) {
            scene.player.setWorldLocation(new WorldPoint(at[0], at[1], 2));
            assertFalse(tracker.isPlayerInArea(), at[0] + ", " + at[1]);
        }
    }

    @Test
    void minionsCannonAndKillCountAreToldApart() throws Exception {
        Scene scene = new Scene();
        ZammyNpcTracker tracker = scene.get(ZammyNpcTracker.class);
        scene.npc(3129, "K'ril Tsutsaroth", new WorldPoint(2925, 5320, 2));
        // With only the boss present, there is no live target and the mage switch is not ready.
        assertFalse(tracker.isLiveTargetNearby());
        assertFalse(tracker.isMageSwitchReady());
        NPC karlak = scene.npc(3130, "Tstanon Karlak", new WorldPoint(2925, 5321, 2));
        assertTrue(tracker.isLiveTargetNearby());
        karlak.setDead(true);
        // A dead minion stops counting as live and makes the mage switch ready. It is not the mage
        // phase, and ticksUntilRespawn gives -1.
        assertFalse(tracker.isLiveTargetNearby());
        assertTrue(tracker.isMageSwitchReady());
        assertFalse(tracker.isMagePhase());
        assertEquals(-1, tracker.ticksUntilRespawn());

        assertFalse(tracker.isCannonNearby());
        scene.client.getTileObjects().add(new TileObject(43029, "Dwarf multicannon", Scene.CANNON));
        // A multicannon object on the cannon tile makes isCannonNearby true.
        assertTrue(tracker.isCannonNearby());
        scene.client.getVarbits().put(3976, 17);
        // getKillCount returns varbit 3976 as set.
        assertEquals(17, tracker.getKillCount());
    }

    @Test
    void minionAttacksScheduleTheirPrayerFiveTicksAheadAndMissilesStay() throws Exception {
        Scene scene = new Scene();
        PrayerTracker tracker = scene.get(PrayerTracker.class);
        // With nothing scheduled, the default is Missiles when a live target is nearby and Protect
        // Item otherwise.
        assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.getPrayer(1, true));
        assertEquals(Prayer.PROTECT_ITEM, tracker.getPrayer(1, false));

        NPC karlak = scene.npc(3130, "Tstanon Karlak", new WorldPoint(2925, 5321, 2));
        karlak.setAnimation(1);
        scene.host.post(new AnimationChanged(karlak));
        scene.player.setAnimation(6945);
        scene.host.post(new AnimationChanged(scene.player));
        // Two animation changes schedule nothing: the minion playing an animation other than its
        // attack, and the player playing the attack animation.
        assertEquals(Prayer.PROTECT_ITEM, tracker.getPrayer(5, false));
        karlak.setAnimation(6945);
        scene.host.post(new AnimationChanged(karlak));
        // Karlak's attack animation schedules melee protection exactly five ticks ahead, so asking
        // four ahead still gives the default.
        assertEquals(Prayer.PROTECT_FROM_MELEE, tracker.getPrayer(5, false));
        assertEquals(Prayer.PROTECT_ITEM, tracker.getPrayer(4, false));

        scene.host.post(new ProjectileSpawned(new Projectile(1209)));
        scene.host.post(new ProjectileSpawned(new Projectile(1227)));
        scene.host.post(new ProjectileSpawned(new Projectile(1)));
        // After Zakl'n's projectile, the five-ahead prayer becomes Missiles in place of melee.
        // Neither Balfrug's projectile nor the unknown id 1 moves it from there.
        assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.getPrayer(5, false));
    }

    @Test
    void eatingAndPotionsWaitFourTicks() throws Exception {
        Scene scene = new Scene();
        TickTracker cooldown = scene.get(TickTracker.class);
        // Both checks start true. markTickStart makes hasTimedOut false at once but leaves isStale
        // true. After three ticks both are false, and after the fourth both are true.
        assertTrue(cooldown.hasTimedOut());
        cooldown.markTickStart();
        assertFalse(cooldown.hasTimedOut());
        assertTrue(cooldown.isStale());
        scene.host.tick(3);
        assertFalse(cooldown.hasTimedOut());
        assertFalse(cooldown.isStale());
        scene.host.tick(1);
        assertTrue(cooldown.hasTimedOut());
        assertTrue(cooldown.isStale());
        // markTickReset makes isStale wait the same four ticks.
        cooldown.markTickReset();
        scene.host.tick(3);
        assertFalse(cooldown.hasTimedOut());
        assertFalse(cooldown.isStale());
        scene.host.tick(1);
        assertTrue(cooldown.isStale());
    }

    @Test
    void routeGivesNextActiveAndNearestPoints() throws Exception {
        Scene scene = new Scene();
        PointRoute route = scene.get(PointRoute.class);
        // From the start tile, region 38, 12, the next point is 38, 6, and the current point is
        // not active. Standing on 38, 6 makes it active, and the next point becomes 46, 16.
        assertEquals(region(38, 6), route.getNextPoint());
        assertFalse(route.isCurrentPointActive());
        scene.player.setWorldLocation(region(38, 6).toWorld());
        assertEquals(region(46, 16), route.getNextPoint());
        assertTrue(route.isCurrentPointActive());
        scene.player.setWorldLocation(region(42, 9).toWorld());
        // From 42, 9, which is not a route point, the next point is 38, 12 and nothing is active.
        assertEquals(region(38, 12), route.getNextPoint());
        assertFalse(route.isCurrentPointActive());

        scene.player.setWorldLocation(new WorldPoint(2925, 5327, 2));
        assertNull(route.getCurrentPoint());
        assertNull(route.getNextPoint());
        assertFalse(route.isCurrentPointActive());
        // Off the route there is neither a current nor a next point. The nearest route tile is
        // region 46, 16, the route starts at the cannon tile, and it ends at the start tile.
        assertEquals(new WorldPoint(2926, 5328, 2), route.getNearestWorldPoint());
        assertEquals(new WorldPoint(2927, 5330, 2), route.getStartWorldPoint());
        assertEquals(Scene.START, route.getEndWorldPoint());
    }
}
