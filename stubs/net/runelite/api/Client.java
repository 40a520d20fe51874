// Stand-in for the game client's Client: the game state it shows, set by the host's script or a test.
// It applies no game rules; every action the plug-in asks of the game is appended to the action log and printed.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Client {
    private int tickCount;
    private Player localPlayer;
    private boolean runEnabled;
    private int specEnergy;
    private boolean specEnabled;
    private boolean poisoned;
    private boolean venomed;
    private final Map<Integer, Integer> varbits = new HashMap<>();
    private final List<NPC> npcs = new ArrayList<>();
    private final List<TileObject> tileObjects = new ArrayList<>();
    private final List<TileItem> groundItems = new ArrayList<>();
    private final List<Item> inventory = new ArrayList<>();
    private final List<Item> equipment = new ArrayList<>();
    private final Map<Skill, Integer> realLevels = new EnumMap<>(Skill.class);
    private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
    private final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
    private final List<World> worlds = new ArrayList<>();
    private final List<String> actionLog = new ArrayList<>();

    public int getVarbitValue(int varbit) {
        return varbits.getOrDefault(varbit, 0);
    }

    // The region of the local player
    public int[] getMapRegions() {
        WorldPoint location = localPlayer.getWorldLocation();
        // Gives a single id, such as (3222, 3218) giving 50 << 8 | 50 = 12850; the real client
        // returns every region of the loaded scene.
        return new int[] { (location.getX() >> 6) << 8 | location.getY() >> 6 };
    }

    public int getPlane() {
        return localPlayer.getWorldLocation().getPlane();
    }

    public void setLevel(Skill skill, int real, int boosted) {
        realLevels.put(skill, real);
        boostedLevels.put(skill, boosted);
    }

    public void act(String action) {
        actionLog.add(action);
        System.out.println("[tick " + tickCount + "] " + action);
    }
}
