/*
 * Reads the ranged and mage gear setups chosen in the config, tests whether those items are still
 * in the inventory, and interacts with them through a fixed set of menu actions. Subclasses share
 * the config and tracker given to the constructor. The action texts are decoded once, when the
 * class loads, so every instance and every equip call uses the same three strings.
 */
package app.prayer.tracker;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.zammy.SquireZammyConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.items.Inventory;

public abstract class GearCheckTask extends Task {
    protected final ZammyNpcTracker tracker;
    protected final SquireZammyConfig config;

    // Menu actions accepted when interacting with inventory items
    private static String[] actions;

    static {
        // A slot whose decoding fails holds null, and the equip filter then never matches it,
        // because equals against null is false.
        actions = new String[3];
        actions[0] = decryptBlowfish("", "YBlaz");
        actions[1] = decryptXor("", "");
        actions[2] = decryptBlowfish("", "");
    }

    public GearCheckTask(final SquireZammyConfig config, final ZammyNpcTracker tracker) {
        this.config = config;
        this.tracker = tracker;
    }

    public boolean needsEquipping(final int[] array) {
        return Inventory.contains(array);
    }

    public int[] getRangedGear() {
        return this.getGearIds(this.config.rangedGear());
    }

    /**
     * With no setup selected the result is an empty id array rather than null, so callers can pass
     * it straight on.
     */
    public int[] getGearIds(final ConfigStorageBox<EquipmentSetup> configStorageBox) {
        final EquipmentSetup equipmentSetup = configStorageBox.selected(EquipmentSetup.class);
        int[] ids;
        if (equipmentSetup != null) {
            ids = equipmentSetup.getIds();
        }
        else {
            ids = new int[0];
        }
        return ids;
    }

    // Decodes an embedded string; returns null when it cannot be decrypted
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // The cipher key is the hash digest of the UTF-8 key text; any failure in hashing, key
            // setup or decryption is printed and becomes null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Interacts with at most seven matching inventory items
    public boolean equip(final int[] array) {
        // Returns false only when no inventory item matches; otherwise true, without checking
        // whether any interaction took effect.
        final List<Item> all = Inventory.getAll(array);
        if (all.isEmpty()) {
            return false;
        }
        for (int i = 0; i < Math.min(all.size(), 7); ++i) {
            // A null option text is rejected, and only an exact match with one of the three
            // decoded actions is chosen.
            all.get(i).interact(s -> s != null && (s.equals(actions[0]) || s.equals(actions[1]) || s.equals(actions[2])));
        }
        return true;
    }

    public int[] getMageGear() {
        return this.getGearIds(this.config.mageGear());
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decryptXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        final char[] chars = encoded.toCharArray();
        for (int length = chars.length, i = 0; i < length; ++i) {
            // Each char is XORed with the key char at the same index modulo the key length, so the
            // key repeats; for example 'A' (65) with key char 'B' (66) gives char 3.
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }
}
