// Stand-in for the game client's inventory and equipment Item: id, name, quantity and menu actions.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import lombok.Getter;

import net.unethicalite.client.Static;

@Getter
public class Item {
    private final int id;
    private final String name;
    private final int quantity;
    private final List<String> actions;

    public Item(int id, String name, int quantity, String... actions) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.actions = Arrays.asList(actions);
    }

    public boolean hasAction(String... names) {
        return Arrays.stream(names).anyMatch(actions::contains);
    }

    public boolean hasAction(Predicate<String> filter) {
        return actions.stream().anyMatch(filter);
    }

    public void interact(String action) {
        // Only logs the action, as the other interact methods do; the real item sends a menu
        // action.
        Static.getClient().act("interact " + this + ": " + action);
    }

    public void interact(int index) {
        Static.getClient().act("interact " + this + ": option " + index);
    }

    // The first matching action; none: nothing
    public void interact(Predicate<String> filter) {
        actions.stream().filter(filter).findFirst().ifPresent(this::interact);
    }

    @Override
    public String toString() {
        return name + " (" + id + ") x" + quantity;
    }
}
