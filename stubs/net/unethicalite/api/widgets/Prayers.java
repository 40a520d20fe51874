// Stand-in for the game client's Prayers: active prayers, and toggling asked of the game.
package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers {
    public static boolean isEnabled(Prayer prayer) {
        return Static.getClient().getActivePrayers().contains(prayer);
    }

    public static void toggle(Prayer prayer) {
        Static.getClient().act("toggle prayer " + prayer);
    }
}
