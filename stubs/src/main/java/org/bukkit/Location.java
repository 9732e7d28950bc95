// Stand-in for the Spigot server (see README).
package org.bukkit;

public class Location {
}
