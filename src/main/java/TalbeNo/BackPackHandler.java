/*
 * Guards player-head backpack items and keeps their contents in step with an open backpack
 * inventory. Backpacks are recognised by NBT string tags read through ItemStackUtils:
 * BackPackOwner marks an item as a backpack, and BackPackType selects its configured inventory
 * title. Clicks inside a view whose title matches the held backpack's type record the clicked raw
 * slot in selectedPosition. A later drop uses that slot, saves the pack and reopens it. Closing
 * the view clears the entry and saves the inventory back to the held item, while hand swaps and
 * block placement with a tagged head are cancelled.
 */
package TalbeNo;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class BackPackHandler implements Listener {

    // Minor server version, e.g. 13 for 1.13
    private static int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    /**
     * Holds the last raw slot each player clicked, keyed by UUID string. An entry is only written
     * while the view title matches the held item's BackPackType, and it is removed on any
     * inventory close.
     */
    private Map<String, Integer> selectedPosition = new HashMap<>();

    @EventHandler
    public void swapItems(PlayerSwapHandItemsEvent e) {
        final Player player = e.getPlayer();
        ItemStack itemStack = player.getItemInHand();
        if (itemStack == null) return;
        // On 1.13 and later a head may report either the legacy or the flattened material, so both
        // are accepted; below 1.13 both operands name SKULL_ITEM. A head without the BackPackOwner
        // tag is left alone.
        if (itemStack.getType() == Material.valueOf(versionId >= 13 ? "LEGACY_SKULL_ITEM" : "SKULL_ITEM") ||
                itemStack.getType() == Material.valueOf(versionId >= 13 ? "PLAYER_HEAD" : "SKULL_ITEM")) {
            final String uuid = ItemStackUtils.getNBTString(itemStack, "BackPackOwner");
            if (uuid == null) return;
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void clickItems(InventoryClickEvent e) {
        // getSlot is the index within the clicked inventory, not the raw view slot. An item there
        // that carries a BackPackType tag has its click cancelled.
        if (e.getSlot() == 45) {
            if (e.getCurrentItem() == null) return;
            final String type = ItemStackUtils.getNBTString(e.getCurrentItem(), "BackPackType");
            if (type != null)
                e.setCancelled(true);
        }
    }

    @EventHandler
    public void clickBackPack(PlayerInteractEvent e) {
        final Player player = e.getPlayer();
        ItemStack itemStack = e.getItem();
        if (itemStack == null) return;
        if (itemStack.getType() == Material.valueOf(versionId >= 13 ? "LEGACY_SKULL_ITEM" : "SKULL_ITEM") ||
                itemStack.getType() == Material.valueOf(versionId >= 13 ? "PLAYER_HEAD" : "SKULL_ITEM")) {
            // Any interaction while holding a head, whether tagged or not, reaches openBackPack.
            Main.getInstance().getConfiguration().openBackPack(player, itemStack);
        }
    }

    @EventHandler
    public void placeBlocked(BlockPlaceEvent e) {
        ItemStack itemStack = e.getItemInHand();
        if (itemStack.getType() == Material.valueOf(versionId >= 13 ? "LEGACY_SKULL_ITEM" : "SKULL_ITEM") ||
                itemStack.getType() == Material.valueOf(versionId >= 13 ? "PLAYER_HEAD" : "SKULL_ITEM")) {
            String uuid = ItemStackUtils.getNBTString(itemStack, "BackPackOwner");
            if (uuid == null) return;
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void dropBackpackItem(PlayerDropItemEvent e) {
        final Player player = e.getPlayer();
        // Only acts when a backpack click was recorded for this player, so drops made outside a
        // backpack view pass through untouched.
        if (player.getOpenInventory() == null || player.getOpenInventory().getTitle() == null || !selectedPosition.containsKey(player.getUniqueId().toString()))
            return;

        // runTask defers the work to the next server tick, after the drop event has finished. The
        // slot cleared is the one from the player's last recorded click; the whole top inventory
        // is then written to the held item and the pack is reopened to refresh the view.
        new BukkitRunnable() {
            public void run() {
                final int slot = selectedPosition.get(player.getUniqueId().toString());
                player.getOpenInventory().setItem(slot, null);
                Main.getInstance().getConfiguration().saveBackPack(player.getItemInHand(), player.getOpenInventory().getTopInventory());
                Main.getInstance().getConfiguration().openBackPack(player, player.getItemInHand());
            }
        }.runTask(Main.getInstance());
    }

    @EventHandler
    public void clickBackPackInventory(InventoryClickEvent e) {
        final Player player = (Player) e.getWhoClicked();
        if (player.getItemInHand() == null)
            return;
        final String type = ItemStackUtils.getNBTString(player.getItemInHand(), "BackPackType");
        if (type == null)
            return;
        // Matching the view title to the configured InventoryName.<type> is what tells a backpack
        // view apart from other inventories.
        if (e.getView().getTitle().equals(Main.getInstance().getConfiguration().getMessage("InventoryName." + type))) {

            selectedPosition.put(player.getUniqueId().toString(), e.getRawSlot());

            // Number-key hotbar swaps can move the held backpack into the pack without using the
            // cursor, so they are cancelled when PlaceBackPackToBackPack is false.
            if (e.getAction() == InventoryAction.HOTBAR_MOVE_AND_READD || e.getAction() == InventoryAction.HOTBAR_SWAP) {
                final String uuid = ItemStackUtils.getNBTString(player.getItemInHand(), "BackPackOwner");
                if (uuid != null && !Main.getInstance().getConfiguration().getBoolean("PlaceBackPackToBackPack")) {
                    e.setCancelled(true);
                }
            }
            if (e.getCurrentItem() == null)
                return;

            // The open pack itself can never be moved, whatever the nesting setting.
            if (e.getCurrentItem().equals(player.getItemInHand())) {
                e.setCancelled(true);
                return;
            }
            // Any other tagged backpack clicked inside the view is blocked unless
            // PlaceBackPackToBackPack is true.
            final String uuid = ItemStackUtils.getNBTString(e.getCurrentItem(), "BackPackOwner");
            if (uuid != null && !Main.getInstance().getConfiguration().getBoolean("PlaceBackPackToBackPack")) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void closeInventory(InventoryCloseEvent e) {
        final Player player = (Player) e.getPlayer();
        // Cleared before the item checks so that every close ends drop tracking, even when nothing
        // is saved.
        selectedPosition.remove(player.getUniqueId().toString());
        ItemStack itemStack = e.getPlayer().getItemInHand();

        if (itemStack.getType() == Material.valueOf(versionId >= 13 ? "LEGACY_SKULL_ITEM" : "SKULL_ITEM") ||
                itemStack.getType() == Material.valueOf(versionId >= 13 ? "PLAYER_HEAD" : "SKULL_ITEM")) {
            String type = ItemStackUtils.getNBTString(itemStack, "BackPackType");
            if (type == null)
                return;
            // Only saves when the closed view's title belongs to the held pack's type, so closing
            // an unrelated inventory while holding a backpack changes nothing.
            if (e.getView().getTitle().equals(Main.getInstance().getConfiguration().getMessage("InventoryName." + type))) {
                Main.getInstance().getConfiguration().saveBackPack(player.getItemInHand(), e.getInventory());
            }
        }
    }
}
