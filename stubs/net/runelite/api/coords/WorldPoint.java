// Stand-in for the game client's WorldPoint: a tile of the game world (x, y, plane).
package net.runelite.api.coords;

import java.util.Collection;
import java.util.List;

import lombok.Value;

import net.runelite.api.Client;
import net.runelite.api.Locatable;

@Value
public class WorldPoint {
    int x;
    int y;
    int plane;

    // Tiles between the two points, counting diagonal steps as one; another plane is out of reach
    public int distanceTo(WorldPoint other) {
        if (other.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    public int distanceTo(Locatable other) {
        return distanceTo(other.getWorldLocation());
    }

    public float distanceTo2DHypotenuse(WorldPoint other) {
        return (float) Math.hypot(other.x - x, other.y - y);
    }

    public float distanceToHypotenuse(WorldPoint other) {
        return other.plane != plane ? Float.MAX_VALUE : distanceTo2DHypotenuse(other);
    }

    public WorldPoint dx(int dx) {
        return new WorldPoint(x + dx, y, plane);
    }

    public WorldPoint dy(int dy) {
        return new WorldPoint(x, y + dy, plane);
    }

    // No instanced regions here: just that point
    public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint point) {
        return List.of(point);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + plane + ")";
    }
}
