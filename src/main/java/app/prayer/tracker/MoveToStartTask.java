package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc ( name = "Moving to starting tile" )
public class MoveToStartTask extends Task {

    private final ZammyNpcTracker taskContext;
    private final PointRoute route;

    @Override
    public boolean run() {
        if ( !taskContext.isPlayerInArea() ) return false;
        var target = taskContext.getTarget();
        if ( target != null && target.isDying() ) return false;
        if ( taskContext.hasActiveTarget() ) return false;
        if ( taskContext.isLiveTargetNearby() && taskContext.ticksUntilRespawn() > 10 ) return false;
        var player = Players.getLocal();
        if ( player.isMoving() ) return false;
        var start_point = route.getEndWorldPoint();
        if ( player.getWorldLocation().equals( start_point ) ) return false;
        Movement.walkTo( start_point );
        return true;
    }

    @Inject
    public MoveToStartTask( final ZammyNpcTracker taskContext, final PointRoute route ) {
        this.taskContext = taskContext;
        this.route = route;
    }
}
