// Stand-in for the game client's Movement: walking and run, asked of the game through the action log.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement {
    public static void walkTo(WorldPoint point) {
        Static.getClient().act("walk to " + point);
    }

    public static boolean isRunEnabled() {
        return Static.getClient().isRunEnabled();
    }

    public static void toggleRun() {
        Static.getClient().act("toggle run");
    }

    public static boolean shouldWalk() {
        return !Players.getLocal().isMoving();
    }
}
