// Stand-in for the Spigot server (see README).
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    public void dropItem(Location location, ItemStack item) {
        System.out.println("world: dropped " + item);
    }
}
