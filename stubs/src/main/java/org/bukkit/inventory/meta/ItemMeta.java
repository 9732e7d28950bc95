// Stand-in for the Spigot server (see README).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

/** A copy of an item's display tag, written back by ItemStack.setItemMeta. */
public class ItemMeta {
    private final NBTTagCompound display;

    public ItemMeta(NBTTagCompound display) {
        this.display = display;
    }

    public NBTTagCompound getDisplay() {
        return display;
    }

    public void setDisplayName(String name) {
        display.put("Name", name);
    }

    public void setLore(List<String> lore) {
        display.put("Lore", new ArrayList<Object>(lore));
    }
}
