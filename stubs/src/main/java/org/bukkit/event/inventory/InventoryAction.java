// Stand-in for the Minecraft server with the Spigot 1.16.5 API (see README).
package org.bukkit.event.inventory;

public enum InventoryAction {
    PICKUP_ALL, HOTBAR_MOVE_AND_READD, HOTBAR_SWAP
}
