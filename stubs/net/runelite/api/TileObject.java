// Stand-in for the game client's TileObject: a game object on a tile (a cannon, an altar).
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@RequiredArgsConstructor
public class TileObject implements Locatable {
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;

    public void interact(String action) {
        // Only logs the action; the real object sends a menu action.
        Static.getClient().act("interact object " + this + ": " + action);
    }

    public void interact(int index) {
        Static.getClient().act("interact object " + this + ": option " + index);
    }

    @Override
    public String toString() {
        return name + " (" + id + ")";
    }
}
