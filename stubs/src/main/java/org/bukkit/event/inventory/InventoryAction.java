// Stand-in for the Spigot server (see README).
package org.bukkit.event.inventory;

/**
 * Holds only three of Bukkit's inventory actions.
 */
public enum InventoryAction {
    PICKUP_ALL, HOTBAR_MOVE_AND_READD, HOTBAR_SWAP
}
