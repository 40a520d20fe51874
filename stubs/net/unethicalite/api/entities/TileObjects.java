// Stand-in for the game client's TileObjects: the client's objects, nearest by distance to the local player.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects {
    public static TileObject getNearest(Predicate<TileObject> filter) {
        return Static.getClient().getTileObjects().stream().filter(filter)
                .min(Comparator.comparingInt(object -> object.getWorldLocation().distanceTo(Players.getLocal())))
                .orElse(null);
    }

    public static TileObject getNearest(int... ids) {
        return getNearest(object -> IntStream.of(ids).anyMatch(id -> id == object.getId()));
    }

    public static TileObject getNearest(String... names) {
        return getNearest(object -> Arrays.asList(names).contains(object.getName()));
    }
}
