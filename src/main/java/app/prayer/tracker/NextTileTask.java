/*
 * Steps the player along a route of points while a cannon is nearby and a target is active.
 * Whenever wasMoving is set and the player is elsewhere, run first walks to the route's end point.
 * After that it moves to the next point, or interacts with the nearest cannon object when the
 * current point is active. The event handlers share state with run: animation 426 or a matching
 * chat message records lastActionTick, which run uses to hold back when the target is far, and a
 * matching NPC spawn or chat message clears needsSleep.
 */
package app.prayer.tracker;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.val;

import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

import static java.util.Objects.isNull;

@Singleton
@TaskDesc(name = "Moving to next tile", priority = 9, register = true)
public class NextTileTask extends Task {

    /**
     * Serves two roles: a tick offset added to lastActionTick in onChatMessage, and the distance
     * limit to the target in run.
     */
    private static final int RUNELITE_NOTIFICATION_TICK_OFFSET = 3;

    private static final int CANNON_OBJECT_ID = 7;

    private static final String[] strings = new String[3];

    static {
        strings[0] = decryptXor("", "");
        strings[1] = decryptWithCipher("", "");
        strings[2] = decryptWithCipher("", "");
    }

    private final ZammyNpcTracker state;
    private final PointRoute tiles;

    private boolean interacted;
    /**
     * A value of -1 means no action has been recorded yet, which turns off the staleness check in
     * run.
     */
    private int lastActionTick = -1;

    private boolean wasMoving;
    /**
     * Starts true. Because wasMoving is also set whenever the player leaves the area, the first
     * run after re-entry walks to the end point.
     */
    private boolean needsSleep = true;

    @Inject
    public NextTileTask(ZammyNpcTracker state, PointRoute tiles) {
        this.state = state;
        this.tiles = tiles;
    }

    @Override
    public boolean run() {
        // Leaving the area resets both flags, so the next entry starts with the walk to the end
        // point.
        if (!state.isPlayerInArea()) {
            wasMoving = true;
            needsSleep = true;
            return false;
        }
        if (!state.isCannonNearby()) return false;
        if (!state.hasActiveTarget()) return false;

        val endPoint = tiles.getEndWorldPoint();
        // While wasMoving stays true, every run walks to the end point until the player stands on
        // it. The flag is cleared further down, and only while needsSleep is true.
        if (wasMoving && !endPoint.equals(Players.getLocal().getWorldLocation())) {
            needsSleep = true;
            Movement.walkTo(endPoint);
            return true;
        }

        val nextPoint = tiles.getNextPoint();
        if (isNull(nextPoint)) return false;
        if (isNull(Players.getLocal().getInteracting())) return false;

        val nextWorldPoint = PointRoute.toWorldPoint(nextPoint);
        if (isNull(nextWorldPoint)) return false;

        val currentTick = Static.getClient().getTickCount();
        val target = state.getTarget().getNpc();
        // Gives up when the last action is more than one tick old and the target is more than 3
        // away. With lastActionTick 100, currentTick 102 and distance 4 it returns false; at
        // currentTick 101 it continues. The chat handler stores a tick 3 ahead, which keeps the
        // difference small or negative for several ticks.
        if (currentTick - lastActionTick > 1 && lastActionTick != -1 && target.distanceTo(Players.getLocal()) > RUNELITE_NOTIFICATION_TICK_OFFSET) return false;

        // At the end point, once an event has cleared needsSleep, this run only sets needsSleep
        // again and waits one tick.
        if (PointRoute.isPlayerAtEndPoint() && !needsSleep) {
            needsSleep = true;
            sleep(1);
            return true;
        }

        if (needsSleep && wasMoving) {
            wasMoving = false;
        }

        sleep(1);

        // Uses option index 0 on the nearest cannon object, and interacted records which branch
        // ran so isInteracted can report it.
        if (tiles.isCurrentPointActive()) {
            TileObjects.getNearest(CANNON_OBJECT_ID).interact(0);
            interacted = true;
            return true;
        } else {
            Movement.walkTo(nextWorldPoint);
            interacted = false;
        }

        return true;
    }

    @Subscribe
    public void onAnimationChanged(final AnimationChanged event) {
        if (event.getActor() != Players.getLocal()) return;
        // Only animation 426 on the local player updates lastActionTick.
        if (event.getActor().getAnimation() == 426) {
            this.lastActionTick = Static.getClient().getTickCount();
        }
    }

    @Subscribe
    public void onNpcSpawned(final NpcSpawned event) {
        val npc = event.getNpc();
        if (!npc.getName().equals(strings[0])) return;

        needsSleep = false;
    }

    @Subscribe
    public void onChatMessage(final ChatMessage event) {
        // Both checks run on every message, so a single message can set lastActionTick and also
        // clear needsSleep.
        if (event.getMessage().contains(strings[1])) {
            this.lastActionTick = Static.getClient().getTickCount() + RUNELITE_NOTIFICATION_TICK_OFFSET;
        }

        if (event.getMessage().contains(strings[2])) {
            this.needsSleep = false;
        }
    }

    public boolean isInteracted() {
        return interacted;
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char ch : encoded.toCharArray()) {
            // Each decoded character is XORed with the key character at keyIndex modulo the key
            // length.
            result.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    // Decrypts Base64 text with a key derived from the digest of the given key
    private static String decryptWithCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure prints the trace and leaves null in the strings slot.
            e.printStackTrace();
            return null;
        }
    }
}
