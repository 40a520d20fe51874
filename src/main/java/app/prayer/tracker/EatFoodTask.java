/*
 * Eats a food item while the player is in the boss room, once the shared cooldown has timed out
 * and the missing hitpoints reach the amount FoodSelector's priorities map gives for that food's
 * name. Eating restarts the cooldown, which the prayer potion task also reads.
 */
package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import lombok.RequiredArgsConstructor;
import lombok.val;

import net.unethicalite.api.game.Combat;

import static java.util.Objects.isNull;

@TaskDesc(name = "Eating food", priority = 60)
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class EatFoodTask extends Task {

    private final ZammyNpcTracker state;

    private final FoodSelector food;

    private final TickTracker cooldown;

    @Override
    public boolean run() {
        if (!state.isPlayerInArea()) return false;
        if (!cooldown.hasTimedOut()) return false;

        val item = food.findFoodItem();
        if (isNull(item)) return false;
        if (Combat.getMissingHealth() < food.priorities.get(item.getName())) return false;

        item.interact(0);
        cooldown.markTickStart();
        return true;
    }
}
