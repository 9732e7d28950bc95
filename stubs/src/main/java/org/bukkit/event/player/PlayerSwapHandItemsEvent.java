// Stand-in for the Minecraft server with the Spigot 1.16.5 API (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerSwapHandItemsEvent extends Event {
    public PlayerSwapHandItemsEvent(Player player) {
        super(player);
    }
}
