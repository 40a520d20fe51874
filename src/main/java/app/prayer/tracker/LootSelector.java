/*
 * Ranks loot by quantity times a priority from one static table. It finds the best ground item
 * inside the tracked area and the cheapest inventory stack apart from one excluded name, and it
 * compares an inventory item against a ground item. getValue returns the bare priority, or 0 for
 * unlisted names.
 */
package app.prayer.tracker;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.zammy.SquireZammyConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class LootSelector {
	private final ZammyNpcTracker area; 

	private final SquireZammyConfig config;

	// inventory item that is never picked as the cheapest one
	private static final String EXCLUDED_ITEM_NAME = decryptBlowfish("", "");

	/**
	 * The table is static, so it is built once when the class loads and is shared by every
	 * instance.
	 */
	private static final HashMap<String, Integer> priorities = new StringTable();

	@Inject
	public LootSelector(ZammyNpcTracker area, SquireZammyConfig config)
	{
		this.area = area;
		this.config = config;
	}

	public Optional<TileItem> findBestTileItem()
	{
		// The highest quantity times priority wins. Ties go to the item nearest the local player,
		// because the distance is negated. Example: 5 items at priority 4 give 20 and beat 1 item
		// at priority 15.
		return TileItems.getAll(v -> {
			if (  !area.isInArea(v.getWorldLocation()) ||
					v.getName() == null || !
					priorities.containsKey(v.getName())
			) {
				return false;
			}

			 return true;
		}).stream()
				.max(
						Comparator.comparingInt((TileItem item) -> item.getQuantity() * priorities.getOrDefault(item.getName(), -(2 * 0 + 1)))
								.thenComparingDouble(item -> -item.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
	}

	/**
	 * Returns the inventory stack with the smallest quantity times priority, leaving out the
	 * excluded name. It returns an empty Optional when no stack remains.
	 */
	public Optional<Item> findCheapestItem()
	{
		return Inventory.getAll(v -> {
			if (v.getName() != null && priorities.containsKey(v.getName())) {
				return true;
			}

			return false;
		})
				.stream()
				.filter(v -> {
					if (!v.getName().equals(EXCLUDED_ITEM_NAME)) {
						return true;
					}

					return false;
				})
				.min(Comparator.comparingInt(item -> {
					int v = priorities.get(item.getName());
					return v * item.getQuantity();
				}));
	}
	
	/**
	 * Both names must be in the table, or get returns null and unboxing throws. Example: 2 items
	 * at priority 10 give 20, which is less than 3 items at priority 8, which give 24, so the
	 * result is true.
	 */
	public boolean isLessValuable(Item ours, TileItem theirs) {
		if(  priorities.get(ours.getName()) * ours.getQuantity() < priorities.get(theirs.getName()) * theirs.getQuantity()) {
			return true;
		}
		return false;
	}

	/**
	 * Digests the key for a Blowfish key, Base64-decodes the ciphertext and decrypts it. On any
	 * exception it prints the stack trace and returns null.
	 */
	private static String decryptBlowfish(String ciphertext, String key) {
	      try {
	          MessageDigest sha = MessageDigest.getInstance("");
	          SecretKeySpec secretKey = new SecretKeySpec(sha.digest(key.getBytes(StandardCharsets.UTF_8)),
						   "Blowfish");
	          Cipher cipher = Cipher.getInstance("Blowfish");
	          cipher.init(Cipher.DECRYPT_MODE,secretKey);
	          return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	      } 
	      catch (Exception e) {
	          e.printStackTrace();
	      }
	      return null;
	}

	public int getValue(TileItem item)
	{
		return priorities.getOrDefault(item.getName(),0);
	}
}
