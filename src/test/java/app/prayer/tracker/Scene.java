/*
 * Gives tests one started plug-in with its client. The constructor sets the tick count and player,
 * the helpers add NPCs and inventory items, and tick advances the host one game tick and returns
 * only the actions logged during it. The tests read tracker and task state through get, and they
 * rely on it returning the instances the plug-in's tasks use.
 */
package app.prayer.tracker;

import gg.normetro.zammy.SquireZammy;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.PluginHost;

// The plug-in started by the host stand-in, with the player on the start tile in the boss room at tick 100
public class Scene {
    public static final WorldPoint START = new WorldPoint(2918, 5324, 2);
    public static final WorldPoint CANNON = new WorldPoint(2927, 5330, 2);

    public final PluginHost host;
    public final Client client;
    public final Player player = new Player("Squire", START);

    public Scene() throws Exception {
        host = new PluginHost(SquireZammy.class);
        client = host.getClient();
        // Tick 100 is the baseline that the cannon and cooldown checks count from, so the first
        // tick() runs at tick 101.
        client.setTickCount(100);
        client.setLocalPlayer(player);
        // Protect Item starts active, so the no-target default prayer needs no toggle unless a
        // test clears the active prayers.
        client.getActivePrayers().add(Prayer.PROTECT_ITEM);
    }

    public <T> T get(Class<T> type) {
        return host.getInjector().getInstance(type);
    }

    public SquireZammy plugin() {
        return (SquireZammy) host.getPlugin();
    }

    public NPC npc(int id, String name, WorldPoint at) {
        NPC npc = new NPC(id, name, at);
        client.getNpcs().add(npc);
        return npc;
    }

    /**
     * Returns the scene so setups chain, as in new Scene().carry(...).carry(...).
     */
    public Scene carry(int id, String name) {
        client.getInventory().add(new Item(id, name, 1));
        return this;
    }

    // Advances one game tick and returns the actions the plug-in asked for in it
    public List<String> tick() {
        int before = client.getActionLog().size();
        host.tick(1);
        // The slice is copied because subList is a view, and later ticks that append to the log
        // would otherwise change the returned list.
        return new ArrayList<>(client.getActionLog().subList(before, client.getActionLog().size()));
    }

    public String currentTask() {
        return plugin().getManager().getCurrentTask();
    }
}
