/*
 * Keeps the plugin's settings and the contents of each backpack. The constructor registers
 * defaults in the plugin config, writes them to disk on a first load, re-reads the file and caches
 * colour-translated strings, lore lists, sizes and flags in four maps. The cache keys drop the
 * leading "Messages." or "Values." segment. saveBackPack and openBackPack store slot contents in
 * one YAML file per owner tag under the data folder's BackPacks directory. openBackPack sizes and
 * names the rebuilt inventory from whatever Configuration Main currently holds.
 */
package TalbeNo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Configuration {
	
	/**
	 * Display names and texture strings keyed like "ItemName.Small", with '&' colour codes already
	 * translated at load time.
	 */
	private Map<String, String> messages = new HashMap<String, String>();
	/**
	 * Lore lists kept untranslated; getMessageList translates them on every call.
	 */
	private Map<String, List<String>> messagesList = new HashMap<String, List<String>>();
	/**
	 * Backpack sizes keyed "InventorySize.<type>", where type is one of Small, SmallUp, Medium,
	 * MediumUp, Large or LargeUp.
	 */
	private Map<String, Integer> valuesInteger = new HashMap<String, Integer>();
	private Map<String, Boolean> valuesBoolean = new HashMap<String, Boolean>();
	private String prefix;
	
	/**
	 * Main calls this with false from onEnable.
	 */
	public Configuration(boolean reload) {
		
		//Load the configuration
		Main.getInstance().getConfig().options().copyDefaults(true);
		// With copyDefaults(true), a default only fills a key that config.yml lacks, so values the
		// user has edited take precedence.
		Main.getInstance().getConfig().addDefault("Prefix", "&7[&cTalbeNo&7] ");
		Main.getInstance().getConfig().addDefault("Messages.InventoryName.Small", "Small Backpack");
		Main.getInstance().getConfig().addDefault("Messages.InventoryName.SmallUp", "Small+ Backpack");
		Main.getInstance().getConfig().addDefault("Messages.InventoryName.Medium", "Medium Backpack");
		Main.getInstance().getConfig().addDefault("Messages.InventoryName.MediumUp", "Medium+ Backpack");
		Main.getInstance().getConfig().addDefault("Messages.InventoryName.Large", "Large Backpack");
		Main.getInstance().getConfig().addDefault("Messages.InventoryName.LargeUp", "Large+ Backpack");
		Main.getInstance().getConfig().addDefault("Messages.ItemName.Small", "&6Small BackPack");
		Main.getInstance().getConfig().addDefault("Messages.ItemName.SmallUp", "&6Small+ BackPack");
		Main.getInstance().getConfig().addDefault("Messages.ItemName.Medium", "&6Medium BackPack");
		Main.getInstance().getConfig().addDefault("Messages.ItemName.MediumUp", "&6Medium+ BackPack");
		Main.getInstance().getConfig().addDefault("Messages.ItemName.Large", "&6Large BackPack");
		Main.getInstance().getConfig().addDefault("Messages.ItemName.LargeUp", "&6Large+ BackPack");
		// The slot counts in these lore lines are plain text and are not read from the
		// InventorySize values below.
		Main.getInstance().getConfig().addDefault("Messages.ItemLore.Small", Arrays.asList("&6Small BackPack with a Size of &79 &6Slots"));
		Main.getInstance().getConfig().addDefault("Messages.ItemLore.SmallUp", Arrays.asList("&6Small+ BackPack with a Size of &718 &6Slots"));
		Main.getInstance().getConfig().addDefault("Messages.ItemLore.Medium", Arrays.asList("&6Medium BackPack with a Size of &727 &6Slots"));
		Main.getInstance().getConfig().addDefault("Messages.ItemLore.MediumUp", Arrays.asList("&6Medium+ BackPack with a Size of &736 &6Slots"));
		Main.getInstance().getConfig().addDefault("Messages.ItemLore.Large", Arrays.asList("&6Large BackPack with a Size of &745 &6Slots"));
		Main.getInstance().getConfig().addDefault("Messages.ItemLore.LargeUp", Arrays.asList("&6Large+ BackPack with a Size of &754 &6Slots"));
		Main.getInstance().getConfig().addDefault("Messages.Texture.Small", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzhmODhiMTYxNzYzZjYyZTRjNTFmNWViMWQzOGZhZjNiODJjNDhhODM5YWMzMTcxMjI5NTU3YWRlNDI3NDM0In19fQ==");
		Main.getInstance().getConfig().addDefault("Messages.Texture.SmallUp", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzhmODhiMTYxNzYzZjYyZTRjNTFmNWViMWQzOGZhZjNiODJjNDhhODM5YWMzMTcxMjI5NTU3YWRlNDI3NDM0In19fQ==");
		Main.getInstance().getConfig().addDefault("Messages.Texture.Medium", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOGNjNzk5NTRkMzUwYTk4YzcyMTcyNTY4MzFmNjVjNjJhNDI4MDc0YjZlNGFlOWVlZGU3YTQ0ZjlkZTRhNyJ9fX0=");
		Main.getInstance().getConfig().addDefault("Messages.Texture.MediumUp", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOGNjNzk5NTRkMzUwYTk4YzcyMTcyNTY4MzFmNjVjNjJhNDI4MDc0YjZlNGFlOWVlZGU3YTQ0ZjlkZTRhNyJ9fX0=");
		Main.getInstance().getConfig().addDefault("Messages.Texture.Large", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZDhjMWUxYzYyZGM2OTVlYjkwZmExOTJkYTZhY2E0OWFiNGY5ZGZmYjZhZGI1ZDI2MjllYmZjOWIyNzg4ZmEyIn19fQ==");
		Main.getInstance().getConfig().addDefault("Messages.Texture.LargeUp", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZDhjMWUxYzYyZGM2OTVlYjkwZmExOTJkYTZhY2E0OWFiNGY5ZGZmYjZhZGI1ZDI2MjllYmZjOWIyNzg4ZmEyIn19fQ==");
		// Bukkit's createInventory requires a custom inventory size that is a multiple of 9. The
		// defaults run 9 through 54 in steps of 9.
		Main.getInstance().getConfig().addDefault("Values.InventorySize.Small", 9);
		Main.getInstance().getConfig().addDefault("Values.InventorySize.SmallUp", 18);
		Main.getInstance().getConfig().addDefault("Values.InventorySize.Medium", 27);
		Main.getInstance().getConfig().addDefault("Values.InventorySize.MediumUp", 36);
		Main.getInstance().getConfig().addDefault("Values.InventorySize.Large", 45);
		Main.getInstance().getConfig().addDefault("Values.InventorySize.LargeUp", 54);
		
		Main.getInstance().getConfig().addDefault("Values.PlaceBackPackToBackPack", true);
		
		Main.getInstance().getConfig().addDefault("Values.ItemLore.Small", false);
		Main.getInstance().getConfig().addDefault("Values.ItemLore.SmallUp", false);
		Main.getInstance().getConfig().addDefault("Values.ItemLore.Medium", false);
		Main.getInstance().getConfig().addDefault("Values.ItemLore.MediumUp", false);
		Main.getInstance().getConfig().addDefault("Values.ItemLore.Large", false);
		Main.getInstance().getConfig().addDefault("Values.ItemLore.LargeUp", false);
		
		// Saving only on a non-reload call writes any missing defaults into config.yml. A reload
		// leaves the file on disk as the user left it.
		if (!reload) {
			Main.getInstance().saveConfig();
		}
		
		//Register variables
		Main.getInstance().reloadConfig();
		// Converts '&' codes to section-sign colour codes. For example, "&7[" becomes a gray "[".
		prefix = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Prefix"));
		messages.put("InventoryName.Small", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.InventoryName.Small")));
		messages.put("InventoryName.Medium", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.InventoryName.Medium")));
		messages.put("InventoryName.Large", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.InventoryName.Large")));
		messages.put("InventoryName.SmallUp", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.InventoryName.SmallUp")));
		messages.put("InventoryName.MediumUp", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.InventoryName.MediumUp")));
		messages.put("InventoryName.LargeUp", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.InventoryName.LargeUp")));
		messages.put("ItemName.Small", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.ItemName.Small")));
		messages.put("ItemName.Medium", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.ItemName.Medium")));
		messages.put("ItemName.Large", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.ItemName.Large")));
		messages.put("ItemName.SmallUp", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.ItemName.SmallUp")));
		messages.put("ItemName.MediumUp", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.ItemName.MediumUp")));
		messages.put("ItemName.LargeUp", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.ItemName.LargeUp")));
		// Texture strings pass through the same colour translation as names, although the default
		// values contain no '&'.
		messages.put("Texture.Small", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Texture.Small")));
		messages.put("Texture.Medium", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Texture.Medium")));
		messages.put("Texture.Large", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Texture.Large")));
		messages.put("Texture.SmallUp", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Texture.SmallUp")));
		messages.put("Texture.MediumUp", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Texture.MediumUp")));
		messages.put("Texture.LargeUp", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Texture.LargeUp")));
		
		// Each list is stored exactly as read; translation happens later in getMessageList.
		messagesList.put("ItemLore.Small", Main.getInstance().getConfig().getStringList("Messages.ItemLore.Small"));
		messagesList.put("ItemLore.SmallUp", Main.getInstance().getConfig().getStringList("Messages.ItemLore.SmallUp"));
		messagesList.put("ItemLore.Medium", Main.getInstance().getConfig().getStringList("Messages.ItemLore.Medium"));
		messagesList.put("ItemLore.MediumUp", Main.getInstance().getConfig().getStringList("Messages.ItemLore.MediumUp"));
		messagesList.put("ItemLore.Large", Main.getInstance().getConfig().getStringList("Messages.ItemLore.Large"));
		messagesList.put("ItemLore.LargeUp", Main.getInstance().getConfig().getStringList("Messages.ItemLore.LargeUp"));
		
		valuesInteger.put("InventorySize.Small", Main.getInstance().getConfig().getInt("Values.InventorySize.Small"));
		valuesInteger.put("InventorySize.Medium", Main.getInstance().getConfig().getInt("Values.InventorySize.Medium"));
		valuesInteger.put("InventorySize.Large", Main.getInstance().getConfig().getInt("Values.InventorySize.Large"));
		valuesInteger.put("InventorySize.SmallUp", Main.getInstance().getConfig().getInt("Values.InventorySize.SmallUp"));
		valuesInteger.put("InventorySize.MediumUp", Main.getInstance().getConfig().getInt("Values.InventorySize.MediumUp"));
		valuesInteger.put("InventorySize.LargeUp", Main.getInstance().getConfig().getInt("Values.InventorySize.LargeUp"));
		
		// Each flag is cached once; later edits to config.yml take effect only when a new
		// Configuration is built.
		valuesBoolean.put("PlaceBackPackToBackPack", Main.getInstance().getConfig().getBoolean("Values.PlaceBackPackToBackPack"));
		valuesBoolean.put("ItemLore.Small", Main.getInstance().getConfig().getBoolean("Values.ItemLore.Small"));
		valuesBoolean.put("ItemLore.SmallUp", Main.getInstance().getConfig().getBoolean("Values.ItemLore.SmallUp"));
		valuesBoolean.put("ItemLore.Medium", Main.getInstance().getConfig().getBoolean("Values.ItemLore.Medium"));
		valuesBoolean.put("ItemLore.MediumUp", Main.getInstance().getConfig().getBoolean("Values.ItemLore.MediumUp"));
		valuesBoolean.put("ItemLore.Large", Main.getInstance().getConfig().getBoolean("Values.ItemLore.Large"));
		valuesBoolean.put("ItemLore.LargeUp", Main.getInstance().getConfig().getBoolean("Values.ItemLore.LargeUp"));
		
		
	}
	
	public String getPrefix() {
		return prefix;
	}
	
	/**
	 * Returns null when the path is not one of the registered keys, such as "InventorySize.Small".
	 */
	public Integer getInteger(String path) {
		return valuesInteger.get(path);
	}
	
	public Boolean getBoolean(String path) {
		return valuesBoolean.get(path);
	}
	
	/**
	 * The path must be a registered key, since get returns null for anything else. Any "%prefix%"
	 * in the stored text is replaced by the translated prefix.
	 */
	public String getMessage(String path) {
		return messages.get(path).replace("%prefix%", prefix);
	}
	
	/**
	 * Builds a new list on each call, so callers may change it freely. The path must be
	 * registered, or the loop has no list to iterate.
	 */
	public List<String> getMessageList(String path) {
		List<String> list = messagesList.get(path);
		List<String> converted = new ArrayList<String>();
		for (String message : list) {
			converted.add(ChatColor.translateAlternateColorCodes('&', message));
		}
		return converted;
	}
	
	/**
	 * Writes every occupied slot of the inventory to the owner's file. It returns without writing
	 * if the item lacks either tag or if getBackPackFile rejects the owner string.
	 */
	public void saveBackPack(ItemStack itemStack, Inventory inventory) {
		String uuid = ItemStackUtils.getNBTString(itemStack, "BackPackOwner");
		if (uuid == null) {
			return;
		}
		String type = ItemStackUtils.getNBTString(itemStack, "BackPackType");
		if (type == null) {
			return;
		}
		// Creates the BackPacks directory so that the later save has somewhere to write the file.
		File folder = new File(Main.getInstance().getDataFolder(), "BackPacks");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = getBackPackFile(uuid);
		if (file == null) {
			return;
		}
		// Deletes the old file so that loadConfiguration starts empty. Without this, slots emptied
		// since the last save would keep their old entries.
		if (file.exists()) {
			file.delete();
		}
		FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(file);
		// Values are added as defaults, and copyDefaults(true) makes save write them out as if
		// they had been set directly.
		fileConfiguration.options().copyDefaults(true);
		fileConfiguration.addDefault("BackPackType", type);
		
		// Empty slots are skipped, so slot 3 holding 5 items produces only the keys Items.3.Type
		// through Items.3.NBTTags.
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack inventoryItemStack = inventory.getItem(i);
			if (inventoryItemStack != null) {
				// Serialised tag string from ItemStackUtils. applyNBTTags in openBackPack reads it
				// back.
				String tag = ItemStackUtils.getNBTTags(inventoryItemStack);
				
				fileConfiguration.addDefault("Items." + i + ".Type", inventoryItemStack.getType().name());
				fileConfiguration.addDefault("Items." + i + ".Durability", inventoryItemStack.getDurability());
				// Stores the material data byte; openBackPack casts it back with (byte).
				fileConfiguration.addDefault("Items." + i + ".Data", inventoryItemStack.getData().getData());
				fileConfiguration.addDefault("Items." + i + ".Amount", inventoryItemStack.getAmount());
				fileConfiguration.addDefault("Items." + i + ".NBTTags", tag);
				
			}
		}
		
		// Save errors are only printed, so the caller gets no sign that the contents were not
		// written.
		try {
			fileConfiguration.save(file);
			fileConfiguration.load(file);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Rebuilds the backpack from its file, opens it for the player and returns it. It returns
	 * null, without opening anything, when a tag is missing or the path is rejected. A missing
	 * file loads as an empty configuration and so gives an empty inventory.
	 */
	public Inventory openBackPack(Player player, ItemStack itemStack) {
		String uuid = ItemStackUtils.getNBTString(itemStack, "BackPackOwner");
		if (uuid == null) {
			return null;
		}
		String type = ItemStackUtils.getNBTString(itemStack, "BackPackType");
		if (type == null) {
			return null;
		}
		File file = getBackPackFile(uuid);
		if (file == null) {
			return null;
		}
		
		FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(file);
		
		// Type "Medium" with the default settings gives 27 slots titled "Medium Backpack". The
		// holder is null, so the inventory belongs to no block or entity.
		Inventory inventory = Bukkit.createInventory(null, Main.getInstance().getConfiguration().getInteger("InventorySize." + type), Main.getInstance().getConfiguration().getMessage("InventoryName." + type));
		
		// Only indexes below the current size are read. If the configured size has shrunk, saved
		// higher slots are not loaded, and the next saveBackPack drops them.
		for (int i = 0; i < inventory.getSize(); i++) {
			if (fileConfiguration.get("Items." + i + ".Type") != null) {
				// The item is rebuilt from material, amount and data byte with an empty name.
				// Durability and NBT tags are applied afterwards.
				ItemStack inventoryItemStack = ItemStackUtils.getItem(Material.getMaterial(fileConfiguration.getString("Items." + i + ".Type")), fileConfiguration.getInt("Items." + i + ".Amount"), (byte) fileConfiguration.getInt("Items." + i + ".Data"), "");
				short durability = (short) fileConfiguration.getInt("Items." + i + ".Durability");
				inventoryItemStack.setDurability(durability);
				// applyNBTTags returns the stack that is placed, so its result replaces the local
				// variable.
				inventoryItemStack = ItemStackUtils.applyNBTTags(inventoryItemStack, fileConfiguration.getString("Items." + i + ".NBTTags"));
				inventory.setItem(i, inventoryItemStack);
			}
		}
		player.openInventory(inventory);
		return inventory;
	}
	
	/**
	 * Maps an owner string to BackPacks/<owner>.yml. It returns null when the canonical path is
	 * the folder itself or lies outside it, or when it cannot be resolved. For example,
	 * "../config" resolves to the data folder's config.yml, which is outside BackPacks, so the
	 * method returns null.
	 */
	private File getBackPackFile(String uuid) {
		File folder = new File(Main.getInstance().getDataFolder(), "BackPacks");
		File file = new File(folder, uuid + ".yml");
		try {
			File canonicalFolder = folder.getCanonicalFile();
			File canonicalFile = file.getCanonicalFile();
			// Canonical paths resolve ".." segments and symbolic links, so startsWith compares the
			// real locations.
			if (canonicalFile.equals(canonicalFolder) || !canonicalFile.toPath().startsWith(canonicalFolder.toPath())) {
				return null;
			}
		}
		catch (IOException e) {
			return null;
		}
		return file;
	}
	
}
