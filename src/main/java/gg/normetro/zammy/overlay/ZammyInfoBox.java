package gg.normetro.zammy.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.zammy.SquireZammy;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.client.Static;

import app.prayer.tracker.CannonPlaceTask;
import app.prayer.tracker.PrayerTracker;
import app.prayer.tracker.ZammyNpcTracker;

public class ZammyInfoBox extends OverlayPanel {
  private static String[] infoStrings;
  private static int[] intTable;

  private final SquireZammy zammy;

  private final ZammyNpcTracker state;
  private final PrayerTracker listener;
  private final CannonPlaceTask cannonTask;

  private final TaskManager taskManager;

  @Inject
  public ZammyInfoBox(final SquireZammy zammy, final ZammyNpcTracker state,
                      final PrayerTracker listener, final CannonPlaceTask cannonTask) {
    this.zammy = zammy;
    this.state = state;
    this.listener = listener;
    this.taskManager = zammy.getManager();
    this.cannonTask = cannonTask;

    setPosition(OverlayPosition.TOP_LEFT);
    setPriority(OverlayPriority.LOW);
  }

  @Override
  public Dimension render(Graphics2D graphics2D) {
    if (zammy.isPaintDisabled()) {
      return null;
    }
    panelComponent.setBorder(new Rectangle(intTable[0], intTable[0], intTable[0], intTable[0]));
    panelComponent.getChildren().add(
        TitleComponent.builder()
            .color(ColorScheme.BRAND_ORANGE)
            .text(infoStrings[intTable[1]])
            .build());
    panelComponent.getChildren().add(LineComponent.builder()
        .left(infoStrings[intTable[2]])
        .right(String.valueOf(state.hasActiveTarget()))
        .build());
    panelComponent.getChildren().add(LineComponent.builder()
        .left(infoStrings[intTable[3]])
        .right(String.valueOf(state.isPlayerInArea()))
        .build());
    panelComponent.getChildren().add(LineComponent.builder()
        .left(infoStrings[intTable[4]])
        .right(String.valueOf(state.getDespawnCount()))
        .build());
    final int wait = Math.max(intTable[1], this.cannonTask.getNextActionTick() - Static.getClient().getTickCount());
    panelComponent.getChildren().add(LineComponent.builder()
        .left(infoStrings[intTable[5]])
        .right(String.valueOf(wait))
        .build());
    panelComponent.getChildren().add(LineComponent.builder()
        .left(infoStrings[intTable[6]])
        .right(taskManager.getCurrentTask())
        .build());
    return super.render(graphics2D);
  }

  // Decodes a Base64 string encrypted with a key derived from the salt's digest
  private static String decrypt(final String data, final String salt) {
    try {
      final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(salt.getBytes(StandardCharsets.UTF_8)), "");
      final Cipher cipher = Cipher.getInstance("");
      cipher.init(intTable[3], key);
      return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  // Decodes a Base64 string and XORs it with the repeated salt characters
  private static String xorDecrypt(String data, String salt) {
    data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    final StringBuilder tempBuilder = new StringBuilder();
    int saltIndex = intTable[1];
    final char[] charArray;
    int i = 0;
    for (int length = (charArray = data.toCharArray()).length; lessThan(i, length); ++i) {
      final char message = charArray[i];
      tempBuilder.append((char)(message ^ salt.toCharArray()[saltIndex % salt.toCharArray().length]));
      ++saltIndex;
    }
    return String.valueOf(tempBuilder);
  }

  private static void initStrings() {
    infoStrings = new String[intTable[7]];
    infoStrings[intTable[1]] = decrypt("", "");
    infoStrings[intTable[2]] = decrypt("", "");
    infoStrings[intTable[3]] = decrypt("", "");
    infoStrings[intTable[4]] = xorDecrypt("", "");
    infoStrings[intTable[5]] = xorDecrypt("", "");
    infoStrings[intTable[6]] = decrypt("", "");
  }

  private static boolean lessThan(final int a, final int b) {
    return a < b;
  }

  // Lookup table for the border size, array slots, array size and the cipher mode
  private static void initInts() {
    intTable = new int[8];
    intTable[0] = 10;
    intTable[1] = 0;
    intTable[2] = " ".length();
    intTable[3] = "  ".length();
    intTable[4] = "   ".length();
    intTable[5] = 4;
    intTable[6] = 5;
    intTable[7] = 6;
  }

  static {
    initInts();
    initStrings();
  }
}
