/*
 * Handles the admin-only talbeno command: with no arguments it prints help, "reload" reloads the
 * plugin configuration, and "give <player> <type>" builds a tagged head backpack for an online
 * player. The give path takes the name, texture and lore from configuration keys built from the
 * type. It tags the item with a random BackPackOwner UUID and the BackPackType, and drops whatever
 * does not fit into the player's inventory at their feet.
 */
package TalbeNo;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Commands implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (cmd.getName().equalsIgnoreCase("talbeno")) {
            // Senders without talbeno.admin get no reply from this method.
            if(!sender.hasPermission("talbeno.admin")) return false;

            if (args.length == 0) {
                sender.sendMessage("\u00a77/talbeno give <player> <type> \u00a78| \u00a79Give BackPack's");
                sender.sendMessage("\u00a77/talbeno reload \u00a78| \u00a79Reload the configuration");
            }

            // The argument checks are separate ifs rather than a chain. Argument counts other than
            // 0, 1 and 3, or unknown subcommands, produce no output here.
            if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                sender.sendMessage(Main.getInstance().getConfiguration().getPrefix() +
                        "\u00a7aReloading the configuration..");
                Main.getInstance().reload(true);
                sender.sendMessage(Main.getInstance().getConfiguration().getPrefix() +
                        "\u00a7aReloading complete.");
            }

            if (args.length == 3 && args[0].equalsIgnoreCase("give")) {

                final String playerName = args[1];
                final String typeValue = args[2];
                Player player = Bukkit.getPlayerExact(playerName);
                if (player == null) {
                    sender.sendMessage(Main.getInstance().getConfiguration().getPrefix() +
                            "\u00a7e" + playerName + " \u00a77is not online!");
                    return false;
                }

                // Type names are matched case-sensitively against six fixed values, so "small" is
                // rejected.
                if (typeValue.equals("Small") || typeValue.equals("Medium") || typeValue.equals("Large")
                        || typeValue.equals("SmallUp") || typeValue.equals("MediumUp") || typeValue.equals("LargeUp")) {

                    ItemStack backPackItem;
                    // The same ItemLore.<type> path is read as a boolean here and as a message
                    // list below. The flag only switches between the two getTexturedNBTItem
                    // overloads.
                    final boolean loreEnabled = Main.getInstance().getConfiguration().getBoolean("ItemLore." + typeValue);

                    if (loreEnabled) {
                        // BackPackOwner gets a fresh random UUID on each give, so no two given
                        // packs share an owner tag. BackPackType carries the validated type name,
                        // which BackPackHandler uses to look up the inventory title.
                        backPackItem = ItemStackUtils.getTexturedNBTItem(
                                1,
                                Main.getInstance().getConfiguration().getMessage("ItemName." + typeValue),
                                Main.getInstance().getConfiguration().getMessageList("ItemLore." + typeValue),
                                Main.getInstance().getConfiguration().getMessage("Texture." + typeValue),
                                "{BackPackOwner:\"" + UUID.randomUUID() + "\",BackPackType:\"" + typeValue + "\"}");
                    } else {
                        backPackItem = ItemStackUtils.getTexturedNBTItem(
                                1,
                                Main.getInstance().getConfiguration().getMessage("ItemName." + typeValue),
                                Main.getInstance().getConfiguration().getMessage("Texture." + typeValue),
                                "{BackPackOwner:\"" + UUID.randomUUID() + "\",BackPackType:\"" + typeValue + "\"}");
                    }
                    // addItem returns the stacks it could not place, keyed by their index in the
                    // arguments. With one backpack the map is either empty or holds that item,
                    // which is then dropped at the player's location.
                    Map<Integer, ItemStack> lostItems = player.getInventory().addItem(backPackItem);

                    if (!lostItems.isEmpty()) {
                        for (ItemStack itemStack : lostItems.values()) {
                            player.getWorld().dropItem(player.getLocation(), itemStack);
                        }
                    }

                    // The confirmation goes to the sender; the receiving player is not told.
                    sender.sendMessage(Main.getInstance().getConfiguration().getPrefix() +
                            "\u00a7e" + playerName + " \u00a77received \u00a77( " + Main.getInstance().getConfiguration().getMessage("ItemName." + typeValue) + " \u00a77)");
                } else {
                    sender.sendMessage(Main.getInstance().getConfiguration().getPrefix() +
                            "\u00a77Only the following Type's are available: \u00a7eSmall\u00a77, \u00a7eSmallUp\u00a77, \u00a7eMedium\u00a77, \u00a7eMediumUp\u00a77, \u00a7eLarge\u00a77, \u00a7eLargeUp \u00a77!");
                }
            }
        }
        return false;
    }


}
