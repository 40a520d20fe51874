/*
 * Recovers when the route has no current point and the player stands still, by walking to the
 * route's nearest world point. It applies under the same area, cannon and target conditions that
 * NextTileTask checks.
 */
package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import lombok.RequiredArgsConstructor;
import lombok.val;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

import static java.util.Objects.isNull;

@TaskDesc(name = "Recovering from getting stuck on a tile")
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class StuckRecoveryTask extends Task {

    private final ZammyNpcTracker state;

    private final PointRoute tiles;

    @Override
    public boolean run() {
        if (!state.isPlayerInArea()) return false;
        if (!state.isCannonNearby()) return false;
        if (!state.hasActiveTarget()) return false;

        // Recovery needs both conditions together, so while the player is still moving the task
        // returns false and leaves movement alone.
        if (isNull(tiles.getCurrentPoint()) && !Players.getLocal().isMoving()) {
            val point = tiles.getNearestWorldPoint();
            if (isNull(point)) return false;

            Movement.walkTo(point);
            return true;
        }

        return false;
    }
}
