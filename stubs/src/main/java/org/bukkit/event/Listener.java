// Stand-in for the Minecraft server with the Spigot 1.16.5 API (see README).
package org.bukkit.event;

public interface Listener {
}
