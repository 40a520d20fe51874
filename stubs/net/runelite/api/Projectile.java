// Stand-in for the game client's Projectile.
package net.runelite.api;

import lombok.Value;

@Value
public class Projectile {
    /**
     * Only the id is kept; the real Projectile also gives position, target and timing.
     */
    int id;
}
