// Stand-in for the game client's SpellBook: the spells the plug-in casts.
package net.unethicalite.api.magic;

import lombok.RequiredArgsConstructor;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;

public class SpellBook {
    public enum Standard implements Spell {
        TELEPORT_TO_HOUSE
    }

    @RequiredArgsConstructor
    public enum Ancient implements Spell {
        BLOOD_BURST(68),
        BLOOD_BARRAGE(92);

        private final int level;

        public boolean canCast() {
            return Skills.getBoostedLevel(Skill.MAGIC) >= level;
        }
    }
}
