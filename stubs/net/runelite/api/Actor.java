// Stand-in for the game client's Actor: an NPC or a player, as the host's script sets it.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public abstract class Actor implements Locatable {
    private String name;
    private WorldPoint worldLocation;
    private int size = 1;
    private int animation = -1;
    private Actor interacting;
    private boolean dead;
    private boolean moving;

    protected Actor(String name, WorldPoint worldLocation) {
        this.name = name;
        this.worldLocation = worldLocation;
    }

    public int distanceTo(WorldPoint point) {
        return worldLocation.distanceTo(point);
    }

    public int distanceTo(Locatable other) {
        return distanceTo(other.getWorldLocation());
    }

    public WorldArea getWorldArea() {
        return new WorldArea(worldLocation.getX(), worldLocation.getY(), size, size, worldLocation.getPlane());
    }

    public void interact(String action) {
        // Only appends a line to the client's action log; the real client sends the menu action,
        // so nothing here changes, such as the animation or the target.
        Static.getClient().act("interact " + this + ": " + action);
    }

    @Override
    public String toString() {
        return name;
    }
}
