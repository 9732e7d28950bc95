// Stand-in for the Spigot server (see README).
package org.bukkit.inventory;

import java.util.Objects;

import net.minecraft.server.v1_16_R3.MojangsonParser;
import net.minecraft.server.v1_16_R3.NBTTagCompound;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/** An item and its NBT tag, which holds the meta under display (Name, Lore). */
public class ItemStack {
    private final Material type;
    private final int amount;
    private short durability;
    protected NBTTagCompound tag;

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public ItemStack(ItemStack item) {
        this(item.type, item.amount, item.durability);
        // Copies the tag by printing and reparsing it, so numeric tag values come back as strings.
        tag = copy(item.tag);
    }

    private static NBTTagCompound copy(Object tag) {
        return tag == null ? null : MojangsonParser.parse(tag.toString());
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public MaterialData getData() {
        return new MaterialData((byte) durability);
    }

    /**
     * Gives a meta even for AIR, where Bukkit gives null.
     */
    public ItemMeta getItemMeta() {
        final NBTTagCompound display = tag == null ? null : copy(tag.get("display"));
        return new ItemMeta(display == null ? new NBTTagCompound() : display);
    }

    public void setItemMeta(ItemMeta meta) {
        if (tag == null) tag = new NBTTagCompound();
        tag.put("display", meta.getDisplay());
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ItemStack)) return false;
        final ItemStack item = (ItemStack) other;
        return type == item.type && amount == item.amount && durability == item.durability && Objects.equals(tag, item.tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, tag);
    }

    @Override
    public String toString() {
        return type + " x" + amount + (durability == 0 ? "" : " durability " + durability) + (tag == null ? "" : " " + tag);
    }
}
