// Stand-in for the Minecraft server with the Spigot 1.16.5 API (see README): it loads the plug-in that
// plugin.yml names and runs a console on standard input; the README lists its lines.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements CommandSender {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private List<Runnable> tasks = new ArrayList<>();
    private final JavaPlugin plugin;

    /**
     * Unlike a real server, loads one plug-in, the one that the plugin.yml on the classpath names,
     * and enables it in the constructor, before any console line is read.
     */
    public CraftServer(File pluginsFolder) throws ReflectiveOperationException {
        Bukkit.setServer(this);
        plugin = JavaPlugin.load(pluginsFolder);
        plugin.onEnable();
        System.out.println("Enabled " + plugin.getDataFolder().getName());
    }

    public static void main(String[] args) throws Exception {
        final CraftServer server = new CraftServer(new File("plugins"));
        final BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) server.run(line);
        server.plugin.onDisable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    /**
     * Tasks run at the end of the current run call, not on a 50 ms tick; a task scheduled by one
     * of them waits for the next console line because the list is swapped first.
     */
    public void runOnNextTick(Runnable task) {
        tasks.add(task);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to console] " + message);
    }

    /** Runs one console line, then one tick. */
    public void run(String line) {
        // Each line is one tick: a RuntimeException from a command or an event is printed rather
        // than thrown, and the scheduled tasks still run.
        final String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equals("join")) {
                players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op")));
                System.out.println(words[1] + " joined");
            } else if (!words[0].isEmpty()) {
                final Player player = players.get(words[0]);
                final int at = player == null ? 0 : 1;
                final String label = words[at].substring(1);
                final Command command = plugin.getCommand(label);
                if (words[at].startsWith("/") && command != null) command.execute(player == null ? this : player, label, Arrays.copyOfRange(words, at + 1, words.length));
                else if (player != null) act(player, words);
                else System.out.println("Unknown: " + line);
            }
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
        }
        final List<Runnable> due = tasks;
        tasks = new ArrayList<>();
        due.forEach(Runnable::run);
    }

    private void act(Player player, String[] words) {
        final InventoryView view = player.getOpenInventory() != null ? player.getOpenInventory()
                : new InventoryView(player.getInventory(), null, player.getInventory().getTitle());
        final ItemStack hand = player.getItemInHand();
        final int slot = words.length > 2 ? Integer.parseInt(words[2]) : 0;
        switch (words[1]) {
            case "hold":
                player.setHeldItemSlot(slot);
                break;
            case "use":
                pluginManager.callEvent(new PlayerInteractEvent(player, hand.getType() == Material.AIR ? null : hand));
                break;
            case "swap":
                pluginManager.callEvent(new PlayerSwapHandItemsEvent(player));
                break;
            case "place":
                pluginManager.callEvent(new BlockPlaceEvent(player, hand));
                break;
            case "drop":
                pluginManager.callEvent(new PlayerDropItemEvent(player));
                break;
            case "close":
                player.closeInventory();
                break;
            case "put":
                view.setItem(slot, new ItemStack(Material.valueOf(words[3]), words.length > 4 ? Integer.parseInt(words[4]) : 1));
                break;
            case "click":
            case "move":
                final InventoryAction action = words.length > 3 && words[3].equals("hotbar") ? InventoryAction.HOTBAR_SWAP : InventoryAction.PICKUP_ALL;
                if (!pluginManager.callEvent(new InventoryClickEvent(view, player, slot, action)).isCancelled() && words[1].equals("move")) {
                    final int to = Integer.parseInt(words[3]);
                    final ItemStack moved = view.getItem(slot);
                    view.setItem(slot, view.getItem(to));
                    view.setItem(to, moved);
                }
                break;
            case "show":
                System.out.println(view.getTitle() + " (" + view.getTopInventory().getSize() + " slots)");
                for (int i = 0; i < view.getTopInventory().getSize(); i++) {
                    if (view.getItem(i) != null) System.out.println("  " + i + ": " + view.getItem(i));
                }
                break;
            default:
                System.out.println("Unknown action: " + words[1]);
        }
    }
}
