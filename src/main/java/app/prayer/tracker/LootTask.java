/*
 * Picks up the highest-ranked ground item while the player is in the area and has no active
 * target. The loot selector supplies the best tile item, and a value of exactly Integer.MAX_VALUE
 * marks it as must-loot, which overrides waiting for a nearby live target or an imminent respawn.
 * When the inventory is full, run first uses a food item, or else discards the cheapest held item
 * if it is worth less than the ground item, and only then interacts with the ground item.
 */
package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.zammy.SquireZammyConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.RequiredArgsConstructor;
import lombok.val;

import net.runelite.api.TileItem;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

@TaskDesc(name = "Looting Items", priority = 5, blocking = true)
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class LootTask extends Task {

    /**
     * Interaction names used by run, filled once in the static block before any instance exists:
     * index 0 is used on food, 1 on the cheapest inventory item and 2 on the ground item.
     */
    private static final String[] actions = new String[3];

    static {
        actions[0] = decryptWithCipher("", "");
        actions[1] = decryptXor("", "");
        actions[2] = decryptXor("", "");
    }

    private final ZammyNpcTracker state;
    private final LootSelector loot;
    private final FoodSelector foodSelector;

    private final SquireZammyConfig config;

    @Override
    public boolean run() {
        if (!state.isPlayerInArea()) return false;
        if (state.hasActiveTarget()) return false;

        val first = firstLootItem();
        // shouldLoot is true only for a value of exactly Integer.MAX_VALUE. For any other value
        // the task yields while a live target is nearby or while respawn is 10 or fewer ticks
        // away: 10 ticks left yields, 11 continues.
        val shouldLoot = nonNull(first) && loot.getValue(first) == Integer.MAX_VALUE;

        if (state.isLiveTargetNearby() && !shouldLoot) return false;
        if (state.ticksUntilRespawn() <= 10 && !shouldLoot) return false;

        // Run is toggled before the null check, so it can be switched off on a tick where nothing
        // is looted.
        if (Movement.isRunEnabled() && config.turnOffRun()) {
            Movement.toggleRun();
        }

        if (isNull(first)) return false;

        if (Inventory.isFull()) {
            // A full inventory still accepts a stackable item that is already held, so space is
            // freed only when the item is not held or is not stackable.
            if (!Inventory.contains(first.getId()) || !first.isStackable()) {
                val food = foodSelector.findFoodItem();
                if (nonNull(food)) {
                    food.interact(actions[0]);
                    // Returns right after using the food, so the pickup is tried on a later run
                    // once the slot is free.
                    return true;
                } else {
                    val least = loot.findCheapestItem().orElse(null);
                    if (isNull(least)) return false;

                    // Nothing is discarded unless the cheapest held item is less valuable than the
                    // ground item.
                    if (!loot.isLessValuable(least, first)) return false;

                    // No return here, so after the discard control falls through to the pickup
                    // below in the same run.
                    least.interact(actions[1]);
                }
            }
        }

        // The pickup happens only when Movement.shouldWalk() allows it, but run returns true
        // either way.
        if (Movement.shouldWalk()) {
            first.interact(actions[2]);
            sleep(1);
        }

        return true;
    }

    /**
     * Returns null when the selector's Optional is empty.
     */
    private TileItem firstLootItem() {
        return loot.findBestTileItem().orElse(null);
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
            // On any failure the stack trace is printed and null is returned, so the matching
            // array slot holds null.
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char ch : encoded.toCharArray()) {
            // Works on decoded characters, not bytes, and the key index wraps: with a 3-character
            // key the fourth character uses the first key character again, since 3 % 3 is 0.
            result.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }
}
