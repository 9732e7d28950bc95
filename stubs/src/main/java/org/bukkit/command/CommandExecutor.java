// Stand-in for the Minecraft server with the Spigot 1.16.5 API (see README).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
