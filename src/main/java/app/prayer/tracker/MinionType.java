/*
 * Ties each of three minions to the protection prayer against it, an animation id and a projectile
 * id. Both lookups scan the values in declaration order and return the first match, or null when
 * no minion has that id. Tstanon Karlak's projectile id is -1, so fromProjectile returns it only
 * for a projectile whose id is -1.
 */
package app.prayer.tracker;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;

@Getter
@RequiredArgsConstructor
public enum MinionType {
    TSTANON_KARLAK(3130, Prayer.PROTECT_FROM_MELEE, 6945, -1),
    ZAKLN_GRITCH(3131, Prayer.PROTECT_FROM_MISSILES, 7026, 1209),
    BALFRUG_KREEYATH(3132, Prayer.PROTECT_FROM_MAGIC, 4630, 1227);

    private final int npcId;
    private final Prayer prayer;
    private final int animationId;
    private final int projectileId;

    public static MinionType fromNpc(NPC npc) {
        for (MinionType type : values()) {
            if (type.npcId == npc.getId()) {
                return type;
            }
        }
        return null;
    }

    public static MinionType fromProjectile(Projectile projectile) {
        for (MinionType type : values()) {
            if (type.projectileId == projectile.getId()) {
                return type;
            }
        }
        return null;
    }
}
