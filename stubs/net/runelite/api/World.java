// Stand-in for the game client's World: a game world that the player can hop to.
package net.runelite.api;

import lombok.Value;

@Value
public class World {
    int id;
    boolean members;
    boolean normal;

    @Override
    public String toString() {
        return "world " + id;
    }
}
