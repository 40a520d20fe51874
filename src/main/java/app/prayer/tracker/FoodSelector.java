/*
 * While the player is missing health, picks the inventory item with the lowest priority number
 * among the names in the priority table, or null when none qualifies.
 */
package app.prayer.tracker;

import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

public class FoodSelector {
	public final HashMap<String, Integer> priorities = new ItemPriorityMap(this);

	public Item findFoodItem() {

		return Inventory.getAll(v -> {
			// The health threshold 0.0 + 30 - 30 works out to 0.0, so at full health every item is
			// rejected.
			if (!priorities.containsKey(v.getName())
					|| Combat.getMissingHealth() <= 0.0 + 30 - 30
			) {

				return false;
			}

			return true;
		})
				.stream().min(Comparator.comparingInt(v -> priorities.get(v.getName())))
				.orElse(null);
	}

}
