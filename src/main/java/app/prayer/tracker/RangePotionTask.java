package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Drinking range potion"
)
public class RangePotionTask extends Task
{
    private final ZammyNpcTracker state;

    @Inject
    public RangePotionTask(ZammyNpcTracker state) {
        this.state = state;
    }

    @Override
    public boolean run() {
        if (!state.isPlayerInArea()) {
            return stopped();
        }
        if (state.hasActiveTarget()) {
            return stopped();
        }

        if (state.ticksUntilRespawn() > 5) {
            return stopped();
        }

        Predicate<Item> query = item -> {
            String itemName = item.getName().toLowerCase();
            return itemName.contains(strings[constants[3]]) || itemName.contains(strings[constants[4]]);
        };
        Item potion = Inventory.getFirst(query);
        if (potion == null) {
            return stopped();
        }

        int boostedLevel = Skills.getBoostedLevel(Skill.RANGED);
        int normalLevel = Skills.getLevel(Skill.RANGED);
        int diff = boostedLevel - normalLevel;
        if (diff > 6) {
            return stopped();
        }

        potion.interact(strings[constants[0]]);
        return true;
    }

    private static boolean isLessThan(int left, int right)
    {
        return left < right;
    }

    private boolean stopped() {
        return constants[0] != 0;
    }

    static {
        initConstants();
        initStrings();
    }

    private static int[] constants;
    private static String[] strings;

    private static void initConstants() {
        constants = new int[6];
        constants[0] = 0;
        constants[1] = 5;
        constants[2] = 6;
        constants[3] = 1;
        constants[4] = 2;
        constants[5] = 3;
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeXor (String arg1, String arg2) {
        arg1 = new String (Base64.getDecoder().decode(arg1.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] charArray = arg2.toCharArray();
        int n = constants[0];
        char[] charArray2 = arg1.toCharArray();
        int n5 = charArray2.length;

        for (int i = constants[0]; isLessThan(i, n5); i++) {
            char c = charArray2[i];
            stringBuilder.append((char)(c ^ charArray[n % charArray.length]));
            n++;
        }
        return String.valueOf(stringBuilder);
    }

    private static String decryptAes (String arg1, String arg2) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(arg2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(arg1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[constants[5]];
        strings[constants[0]] = decryptAes("", "");
        strings[constants[3]] = decryptAes("", "");
        strings[constants[4]] = decodeXor("", "");
    }
}
