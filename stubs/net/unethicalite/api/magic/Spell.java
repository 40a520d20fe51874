// Stand-in for the game client's Spell.
package net.unethicalite.api.magic;

public interface Spell {
}
