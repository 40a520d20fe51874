// Stand-in for the game client's Magic: casting asked of the game through the action log.
package net.unethicalite.api.magic;

import net.runelite.api.Actor;
import net.unethicalite.client.Static;

public class Magic {
    public static void cast(Spell spell) {
        Static.getClient().act("cast " + spell);
    }

    public static void cast(Spell spell, Actor target) {
        Static.getClient().act("cast " + spell + " on " + target);
    }
}
