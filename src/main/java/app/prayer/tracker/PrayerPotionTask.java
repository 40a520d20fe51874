/*
 * Drinks a prayer potion in the boss room once enough prayer is drained and the shared cooldown is
 * stale, then resets that cooldown so the next drink waits.
 */
package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import lombok.RequiredArgsConstructor;
import lombok.val;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

import static java.util.Objects.nonNull;

@TaskDesc(name = "Drinking prayer potion", priority = 55)
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class PrayerPotionTask extends Task {

    // Prayer potion item ids, from one dose to four
    private static final int[] PRAYER_POTIONS = { 143, 141, 139, 2434 };

    private final ZammyNpcTracker state;

    private final TickTracker cooldown;

    @Override
    public boolean run() {
        if (!state.isPlayerInArea()) return false;
        if (!cooldown.isStale()) return false;

        val level = Skills.getLevel(Skill.PRAYER);
        // The threshold is 7 plus a quarter of the base level, in integer division: at base 70 it
        // is 7 + 17 = 24, so a boosted 47 (23 down) waits and a boosted 46 (24 down) drinks.
        if (level - Skills.getBoostedLevel(Skill.PRAYER) < 7 + level / 4) return false;

        // Ids run from one dose up, so the lowest dose carried is drunk first.
        for (val id : PRAYER_POTIONS) {
            val potion = Inventory.getFirst(id);
            if (nonNull(potion)) {
                potion.interact(0);
                cooldown.markTickReset();
                return true;
            }
        }
        return false;
    }
}
