// Stand-in for the Spigot server (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerSwapHandItemsEvent extends Event {
    public PlayerSwapHandItemsEvent(Player player) {
        super(player);
    }
}
