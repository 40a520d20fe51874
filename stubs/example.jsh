// The example scene: the plug-in started by the host stand-in, a player in the boss room.
import gg.normetro.zammy.SquireZammy;
import net.runelite.api.*;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.*;
import net.runelite.client.plugins.PluginHost;

var host = new PluginHost(SquireZammy.class);
var client = host.getClient();
client.setTickCount(100);
client.setLocalPlayer(new Player("Squire", new WorldPoint(2920, 5326, 2)));
client.setLevel(Skill.HITPOINTS, 99, 99);
client.setLevel(Skill.PRAYER, 70, 30);
client.getInventory().add(new Item(6, "Cannon base", 1, "Set-up"));
client.getInventory().add(new Item(2434, "Prayer potion(4)", 1, "Drink"));
client.getInventory().add(new Item(141, "Prayer potion(2)", 1, "Drink"));
var balfrug = new NPC(3132, "Balfrug Kreeyath", new WorldPoint(2925, 5320, 2));
client.getNpcs().add(balfrug);
host.post(new NpcSpawned(balfrug));

System.out.println("-- Balfrug Kreeyath fires a projectile; two ticks in the room");
host.post(new ProjectileSpawned(new Projectile(1227)));
host.tick(2);
System.out.println("-- prayer restored, protect from missiles on; two more ticks");
client.setLevel(Skill.PRAYER, 70, 60);
client.getActivePrayers().add(Prayer.PROTECT_FROM_MISSILES);
host.tick(2);
System.out.println("-- the player reaches the cannon tile");
client.getLocalPlayer().setWorldLocation(new WorldPoint(2927, 5330, 2));
host.tick(1);
host.render(new java.io.File("target/zammy-overlay.png"));
System.out.println("-- the inventory runs out, outside the room");
client.getInventory().clear();
client.getLocalPlayer().setWorldLocation(new WorldPoint(2909, 5350, 2));
host.tick(1);
System.out.println("-- stopped by the plug-in: " + ((SquireZammy) host.getPlugin()).isPaintDisabled());
/exit
