package gg.normetro.zammy;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.zammy.overlay.ZammyInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ConfigButtonClicked;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Equipment;

import app.prayer.tracker.CannonPlaceTask;
import app.prayer.tracker.KillcountTask;
import app.prayer.tracker.LootTask;
import app.prayer.tracker.MinionKillTask;
import app.prayer.tracker.MoveToStartTask;
import app.prayer.tracker.RangePotionTask;
import app.prayer.tracker.PrayerTracker;
import app.prayer.tracker.ZammyNpcTracker;
import app.prayer.tracker.TeleportOutTask;
import app.prayer.tracker.AttackZamorakTask;
import app.prayer.tracker.PoisonCureTask;
import app.prayer.tracker.EatFoodTask;
import app.prayer.tracker.PrayerPotionTask;
import app.prayer.tracker.PrayerSwitchTask;
import app.prayer.tracker.StuckRecoveryTask;
import app.prayer.tracker.NextTileTask;
import app.prayer.tracker.BloodBarrageRestTask;
import app.prayer.tracker.MageGearTask;
import app.prayer.tracker.RangedGearTask;
import app.prayer.tracker.LastMinionRangedTask;

@PluginDescriptor(
        name = "Squire Zammy",
        enabledByDefault = false
)
public class SquireZammy extends SquirePlugin {
  @Inject
  private PrayerTracker prayerTracker;

  private static int[] intTable;

  @Inject
  private EventBus eventBus;

  @Inject
  private ZammyNpcTracker npcTracker;

  private static String[] keyStrings;

  @Override
  protected Class<?>[] tasks() {
    return new Class[]{CannonPlaceTask.class, AttackZamorakTask.class, NextTileTask.class,
        PrayerSwitchTask.class, EatFoodTask.class, LootTask.class, MoveToStartTask.class,
        RangePotionTask.class, TeleportOutTask.class, PrayerPotionTask.class,
        MinionKillTask.class, KillcountTask.class, PoisonCureTask.class,
        MageGearTask.class, BloodBarrageRestTask.class, RangedGearTask.class,
        LastMinionRangedTask.class, StuckRecoveryTask.class};
  }

  @Inject
  private OverlayManager overlayManager;

  @Inject
  private ConfigManager configManager;

  @Inject
  private ZammyInfoBox infoBox;

  @Provides
  SquireZammyConfig provideConfig(ConfigManager configManager)
  {
    return configManager.getConfig(SquireZammyConfig.class);
  }

  @Subscribe
  public void onConfigButtonClicked(final ConfigButtonClicked event) {
    if (event.getGroup().equals(keyStrings[intTable[1]])) {
      String profileKey = event.getKey().replace(keyStrings[intTable[2]], keyStrings[intTable[3]]);
      String equipmentString = Equipment.getAll().stream().map(item -> item.getId() + "").collect(Collectors.joining(","));
      configManager.setConfiguration(event.getGroup(), profileKey, equipmentString);
    }
  }

  @Override
  protected void onStop() {
    eventBus.unregister(npcTracker);
    eventBus.unregister(prayerTracker);
    overlayManager.remove(infoBox);
  }

  @Override
  protected void onStart() {
    eventBus.register(npcTracker);
    eventBus.register(prayerTracker);
    overlayManager.add(infoBox);
  }

  // Decodes a Base64 string encrypted with DES, keyed by the first 8 bytes of the password digest
  private static String decrypt(final String data, final String pass) {
    try {
      final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), intTable[9]), "DES");
      final Cipher cipher = Cipher.getInstance("DES");
      cipher.init(intTable[3], key);
      return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  private static void initStrings() {
    keyStrings = new String[intTable[4]];
    keyStrings[intTable[1]] = decrypt("", "");
    keyStrings[intTable[2]] = decrypt("", "");
    keyStrings[intTable[3]] = decrypt("", "");
  }

  // Lookup table for array sizes, array slots and the cipher mode
  private static void initInts() {
    intTable = new int[19];
    intTable[0] = 18;
    intTable[1] = 0;
    intTable[2] = " ".length();
    intTable[3] = "  ".length();
    intTable[4] = "   ".length();
    intTable[5] = 4;
    intTable[6] = 5;
    intTable[7] = 6;
    intTable[8] = 7;
    intTable[9] = 8;
    intTable[10] = 9;
    intTable[11] = 10;
    intTable[12] = 11;
    intTable[13] = 12;
    intTable[14] = 13;
    intTable[15] = 14;
    intTable[16] = 15;
    intTable[17] = 16;
    intTable[18] = 17;
  }

  static {
    initInts();
    initStrings();
  }
}
