package app.prayer.tracker;

import net.runelite.api.NPC;

public class NpcStatus {
    private final NPC npc;

    public NpcStatus(NPC npc) {
        this.npc = npc;
    }

    public boolean isDying() {
        return isNotNull( npc ) && ( !isZero( npc.isDead() ? 1 : 0 ) || isEqual( npc.getAnimation(), DEATH_ANIMATION ) );
    }

    private static boolean isZero( int i ) {
        return i == 0;
    }

    private static boolean isNotNull( Object o ) {
        return !isNull( o );
    }

    private static boolean isNull( Object o ) {
        return o == null;
    }

    private static boolean isEqual( int i, int i1 ) {
        return i == i1;
    }

    public boolean isAlive() {
        return isNotNull( npc ) && isZero( npc.isDead() ? 1 : 0 ) && isNotEqual( npc.getAnimation(), DEATH_ANIMATION );
    }

    public NPC getNpc() {
        return npc;
    }

    private static boolean isNotEqual( int i, int i1 ) {
        return i != i1;
    }

    public static final int DEATH_ANIMATION = 6949;


}
