// Stand-in for the Minecraft server with the Spigot 1.16.5 API (see README).
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    public void dropItem(Location location, ItemStack item) {
        System.out.println("world: dropped " + item);
    }
}
