/*
 * Follows a named NPC through game events: the spawn and tick handlers set the current target, and
 * the despawn handler clears it, stamps the tick and counts despawns seen while the local player
 * stands in a fixed rectangle of the tracked region. The query methods combine that state with
 * live scene lookups to report the respawn countdown, the minion phase and the player's position.
 * The three names are decoded once at class load, and as a Guice singleton every task reads the
 * same state.
 */
package app.prayer.tracker;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Vars;

@Singleton
public class ZammyNpcTracker {
    private static final RectangularArea area;
    private static final int respawnTicks;

    // [0] name matched on spawn, [1] name matched on despawn, [2] name searched each tick
    private static String[] npcNames;

    static {
        npcNames = new String[3];
        npcNames[0] = decryptDes("", "");
        npcNames[1] = decryptXor("", "");
        npcNames[2] = decryptDes("", "");
        respawnTicks = 150;
        area = new RectangularArea(35, 4, 60, 20);
    }

    /**
     * Null from a despawn until a spawn event or tick lookup finds a matching NPC.
     */
    private NpcStatus target;
    private int despawnCount;
    /**
     * -1 marks that no despawn has been seen yet, and ticksUntilRespawn returns it unchanged.
     */
    private int lastDespawnTick = -1;
    private final Client client;

    public boolean hasActiveTarget() {
        return this.target != null && this.target.isAlive();
    }

    public int getDespawnCount() {
        return this.despawnCount;
    }

    public boolean matchesName(final String s) {
        return false;
    }

    public int getKillCount() {
        return Vars.getBit(3976);
    }

    public boolean isMagePhase() {
        // The unset timer (-1) and a respawn ten or fewer ticks away both rule the phase out. For
        // example, a despawn at tick 1000 with the current tick at 1130 leaves 20 ticks, so the
        // minion count decides: two living minions, or one while the player has lost health.
        if (this.ticksUntilRespawn() <= 10) {
            return false;
        }
        final List<NPC> all = NPCs.getAll(npc -> !npc.isDead() && MinionType.fromNpc(npc) != null);
        return all.size() == 2 || (Combat.getMissingHealth() > 0 && all.size() == 1);
    }

    public boolean isCannonNearby() {
        return TileObjects.getNearest(new int[] { 7, 43029 }) != null;
    }

    // Decodes an embedded string; returns null when it cannot be decrypted
    private static String decryptDes(final String encoded, final String key) {
        try {
            // DES takes an 8-byte key, so the hash digest is cut to its first 8 bytes; any failure
            // is printed and yields null.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isInMapRegion() {
        // Every loaded map region is compared, not only the one the player stands in.
        for (final int region : this.client.getMapRegions()) {
            if (region == PointRoute.regionId()) {
                return true;
            }
        }
        return false;
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decryptXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        final char[] chars = encoded.toCharArray();
        for (int length = chars.length, i = 0; i < length; ++i) {
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    public boolean isLiveTargetNearby() {
        return NPCs.getNearest(npc -> !npc.isDead() && MinionType.fromNpc(npc) != null) != null;
    }

    public boolean isMageSwitchReady() {
        // Unlike isLiveTargetNearby, dead minions count here too.
        return NPCs.getNearest(npc -> MinionType.fromNpc(npc) != null) != null;
    }

    public boolean isInArea(final WorldPoint worldPoint) {
        final RegionPoint fromWorld = RegionPoint.fromWorld(worldPoint);
        // The bounds below are region-local, so they only apply once the tracked region is loaded.
        if (!this.isInMapRegion()) {
            return false;
        }
        return fromWorld.getX() >= area.getMinX() && fromWorld.getX() <= area.getMaxX() && fromWorld.getY() >= area.getMinY() && fromWorld.getY() <= area.getMaxY();
    }

    @Inject
    public ZammyNpcTracker(final Client client) {
        this.client = client;
    }

    public int ticksUntilRespawn() {
        if (this.lastDespawnTick == -1) {
            return -1;
        }
        // For example, a despawn at tick 1000 with the current tick at 1100 gives 1000 + 150 -
        // 1100 = 50; after the respawn tick passes, the value goes negative.
        return this.lastDespawnTick + respawnTicks - this.client.getTickCount();
    }

    @Subscribe
    public void onNpcSpawned(final NpcSpawned npcSpawned) {
        // A matching spawn replaces the target even when one is already held.
        if (!npcSpawned.getNpc().getName().equals(npcNames[0])) {
            return;
        }
        this.target = new NpcStatus(npcSpawned.getNpc());
    }

    @Subscribe
    public void onGameTick(final GameTick gameTick) {
        // The name search runs only while no target is held, which picks up a matching NPC that
        // appeared without a spawn event being seen.
        if (this.target != null) {
            return;
        }
        final NPC nearest = NPCs.getNearest(npcNames[2]);
        if (nearest == null) {
            return;
        }
        this.target = new NpcStatus(nearest);
    }

    @Subscribe
    public void onNpcDespawned(final NpcDespawned npcDespawned) {
        if (!npcDespawned.getNpc().getName().equals(npcNames[1])) {
            return;
        }
        // Any matching despawn stamps the tick and clears the target, but the count rises only
        // while the player is inside the area.
        if (this.isPlayerInArea()) {
            ++this.despawnCount;
        }
        this.lastDespawnTick = this.client.getTickCount();
        this.target = null;
    }

    public boolean isPlayerInArea() {
        return this.isInArea(Players.getLocal().getWorldLocation());
    }

    public NpcStatus getTarget() {
        return this.target;
    }
}
