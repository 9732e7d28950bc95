// Stand-in for the Spigot server (see README).
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, DIAMOND, DIAMOND_SWORD, CHEST, PLAYER_HEAD, LEGACY_SKULL_ITEM;

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
