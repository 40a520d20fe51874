/*
 * A task run through the Task framework at priority 10 that starts an interaction with the
 * tracker's target NPC when conditions allow. run() checks the tracker's area, cannon and target
 * flags and turns running on if it is off. It then steps aside while a route point is pending or
 * the local player already has an interaction; otherwise it sends the action string to the
 * target's NPC and pauses. The static initializer fills intConstants before the string table,
 * because the string setup reads its indices and cipher parameters from intConstants.
 */
package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Attacking zamorak", priority = 10)
public class AttackZamorakTask extends Task {

    private final ZammyNpcTracker context;

    private final PointRoute route;

    @Inject
    public AttackZamorakTask(ZammyNpcTracker context, PointRoute route) {
        this.context = context;
        this.route = route;
    }

    @Override
    public boolean run() {
        // action[0] serves as a go/no-go flag: it starts nonzero, and any failed guard clears it
        // to zero.
        final char[] action = new char[1];
        action[0] = 0x00279e;
        if (!context.isPlayerInArea() || !context.isCannonNearby()) {
            action[0] = 0x00;
        } else if (!context.hasActiveTarget()) {
            action[0] = 0x00;
        } else if (!Movement.isRunEnabled()) {
            Movement.toggleRun();
        }
        if (action[0] != 0) {
            // A pending route point or an existing interaction both return false, so no second
            // interaction is queued on top of the current one.
            if (route.getCurrentPoint() == null) {
                return false;
            } else if (Players.getLocal().getInteracting() != null) {
                return false;
            }

            // getTarget() is reached only after hasActiveTarget() returned true earlier in this
            // same call.
            context.getTarget().getNpc().interact(stringTable[0]);
            sleep(3);
            return true;
        }
        return false;
    }

    private static String[] stringTable = null;

    private static int[] intConstants = null;

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = (0x4C ^ 0x2) & ~(0x4D ^ 0x3);
        intConstants[1] = "   ".length();
        intConstants[2] = " ".length();
        intConstants[3] = 0x43 + 0x6B - 0x58 + 0x2B ^ 0x14 + 0x7D - 0x5C + 0x55;
        intConstants[4] = "  ".length();
    }

    private static void initStringTable() {
        stringTable = new String[intConstants[2]];
        stringTable[intConstants[0]] = decryptDes("","");
    }

    /**
     * Hashes the key string, cuts the digest to intConstants[3] bytes to form the DES key, then
     * Base64-decodes and decrypts the input as UTF-8. Any exception is printed and null is
     * returned, so a table entry can end up null.
     */
    private static String decryptDes(String encryptedBase64, String keyStr) {
        try {
            byte[] keyDigest = MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyDigest, intConstants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // Order matters: initStringTable indexes and sizes its array from intConstants, so it must
        // run second.
        initIntConstants();
        initStringTable();
    }
}
