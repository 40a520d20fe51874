package app.prayer.tracker;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@Singleton
@TaskDesc(
        name = "Placing cannon base",
        priority = 20,
        blocking = true
)
public class CannonPlaceTask extends Task {
    private static final int recheckTicks = 200;

    private static final int walkLeadTicks = 2000;

    private static final int minRespawnTicks = 25;

    private final ZammyNpcTracker state;

    private final PointRoute cannonSite;

    private int nextActionTick = 0;

    @Inject
    public CannonPlaceTask(ZammyNpcTracker state, PointRoute cannonSite) {
        this.state = state;
        this.cannonSite = cannonSite;
    }

    public int getNextActionTick() {
        return nextActionTick;
    }

    @Override
    public boolean run() {
        if (!state.isPlayerInArea()) {
            return false;
        }

        int tick = Static.getClient().getTickCount();
        if (!state.hasActiveTarget() && !state.isLiveTargetNearby() && tick > nextActionTick
                && (state.ticksUntilRespawn() > minRespawnTicks || tick - nextActionTick > recheckTicks)
                && state.isCannonNearby()) {
            if (Inventory.isFull()) {
                Item freeSlotItem = Inventory.getFirst(constants[4]);
                if (freeSlotItem == null) {
                    freeSlotItem = Inventory.getFirst(item -> {
                        String action = strings[constants[7]];
                        return item.hasAction(name -> action.equals(name));
                    });
                }
                if (freeSlotItem == null) {
                    return false;
                }
                freeSlotItem.interact(strings[constants[0]]);
            }
            TileObjects.getNearest(constants[5]).interact(strings[constants[3]]);
            return true;
        }

        if (tick + walkLeadTicks - constants[7] < nextActionTick) {
            Movement.walkTo(cannonSite.getEndWorldPoint());
        }

        if (state.isCannonNearby()) {
            return false;
        }

        if (!Inventory.contains(constants[8])) {
            return stopped();
        }

        Player player = Players.getLocal();
        WorldPoint point = cannonSite.getStartWorldPoint();

        if (player.getWorldLocation().equals(point)) {
            Item cannon = Inventory.getFirst(constants[8]);
            cannon.interact(strings[constants[9]]);
            nextActionTick = tick + walkLeadTicks;
            return true;
        }
        else if (!player.isMoving()){
            Movement.walkTo(point);
        }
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
    private static    String[] strings;

    private static void initConstants() {
        constants = new int[12];
        constants[0] = 0;
        constants[1] = 25;
        constants[2] = 200;
        constants[3] = 1;
        constants[4] = 6883;
        constants[5] = 7;
        constants[6] = 2000;
        constants[7] = 3;
        constants[8] = 6;
        constants[9] = 2;
        constants[10] = 4;
        constants[11] = 8;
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

    private static String decryptDes (String arg1, String arg2) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(messageDigest.digest(arg2.getBytes(StandardCharsets.UTF_8)), constants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(arg1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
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
        strings = new String[constants[10]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[3]] = decodeXor("", "");
        strings[constants[9]] = decodeXor("", "");
        strings[constants[7]] = decryptAes("", "");
    }
}
