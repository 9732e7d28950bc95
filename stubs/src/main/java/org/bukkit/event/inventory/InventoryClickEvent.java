// Stand-in for the Spigot server (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final InventoryView view;
    private final int rawSlot;
    private final InventoryAction action;

    public InventoryClickEvent(InventoryView view, Player whoClicked, int rawSlot, InventoryAction action) {
        super(whoClicked);
        this.view = view;
        this.rawSlot = rawSlot;
        this.action = action;
    }

    public Player getWhoClicked() {
        return getPlayer();
    }

    public InventoryView getView() {
        return view;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public int getSlot() {
        return view.convertSlot(rawSlot);
    }

    public ItemStack getCurrentItem() {
        return view.getItem(rawSlot);
    }

    public InventoryAction getAction() {
        return action;
    }
}
