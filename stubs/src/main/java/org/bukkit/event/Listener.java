// Stand-in for the Spigot server (see README).
package org.bukkit.event;

public interface Listener {
}
