/*
 * Reads and writes an item's NBT tag compound through the server's internal item classes, which it
 * reaches by reflection, and builds named items and textured player heads. loadUtils must run
 * first: it reads the version from the server class's package and looks up the methods held in the
 * static fields. Reads take the tag of an internal copy of the item. applyNBTTags parses a string
 * into a tag, sets it on a copy and converts that copy back to a Bukkit item.
 */
package TalbeNo;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStackUtils {

    // Minor server version, e.g. 13 for 1.13
    private static int versionId;

    /**
     * Null until loadUtils runs; parse and the CraftItemStack converters are static, so they are
     * invoked with a null target.
     */
    private static Method asNMSCopy, asBukkitCopy, getTag, setTag, hasKey, getString, parse;

    public static void loadUtils() {
        // e.g. v1_16_R3, from org.bukkit.craftbukkit.v1_16_R3.CraftServer
        final String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        // For example, "v1_16_R3" splits into "v1", "16" and "R3", which gives 16.
        versionId = Integer.parseInt(version.split("_")[1]);
        try {
            final Class<?> craftItemStack = Class.forName("org.bukkit.craftbukkit." + version + ".inventory.CraftItemStack");
            final Class<?> nmsItemStack = Class.forName("net.minecraft.server." + version + ".ItemStack");
            final Class<?> nbtTagCompound = Class.forName("net.minecraft.server." + version + ".NBTTagCompound");
            asNMSCopy = craftItemStack.getMethod("asNMSCopy", ItemStack.class);
            asBukkitCopy = craftItemStack.getMethod("asBukkitCopy", nmsItemStack);
            getTag = nmsItemStack.getMethod("getTag");
            setTag = nmsItemStack.getMethod("setTag", nbtTagCompound);
            hasKey = nbtTagCompound.getMethod("hasKey", String.class);
            getString = nbtTagCompound.getMethod("getString", String.class);
            parse = Class.forName("net.minecraft.server." + version + ".MojangsonParser").getMethod("parse", String.class);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps reflection errors, including exceptions thrown by the called method, in an unchecked
     * IllegalStateException.
     */
    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object getNBTCompound(ItemStack itemStack) {
        // Before 1.11 the copy of AIR is null
        final Object nmsItemStack = invoke(asNMSCopy, null, itemStack);
        // Null when the item has no tag compound.
        return nmsItemStack == null ? null : invoke(getTag, nmsItemStack);
    }

    public static String getNBTString(ItemStack itemStack, String key) {
        final Object tag = getNBTCompound(itemStack);
        // hasKey makes an absent key give null rather than getString's result.
        if (tag == null || !(Boolean) invoke(hasKey, tag, key)) return null;
        return (String) invoke(getString, tag, key);
    }

    public static String getNBTTags(ItemStack itemStack) {
        final Object tag = getNBTCompound(itemStack);
        return tag == null ? null : tag.toString();
    }

    public static ItemStack applyNBTTags(ItemStack itemStack, String nbt) {
        if (nbt == null) return itemStack;
        final Object nmsItemStack = invoke(asNMSCopy, null, itemStack);
        // setTag replaces the whole tag, so tags the item had are dropped unless the string
        // repeats them.
        invoke(setTag, nmsItemStack, invoke(parse, null, nbt));
        return (ItemStack) invoke(asBukkitCopy, null, nmsItemStack);
    }

    public static ItemStack getItem(Material material, int amount, byte data, String name) {
        final ItemStack itemStack = new ItemStack(material, amount, data);
        // name must not be null.
        if (!name.isEmpty()) {
            final ItemMeta itemMeta = itemStack.getItemMeta();
            itemMeta.setDisplayName(name);
            itemStack.setItemMeta(itemMeta);
        }
        return itemStack;
    }

    public static ItemStack getTexturedNBTItem(int amount, String name, String texture, String nbt) {
        return getTexturedNBTItem(amount, name, null, texture, nbt);
    }

    public static ItemStack getTexturedNBTItem(int amount, String name, List<String> lore, String texture, String nbt) {
        // The next statement drops nbt's last '}' and appends a SkullOwner entry, with a comma
        // unless nbt is an empty compound: "{}" becomes "{SkullOwner:{...}}" and "{A:1}" becomes
        // "{A:1,SkullOwner:{...}}". So nbt must be non-null and contain a '}'.
        final ItemStack head = getItem(Material.valueOf(versionId >= 13 ? "PLAYER_HEAD" : "SKULL_ITEM"), amount, (byte) (versionId >= 13 ? 0 : 3), "");
        // The skin: a profile with a random id and the texture
        final ItemStack itemStack = applyNBTTags(head, nbt.substring(0, nbt.lastIndexOf('}')) + (nbt.matches("\\{\\s*}") ? "" : ",") + "SkullOwner:{Id:\"" + UUID.randomUUID()
                + "\",Properties:{textures:[{Value:\"" + texture + "\"}]}}}");
        // Name and lore go on after the tags because applyNBTTags replaced the whole tag; unlike
        // getItem, an empty name is still set here.
        final ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(name);
        if (lore != null) itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
}
