package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.client.Static;

@TaskDesc ( name = "Getting Killcount", priority = 5 )
public class KillcountTask extends Task {

    private final ZammyNpcTracker taskContext;
    private final Client client;


    @Override
    public boolean run() {
        if ( taskContext.isPlayerInArea() ) return false;
        if ( taskContext.getKillCount() >= this.getRequiredKillcount() ) return false;
        if ( Players.getLocal().getInteracting() != null ) return false;
        var npc = NPCs.getNearest( npcx -> !npcx.isDead()
                && npcx.getName().equals( NPC_NAME )
                && npcx.distanceTo( KILLCOUNT_NPC_POINT ) <= 24
        );
        if ( npc == null ) {
            if ( Players.getLocal().distanceTo( KILLCOUNT_NPC_POINT ) > 10 ) return false;
            Worlds.hopTo( Worlds.getRandom( world -> world.isMembers() && world.isNormal() ) );
            sleep( 4 );
            return true;
        }
        npc.interact( NPC_ACTION );
        sleep( 2 );
        return true;
    }

    private int getRequiredKillcount() {
        if ( client.getVarbitValue( KC_VARBIT_1 ) == KC_VALUE ) return KC_REQUIRED_1;
        if ( client.getVarbitValue( KC_VARBIT_2 ) == KC_VALUE ) return KC_REQUIRED_2;
        if ( client.getVarbitValue( KC_VARBIT_3 ) == KC_VALUE ) return KC_REQUIRED_3;
        if ( client.getVarbitValue( KC_VARBIT_4 ) == KC_VALUE ) return KC_REQUIRED_4;
        return KC_REQUIRED_5;
    }

    @Inject
    public KillcountTask( final ZammyNpcTracker taskContext ) {
        this.taskContext = taskContext;
        this.client = Static.getClient();
    }

    // Base64-decodes the input and XORs it with the key, repeating the key as needed.
    private static String xorDecode( String encoded, String key ) {
        encoded = new String( Base64.getDecoder().decode( encoded.getBytes( StandardCharsets.UTF_8 ) ), StandardCharsets.UTF_8 );
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for ( char c : encoded.toCharArray() ) {
            decoded.append( (char) ( c ^ keyChars[ keyIndex % keyChars.length ] ) );
            keyIndex++;
        }
        return String.valueOf( decoded );
    }

    // Base64-decodes the input and decrypts it with a key derived from the digest of the given key.
    private static String decrypt( String encoded, String key ) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec( MessageDigest.getInstance( "" )
                    .digest( key.getBytes( StandardCharsets.UTF_8 ) ), "" );
            Cipher cipher = Cipher.getInstance( "" );
            cipher.init( Cipher.DECRYPT_MODE, keySpec );
            return new String( cipher.doFinal( Base64.getDecoder()
                    .decode( encoded.getBytes( StandardCharsets.UTF_8 ) ) ), StandardCharsets.UTF_8 );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }

    private static final WorldPoint KILLCOUNT_NPC_POINT = new WorldPoint( 2909, 5353, 2 );

    private static final int KC_VARBIT_1 = 12868, KC_VALUE = 2, KC_REQUIRED_1 = 15;
    private static final int KC_VARBIT_2 = 12867, KC_REQUIRED_2 = 25;
    private static final int KC_VARBIT_3 = 12866, KC_REQUIRED_3 = 30;
    private static final int KC_VARBIT_4 = 12865, KC_REQUIRED_4 = 35;
    private static final int KC_REQUIRED_5 = 40;

    private static final String
            NPC_ACTION = xorDecode( "", "" ),
            NPC_NAME = decrypt( "", "" );

}
