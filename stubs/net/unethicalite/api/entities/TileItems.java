// Stand-in for the game client's TileItems: the items lying on the ground.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems {
    public static List<TileItem> getAll(Predicate<TileItem> filter) {
        return Static.getClient().getGroundItems().stream().filter(filter).toList();
    }
}
