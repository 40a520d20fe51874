/*
 * Declares the settings group the Zammy script reads: four switches that default to off, and two
 * stored gear setups that default to an empty box. The tests store each setup as comma-separated
 * item ids under rangedGear or mageGear, and an unset setup reads back as no ids.
 */
package gg.normetro.zammy;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@ConfigGroup("squirezammy")
public interface SquireZammyConfig extends Config {
  /**
   * Configuration writes address these key names, so renaming a key leaves values already saved
   * under the old name unread.
   */
  @ConfigItem(keyName = "turnOffRun", name = "Turn off run", description = "Turn run off while looting")
  default boolean turnOffRun() {
    return false;
  }

  @ConfigItem(keyName = "altarTeleport", name = "Altar teleport", description = "Teleport to the house to use its altar")
  default boolean altarTeleport() {
    return false;
  }

  @ConfigItem(keyName = "useBlowpipe", name = "Use blowpipe", description = "Use the blowpipe special attack on minions")
  default boolean useBlowpipe() {
    return false;
  }

  @ConfigItem(keyName = "useBloodBarrage", name = "Use blood barrage", description = "Cast blood barrage instead of blood burst")
  default boolean useBloodBarrage() {
    return false;
  }

  @ConfigItem(keyName = "rangedGear", name = "Ranged gear", description = "The ranged gear setup")
  default ConfigStorageBox<EquipmentSetup> rangedGear() {
    return new ConfigStorageBox<>("");
  }

  @ConfigItem(keyName = "mageGear", name = "Mage gear", description = "The mage gear setup")
  default ConfigStorageBox<EquipmentSetup> mageGear() {
    return new ConfigStorageBox<>("");
  }
}
