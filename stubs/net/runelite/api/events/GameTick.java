// Stand-in for the game client's GameTick event, posted once each game tick.
package net.runelite.api.events;

public class GameTick {
}
