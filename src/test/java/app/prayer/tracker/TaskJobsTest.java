/*
 * Drives the Zammy plug-in one tick at a time and checks the game actions each tick asks for. The
 * areas covered are prayer switching, cannon placing and pick-up, walking back to the start,
 * poison curing, attacking, gear switching, world hopping and prayer potions. Each test builds a
 * Scene, changes client state between ticks and compares that tick's action log lines.
 */
package app.prayer.tracker;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ProjectileSpawned;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TaskJobsTest {
    /**
     * This room tile lies off the point route, as TrackerRulesTest shows, so route-based tasks see
     * no current point there.
     */
    static final WorldPoint OFF_ROUTE = new WorldPoint(2925, 5327, 2);

    /**
     * Keeps only prayer toggles, so other tasks acting in the same tick do not affect these
     * assertions.
     */
    static List<String> prayerToggles(Scene scene) {
        return scene.tick().stream().filter(line -> line.startsWith("toggle prayer")).toList();
    }

    @Test
    void switchesToTheAttackingMinionsPrayerFourTicksLaterElseTheDefault() throws Exception {
        // Carrying coins keeps the inventory non-empty, which keeps the teleport-out task from
        // taking over (see SquireZammyTest).
        Scene scene = new Scene().carry(995, "Coins");
        NPC balfrug = scene.npc(3132, "Balfrug Kreeyath", new WorldPoint(2925, 5320, 2));
        scene.client.getActivePrayers().add(Prayer.PROTECT_FROM_MISSILES);
        // Balfrug's projectile schedules Protect from Magic. The three quiet ticks followed by a
        // toggle on the fourth show the switch lands four ticks after the projectile.
        scene.host.post(new ProjectileSpawned(new Projectile(1227)));
        for (int i = 0; i < 3; i++) {
            assertEquals(List.of(), prayerToggles(scene));
        }
        assertEquals(List.of("toggle prayer PROTECT_FROM_MAGIC"), prayerToggles(scene));

        // With prayers cleared once the attack has passed, the default returns. It is Missiles
        // while a live minion is nearby, and Protect Item after Balfrug dies.
        scene.client.getActivePrayers().clear();
        assertEquals(List.of("toggle prayer PROTECT_FROM_MISSILES"), prayerToggles(scene));
        balfrug.setDead(true);
        assertEquals(List.of("toggle prayer PROTECT_ITEM"), prayerToggles(scene));
        // 2909, 5350 lies outside the room, so the switch task does nothing.
        scene.player.setWorldLocation(new WorldPoint(2909, 5350, 2));
        assertEquals(List.of(), prayerToggles(scene));
    }

    @Test
    void walksToTheCannonTileSetsItUpAndPicksItUpWhenDue() throws Exception {
        Scene scene = new Scene().carry(6, "Cannon base");
        // With a cannon base carried and no cannon placed, the first tick walks to the cannon
        // tile.
        assertEquals(List.of("walk to (2927, 5330, 2)"), scene.tick());
        scene.player.setWorldLocation(Scene.CANNON);
        assertEquals(List.of("interact Cannon base (6) x1: "), scene.tick());
        // 2102 is the placing tick, 102, plus 2000.
        assertEquals(2102, scene.get(CannonPlaceTask.class).getNextActionTick());

        scene.client.getTileObjects().add(new TileObject(7, "Dwarf multicannon", Scene.CANNON));
        scene.player.setMoving(true);
        // With a cannon on its tile and the tick moved past 2102, the first tick asks for nothing
        // and the second picks the cannon up.
        scene.client.setTickCount(2301);
        assertEquals(List.of(), scene.tick());
        assertEquals(List.of("interact object Dwarf multicannon (7): "), scene.tick());
    }

    @Test
    void walksToTheStartTileWhenIdleInTheRoom() throws Exception {
        Scene scene = new Scene().carry(995, "Coins");
        scene.player.setWorldLocation(OFF_ROUTE);
        // Away from the route with nothing else to do, the player walks to the start tile. Once
        // moving, no new walk is sent.
        assertEquals(List.of("walk to (2918, 5324, 2)"), scene.tick());
        scene.player.setMoving(true);
        assertEquals(List.of(), scene.tick());
    }

    @Test
    void curesPoisonOffTheRouteWithTheCannonUp() throws Exception {
        Scene scene = new Scene().carry(995, "Coins").carry(5952, "Antidote++(4)");
        scene.client.getTileObjects().add(new TileObject(7, "Dwarf multicannon", Scene.CANNON));
        scene.player.setMoving(true);
        // Poison is cured only off the route with a cannon up. The player is poisoned but standing
        // on the start tile, so nothing is asked.
        assertEquals(List.of(), scene.tick());
        scene.client.setPoisoned(true);
        scene.player.setWorldLocation(Scene.START);
        assertEquals(List.of(), scene.tick());

        scene.player.setWorldLocation(OFF_ROUTE);
        // Off the route, the tick asks for an item interaction and the cure restarts the shared
        // cooldown, so it is no longer stale.
        assertEquals(List.of("interact Coins (995) x1: "), scene.tick());
        assertFalse(scene.get(TickTracker.class).isStale());
    }

    @Test
    void attacksBalfrugKreeyathAndTurnsTheSpecialOnWhenSet() throws Exception {
        Scene scene = new Scene().carry(995, "Coins");
        scene.client.getActivePrayers().add(Prayer.PROTECT_FROM_MISSILES);
        scene.npc(3131, "Zakl'n Gritch", new WorldPoint(2920, 5325, 2));
        NPC balfrug = scene.npc(3132, "Balfrug Kreeyath", new WorldPoint(2925, 5320, 2));
        scene.host.getConfigManager().setConfiguration("squirezammy", "useBlowpipe", "true");
        scene.client.setSpecEnergy(50);
        scene.client.setLevel(Skill.HITPOINTS, 99, 88);
        // With the blowpipe setting on, 50 special energy and 88 of 99 hitpoints, the first tick
        // toggles the special and attacks Balfrug. The nearer Zakl'n Gritch, about two tiles away
        // against Balfrug's seven, is not attacked.
        assertEquals(List.of("toggle special attack", "interact Balfrug Kreeyath (3132): null"), scene.tick());

        scene.tick();
        scene.tick();
        scene.client.setSpecEnabled(true);
        // After two unchecked ticks with the special already on, the attack is asked again without
        // a toggle.
        assertEquals(List.of("interact Balfrug Kreeyath (3132): null"), scene.tick());
        balfrug.setDead(true);
        scene.tick();
        scene.tick();
        // Two ticks after Balfrug dies, nothing is attacked.
        assertEquals(List.of(), scene.tick());
    }

    @Test
    void switchesToRangedGearWhenTheSetupIsInTheInventory() throws Exception {
        Scene scene = new Scene().carry(995, "Coins");
        scene.host.getConfigManager().setConfiguration("squirezammy", "rangedGear", "861,1712");
        scene.tick();
        // No task acts on this tick, so currentTask keeps its empty starting value.
        assertEquals("", scene.currentTask());
        scene.carry(1712, "Amulet of glory");
        scene.tick();
        // Once item 1712 from the stored setup is carried, the ranged gear task acts and becomes
        // the current task.
        assertEquals("Equipping Ranged Gear", scene.currentTask());
    }

    @Test
    void hopsWorldsNearTheKillcountSpotBelowTheRequiredCount() throws Exception {
        Scene scene = new Scene().carry(995, "Coins");
        scene.client.getWorlds().add(new World(301, false, true));
        scene.client.getWorlds().add(new World(302, true, true));
        scene.client.getWorlds().add(new World(303, true, false));
        scene.client.getVarbits().put(3976, 39);
        scene.player.setWorldLocation(new WorldPoint(2909, 5342, 2));
        assertEquals(List.of(), scene.tick());
        scene.player.setWorldLocation(new WorldPoint(2909, 5343, 2));
        // At kill count 39, tile 2909, 5342 gives no hop. One tile north, the tick hops to 302,
        // the only listed world with both flags true.
        assertEquals(List.of("hop to world 302"), scene.tick());

        // Each row gives a kill count, a varbit set to 2, and the number of actions asked at 2909,
        // 5350. Kill count 40 with only varbit 0 set gives none. With 12868 set, a hop comes at 14
        // but not 15, and with 12865 at 34 but not 35. With 12867 set a hop comes at 24, and with
        // 12866 at 29.
        int[][] cases = { { 40, 0, 0 }, { 14, 12868, 1 }, { 15, 12868, 0 }, { 24, 12867, 1 }, { 29, 12866, 1 },
                { 34, 12865, 1 }, { 35, 12865, 0 } };
        for (int[] c : cases) {
            Scene at = new Scene().carry(995, "Coins");
            at.client.getWorlds().add(new World(302, true, true));
            at.player.setWorldLocation(new WorldPoint(2909, 5350, 2));
            at.client.getVarbits().put(3976, c[0]);
            at.client.getVarbits().put(c[1], 2);
            assertEquals(c[2], at.tick().size(), "kill count " + c[0] + " with varbit " + c[1]);
        }
    }

    @Test
    void drinksTheLowestPrayerDoseWhenDownADosesWorth() throws Exception {
        // Both a four-dose and a two-dose potion are carried. The two-dose is drunk because its id
        // comes first in the task's id list.
        Scene scene = new Scene().carry(2434, "Prayer potion(4)").carry(141, "Prayer potion(2)");
        // Base 70 with boosted 47 is 23 down, below the 24 threshold. Boosted 30 is 40 down, so
        // the next tick drinks.
        scene.client.setLevel(Skill.PRAYER, 70, 47);
        assertEquals(List.of(), scene.tick());
        scene.client.setLevel(Skill.PRAYER, 70, 30);
        assertEquals(List.of("interact Prayer potion(2) (141) x1: option 0"), scene.tick());
        // The cooldown keeps the next three ticks quiet while prayer is still low. On the fourth,
        // boosted 46 is exactly 24 down, so the task drinks again.
        assertEquals(List.of(), scene.tick());
        assertEquals(List.of(), scene.tick());
        assertEquals(List.of(), scene.tick());
        scene.client.setLevel(Skill.PRAYER, 70, 46);
        assertEquals(List.of("interact Prayer potion(2) (141) x1: option 0"), scene.tick());

        scene.client.getInventory().removeIf(item -> item.getId() != 995);
        scene.carry(995, "Coins");
        scene.client.setTickCount(200);
        // With no potion left at tick 200, nothing is drunk and the cooldown still counts as
        // stale.
        assertEquals(List.of(), scene.tick());
        assertTrue(scene.get(TickTracker.class).isStale());
    }
}
