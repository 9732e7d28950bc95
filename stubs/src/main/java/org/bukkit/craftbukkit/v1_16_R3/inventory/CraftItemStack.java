// Stand-in for the Spigot server (see README).
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
    public static net.minecraft.server.v1_16_R3.ItemStack asNMSCopy(ItemStack item) {
        return new net.minecraft.server.v1_16_R3.ItemStack(item);
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_16_R3.ItemStack item) {
        return new ItemStack(item);
    }
}
