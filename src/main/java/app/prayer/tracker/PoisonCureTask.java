/*
 * A task run at priority 8 that uses a poison cure from the inventory when the player is poisoned
 * or venomed. run() needs the tracker's area and cannon flags to be true, no pending route point
 * and no interaction from the injected NextTileTask. It then looks for a matching inventory item,
 * uses it and resets the shared TickTracker. The static block builds intConstants first, then the
 * string table used for item-name matching and the interaction action.
 */
package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking Poison Cure", priority = 8)
public class PoisonCureTask extends Task {

    private final ZammyNpcTracker context;

    private final TickTracker cooldown;

    private final PointRoute route;

    private final NextTileTask nextTile;

    @Inject
    public PoisonCureTask(ZammyNpcTracker context, PointRoute route, TickTracker cooldown, NextTileTask nextTile) {
        this.context = context;
        this.route = route;
        this.cooldown = cooldown;
        this.nextTile = nextTile;
    }

    /**
     * isNonZero and isZero turn the boolean-as-constant ternaries used in run() back into tests.
     */
    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static String[] stringTable = null;

    private static int[] intConstants = null;

    private static String decryptWithDigestKey(String encryptedBase64, String keyStr) {
        try {
            byte[] keyDigest = MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyDigest, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        initIntConstants();
        initStringTable();
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = (0x73 ^ 0x66 ^ (0x5C ^ 0x54)) & (0x2B + 0x7D - 0xA2 + 0x97 ^ 0x3B + 0x35 - 0x40 + 0x50 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0xBF ^ 0xBB;
    }

    private static void initStringTable() {
        // The table is sized by intConstants[4]. Entry 0 comes from the cipher helper, and entries
        // 1 to 3 come from the XOR decoder.
        stringTable = new String[intConstants[4]];
        stringTable[intConstants[0]] = decryptWithDigestKey("","");
        stringTable[intConstants[1]] = decodeXor("","");
        stringTable[intConstants[2]] = decodeXor("","");
        stringTable[intConstants[3]] = decodeXor("","");
    }

    // Base64-decodes the input, then XORs it with the key repeated over its length
    private static String decodeXor(String encodedBase64, String key) {
        encodedBase64 = new String(Base64.getDecoder()
                .decode(encodedBase64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key position starts at intConstants[0] and wraps by modulo. For example, with a
        // 3-character key, the character after key position 2 uses position 0 again.
        int k = intConstants[0];
        for (char encodedChar : encodedBase64.toCharArray()) {
            sb.append((char)(encodedChar ^ keyChars[k % keyChars.length]));
            k++;
        }
        return String.valueOf(sb);
    }

    @Override
    public boolean run() {
        if (!context.isPlayerInArea() || !context.isCannonNearby()) {
            return false;
        }

        if (route.getCurrentPoint() != null) {
            return false;
        }

        // Stands aside while the NextTileTask reports an interaction, so the two tasks do not
        // issue actions in the same pass.
        if (isNonZero(nextTile.isInteracted() ? intConstants[1] : intConstants[0])) {
            return false;
        }

        // Returns false only when the player is neither poisoned nor venomed; either condition
        // alone goes on to the cure lookup.
        if (isZero(Combat.isPoisoned() ? intConstants[1] : intConstants[0]) && isZero(Combat.isVenomed() ? intConstants[1] : intConstants[0])) {
            return false;
        }

        // An item matches when the outer ternary gives a nonzero value. The intConstants[0] branch
        // is taken only when the lowercased name contains neither stringTable[2] nor
        // stringTable[3].
        Item poisonCure = Inventory.getFirst(i -> (isZero(i.getName().toLowerCase().contains(stringTable[intConstants[2]]) ? intConstants[1] : intConstants[0])
                && !isNonZero(i.getName().toLowerCase().contains(stringTable[intConstants[3]]) ? intConstants[1] : intConstants[0]) ? intConstants[0] : intConstants[1]) != 0);

        if (poisonCure == null) {
            // With no cure in the inventory, the result comes from the tracker's matchesName check
            // rather than a fixed false.
            return context.matchesName(stringTable[intConstants[0]]);
        } else {
            poisonCure.interact(stringTable[intConstants[1]]);
            // Marking the tick reset after the interaction lets the shared cooldown tracker time
            // from the moment the cure was used.
            cooldown.markTickReset();
            return true;
        }
    }
}
