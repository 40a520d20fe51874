/*
 * A blocking task at the top priority of 100 that leaves the fight or stops the script. run()
 * starts with a nonzero action flag and clears it when the inventory holds an item whose name
 * starts with stringTable[7]. If no item offers the stringTable[6] action, health below a
 * threshold sets the flag again. When the flag is set, run() either calls the script's forceStop()
 * (outside the area) or teleports. teleport() picks between an altar object, which falls back to
 * the house teleport spell, and an inventory item, according to the config.
 */
package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.zammy.SquireZammy;
import gg.normetro.zammy.SquireZammyConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Teleporting out", priority = 100, blocking = true)
public class TeleportOutTask extends Task {

    private final ZammyNpcTracker context;

    private final SquireZammyConfig config;

    private final SquireZammy zammy;

    @Inject
    public TeleportOutTask(ZammyNpcTracker context, SquireZammyConfig config,
                           SquireZammy zammy) {
        this.context = context;
        this.config = config;
        this.zammy = zammy;
    }

    @Override
    public boolean run() {
        final char[] action = new char[1];
        // The flag starts nonzero, so unless the name-prefix item is present, the task acts
        // whatever the health is.
        action[0] = 0x001d9a;
        if (Inventory.contains(i -> i.getName().startsWith(stringTable[intConstants[7]]))) {
            action[0] = 0x0;
        }
        // Without an item offering the healing action, teleport out once health drops too low
        if (!Inventory.contains(item -> {
            String expected = stringTable[intConstants[6]];
            return item.hasAction(action2 -> expected.equals(action2));
        })) {
            // The threshold is 40 with an active target and 23 without one. For example, at 30
            // health with a target, the flag is set to 1. With no target, 30 is not below 23, so
            // the flag keeps whatever the prefix check left.
            if (context.hasActiveTarget() && Combat.getCurrentHealth() < 40) {
                action[0] = 0x1;
            } else if (!context.hasActiveTarget() && Combat.getCurrentHealth() < 23) {
                action[0] = 0x1;
            }
        }
        if (action[0] != 0) {
            // Outside the area, teleporting is replaced by stopping the whole script. run()
            // returns true in both branches.
            if (!context.isPlayerInArea()) {
                zammy.forceStop();
            } else {
                teleport();
            }
            return true;
        }
        return false;
    }

    private static String[] stringTable = null;

    private static int[] intConstants = null;

    /**
     * This helper cuts the digest to intConstants[9] bytes to fit a DES key. The helper below uses
     * the whole digest. Both print failures and return null.
     */
    private static String decryptDes(String encryptedBase64, String keyStr) {
        try {
            byte[] keyDigest = MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyDigest, intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(String encryptedBase64, String keyStr) {
        try {
            byte[] keyDigest = MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyDigest, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStringTable() {
        // The table is sized by intConstants[8], and the six assignments below fill it by index.
        stringTable = new String[intConstants[8]];
        stringTable[intConstants[1]] = decryptWithDigestKey("","");
        stringTable[intConstants[0]] = decryptWithDigestKey("","");
        stringTable[intConstants[4]] = decryptDes("","");
        stringTable[intConstants[5]] = decryptWithDigestKey("","");
        stringTable[intConstants[6]] = decryptWithDigestKey("","");
        stringTable[intConstants[7]] = decryptDes("","");
    }

    private static void initIntConstants() {
        intConstants = new int[10];
        intConstants[0] = " ".length();
        intConstants[1] = ("   ".length() ^ (0x8E ^ 0xA9)) & (0x4C ^ 0x7D ^ (0x1 ^ 0x14) ^ -" ".length());
        intConstants[2] = 0x71 ^ 0x59;
        intConstants[3] = 0x48 ^ 0x5F;
        intConstants[4] = "  ".length();
        intConstants[5] = "   ".length();
        intConstants[6] = 0x74 ^ 0x70;
        intConstants[7] = 0xA8 ^ 0x9E ^ (0x95 ^ 0xA6);
        intConstants[8] = 0x11 ^ 0x17;
        intConstants[9] = 0x31 ^ 0x39;
    }

    static {
        initIntConstants();
        initStringTable();
    }

    private void teleport() {
        if (config.altarTeleport()) {
            // The altar is looked up by the object name in stringTable[1] and used with the action
            // in stringTable[0].
            TileObject altar = TileObjects.getNearest(stringTable[intConstants[1]]);

            if (altar == null) {
                // With no altar nearby, the standard-spellbook house teleport is cast instead.
                Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
                return;
            }

            altar.interact(stringTable[intConstants[0]]);
        } else {
            // The item is chosen by its stringTable[5] action, but it is used with stringTable[4].
            Item tab = Inventory.getFirst(item -> item.hasAction(stringTable[intConstants[5]]));

            if (tab == null) {
                // With no such item, nothing happens, yet run() still returns true for this pass.
                return;
            }

            tab.interact(stringTable[intConstants[4]]);
        }
    }

}
