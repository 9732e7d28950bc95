// Stand-in for the Spigot server (see README).
package org.bukkit;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static CraftServer server;

    public static void setServer(CraftServer server) {
        Bukkit.server = server;
    }

    public static String getBukkitVersion() {
        return "1.16.5-R0.1-SNAPSHOT";
    }

    public static CraftServer getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static Player getPlayerExact(String name) {
        return server.getPlayerExact(name);
    }

    /**
     * Ignores holder and, unlike Bukkit, accepts sizes that are not multiples of nine.
     */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
