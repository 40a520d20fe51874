// Stand-in for the game client's ConfigButtonClicked event.
package net.runelite.api.events;

import lombok.Value;

@Value
public class ConfigButtonClicked {
    String group;
    String key;
}
