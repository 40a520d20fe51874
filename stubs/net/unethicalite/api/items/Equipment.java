// Stand-in for the game client's Equipment: the items the player wears.
package net.unethicalite.api.items;

import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Equipment {
    public static List<Item> getAll() {
        return Static.getClient().getEquipment();
    }
}
