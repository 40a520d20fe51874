// Stand-in for the game client's Combat: hitpoints, special attack, poison and venom.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Combat {
    public static int getCurrentHealth() {
        return Skills.getBoostedLevel(Skill.HITPOINTS);
    }

    public static int getMissingHealth() {
        return Skills.getLevel(Skill.HITPOINTS) - getCurrentHealth();
    }

    public static int getSpecEnergy() {
        return Static.getClient().getSpecEnergy();
    }

    public static boolean isSpecEnabled() {
        return Static.getClient().isSpecEnabled();
    }

    public static void toggleSpec() {
        // Only logs; the client's special-attack flag is not flipped, so isSpecEnabled stays as
        // the scene set it.
        Static.getClient().act("toggle special attack");
    }

    public static boolean isPoisoned() {
        return Static.getClient().isPoisoned();
    }

    public static boolean isVenomed() {
        return Static.getClient().isVenomed();
    }
}
