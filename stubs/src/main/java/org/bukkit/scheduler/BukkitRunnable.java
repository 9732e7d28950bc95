// Stand-in for the Minecraft server with the Spigot 1.16.5 API (see README).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTask(JavaPlugin plugin) {
        Bukkit.getServer().runOnNextTick(this);
    }
}
