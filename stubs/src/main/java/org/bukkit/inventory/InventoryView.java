// Stand-in for the Spigot server (see README).
package org.bukkit.inventory;

/** The top inventory's slots come first in raw slots, then those of the bottom (the player's own). */
public class InventoryView {
    private final Inventory top;
    private final Inventory bottom;
    private final String title;

    public InventoryView(Inventory top, Inventory bottom, String title) {
        this.top = top;
        this.bottom = bottom;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getInventory(int rawSlot) {
        return rawSlot < top.getSize() ? top : bottom;
    }

    public int convertSlot(int rawSlot) {
        return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
    }

    public ItemStack getItem(int rawSlot) {
        return getInventory(rawSlot).getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        getInventory(rawSlot).setItem(convertSlot(rawSlot), item);
    }
}
