/*
 * Checks the Zammy plug-in end to end. Start-up adds the info box overlay and feeds the trackers
 * from events, and stopping removes the overlay and halts tracking and tasks. The remaining tests
 * cover rendering of tracker values, teleporting out with an empty inventory, stopping outside the
 * room, and reading gear setups from stored ids.
 */
package gg.normetro.zammy;

import app.prayer.tracker.PrayerTracker;
import app.prayer.tracker.RangedGearTask;
import app.prayer.tracker.Scene;

import gg.normetro.zammy.overlay.ZammyInfoBox;

import java.io.File;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SquireZammyTest {
    @TempDir
    File dir;

    @Test
    void startRunsTasksFeedsTrackersAndAddsTheOverlayUntilStopped() throws Exception {
        Scene scene = new Scene().carry(995, "Coins");
        PrayerTracker prayers = scene.get(PrayerTracker.class);
        // After start-up the info box is the only overlay.
        assertEquals(List.of(scene.get(ZammyInfoBox.class).getClass()),
                scene.host.getOverlayManager().getOverlays().stream().map(Object::getClass).toList());
        scene.host.post(new ProjectileSpawned(new Projectile(1227)));
        assertEquals(Prayer.PROTECT_FROM_MAGIC, prayers.getPrayer(5, false));
        scene.client.getActivePrayers().clear();
        // The magic prayer is scheduled five ticks ahead, so once prayers are cleared the
        // one-tick-ahead switch still turns on the default, Protect Item.
        assertEquals(List.of("toggle prayer PROTECT_ITEM"), scene.tick());

        scene.host.stop();
        assertTrue(scene.plugin().isPaintDisabled());
        assertEquals(List.of(), scene.host.getOverlayManager().getOverlays());
        scene.host.post(new ProjectileSpawned(new Projectile(1227)));
        // After stop, projectiles no longer change the tracker, and ticks ask for nothing.
        assertEquals(Prayer.PROTECT_ITEM, prayers.getPrayer(5, false));
        assertEquals(List.of(), scene.tick());
    }

    @Test
    void overlayDrawsTrackerValuesCannonWaitAndCurrentTask() throws Exception {
        Scene scene = new Scene().carry(6, "Cannon base");
        scene.player.setWorldLocation(Scene.CANNON);
        scene.tick();
        File png = new File(dir, "overlay.png");
        // Rendering returns the info box lines in order. After the cannon base is placed, the
        // cannon wait shows 2000 and the current task is Placing cannon base.
        assertEquals(List.of("", ": false", ": true", ": 0", ": 2000", ": Placing cannon base"), scene.host.render(png));
        assertTrue(png.length() > 0);
    }

    @Test
    void teleportsOutWithEmptyInventoryAndStopsOutsideTheRoom() throws Exception {
        Scene scene = new Scene();
        assertEquals(List.of(), scene.tick());
        assertEquals("Teleporting out", scene.currentTask());
        scene.host.getConfigManager().setConfiguration("squirezammy", "altarTeleport", "true");
        // An empty inventory makes Teleporting out the current task, but no action is asked until
        // altar teleport is set. The next tick then casts the house teleport.
        assertEquals(List.of("cast TELEPORT_TO_HOUSE"), scene.tick());
        assertFalse(scene.plugin().isPaintDisabled());

        scene.player.setWorldLocation(new WorldPoint(2909, 5350, 2));
        scene.tick();
        // Leaving the room stops the script, so paint is disabled and the overlay is removed.
        assertTrue(scene.plugin().isPaintDisabled());
        assertEquals(List.of(), scene.host.getOverlayManager().getOverlays());
    }

    @Test
    void gearSetupsAreReadFromStoredIdsOrEmpty() throws Exception {
        Scene scene = new Scene();
        RangedGearTask task = scene.get(RangedGearTask.class);
        assertArrayEquals(new int[0], task.getRangedGear());
        scene.host.getConfigManager().setConfiguration("squirezammy", "rangedGear", "861,1712");
        scene.host.getConfigManager().setConfiguration("squirezammy", "mageGear", "4675");
        // An unset setup reads as an empty array, and a stored comma-separated list reads as its
        // ids in order.
        assertArrayEquals(new int[] { 861, 1712 }, task.getRangedGear());
        assertArrayEquals(new int[] { 4675 }, task.getMageGear());
    }
}
