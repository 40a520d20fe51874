// Stand-in for the game client's EquipmentSetup: a gear setup stored as comma-separated item ids.
package net.runelite.client.plugins.squire.equipment;

import java.util.Arrays;

import lombok.Getter;

@Getter
public class EquipmentSetup {
    private final int[] ids;

    public EquipmentSetup(String ids) {
        this.ids = Arrays.stream(ids.split(",")).map(String::trim).mapToInt(Integer::parseInt).toArray();
    }
}
