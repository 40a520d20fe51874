// Stand-in for the game client's NPC.
package net.runelite.api;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;

@Getter
public class NPC extends Actor {
    private final int id;

    public NPC(int id, String name, WorldPoint worldLocation) {
        super(name, worldLocation);
        this.id = id;
    }

    @Override
    public String toString() {
        return getName() + " (" + id + ")";
    }
}
