package app.prayer.tracker;

import net.runelite.api.NPC;

public class NpcStatus {
    private final NPC npc;

    public NpcStatus(NPC npc) {
        this.npc = npc;
    }

    public boolean isDying() {
        return npc != null && ( npc.isDead() || npc.getAnimation() == DEATH_ANIMATION );
    }

    public boolean isAlive() {
        return npc != null && !npc.isDead() && npc.getAnimation() != DEATH_ANIMATION;
    }

    public NPC getNpc() {
        return npc;
    }

    public static final int DEATH_ANIMATION = 6949;


}
