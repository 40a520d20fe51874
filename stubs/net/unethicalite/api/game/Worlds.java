// Stand-in for the game client's Worlds: the client's world list, and hopping asked of the game.
package net.unethicalite.api.game;

import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import net.runelite.api.World;
import net.unethicalite.client.Static;

public class Worlds {
    private static final Random RANDOM = new Random();

    public static World getRandom(Predicate<World> filter) {
        List<World> worlds = Static.getClient().getWorlds().stream().filter(filter).toList();
        return worlds.isEmpty() ? null : worlds.get(RANDOM.nextInt(worlds.size()));
    }

    public static void hopTo(World world) {
        Static.getClient().act("hop to " + world);
    }
}
