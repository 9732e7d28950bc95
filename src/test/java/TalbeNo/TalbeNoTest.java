/*
 * Runs the plugin end to end on a scripted server. Each test starts a fresh CraftServer on an
 * empty temporary plugins folder and feeds it text lines through run. It then checks the printed
 * output, the player's inventory, or the YAML files the plugin wrote. Items are inspected through
 * ItemStackUtils, which reads the BackPackType and BackPackOwner keys and the tag text. Config
 * changes are made by editing config.yml as text and then issuing a reload.
 */
package TalbeNo;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TalbeNoTest {

    /**
     * Order matters: type i is given into slot i and is expected to open with 9 * (i + 1) slots,
     * from 9 for Small to 54 for LargeUp.
     */
    private static final String[] TYPES = {"Small", "SmallUp", "Medium", "MediumUp", "Large", "LargeUp"};

    /**
     * A new root for each test, so plugin files never carry over between tests.
     */
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private CraftServer server;

    @Before
    public void start() throws Exception {
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new CraftServer(plugins.getRoot());
    }

    private String run(String... lines) {
        // Clears earlier output so the result holds only what these lines printed.
        out.reset();
        for (String line : lines) server.run(line);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private Player steve() {
        return Bukkit.getPlayerExact("Steve");
    }

    private ItemStack item(int slot) {
        return steve().getInventory().getItem(slot);
    }

    /**
     * A plain text replace that must match the YAML layout exactly, indentation included; if from
     * is absent, the file is written back unchanged.
     */
    private void edit(String from, String to) throws IOException {
        final Path config = new File(plugins.getRoot(), "TalbeNo/config.yml").toPath();
        Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    private FileConfiguration file(String path) {
        return YamlConfiguration.loadConfiguration(new File(plugins.getRoot(), "TalbeNo/" + path));
    }

    @Test
    public void enablesAndWritesDefaultConfig() {
        final FileConfiguration config = file("config.yml");
        assertEquals("Small Backpack", config.getString("Messages.InventoryName.Small"));
        assertEquals(54, config.getInt("Values.InventorySize.LargeUp"));
        assertTrue(config.getBoolean("Values.PlaceBackPackToBackPack"));
    }

    @Test
    public void helpForAdminsOnly() {
        // An op gets the two gray help lines; a non-op gets no output at all and no item.
        assertTrue(run("join Steve op", "Steve /talbeno").matches("Steve joined\n\\[to Steve] \u00a77/talbeno give .*\n\\[to Steve] \u00a77/talbeno reload .*\n"));
        assertEquals("Alex joined\n", run("join Alex", "Alex /talbeno", "Alex /talbeno give Alex Small", "Alex /talbeno reload"));
        assertNull(Bukkit.getPlayerExact("Alex").getInventory().getItem(0));
    }

    @Test
    public void givesEachTypeNamedWithANewOwner() {
        run("join Steve op");
        final Set<String> owners = new HashSet<>();
        // Each give is expected to fill the next empty slot, so type i lands in slot i.
        for (int i = 0; i < TYPES.length; i++) {
            assertTrue(run("/talbeno give Steve " + TYPES[i]).contains("Steve \u00a77received"));
            assertEquals(Material.PLAYER_HEAD, item(i).getType());
            assertEquals(TYPES[i], ItemStackUtils.getNBTString(item(i), "BackPackType"));
            // Up shows as +, so SmallUp gets the name "§6Small+ BackPack", the last entry of the
            // tag.
            assertTrue(ItemStackUtils.getNBTTags(item(i)).endsWith("display:{Name:\"\u00a76" + TYPES[i].replace("Up", "+") + " BackPack\"}}"));
            owners.add(ItemStackUtils.getNBTString(item(i), "BackPackOwner"));
        }
        // Six distinct owners: every given backpack gets its own owner key.
        assertEquals(TYPES.length, owners.size());
        assertTrue(run("/talbeno give Bob Small").endsWith("Bob \u00a77is not online!\n"));
        // The type match is exact: both the unknown Huge and the lower-case small are refused, and
        // nothing is given.
        assertTrue(run("/talbeno give Steve Huge", "/talbeno give Steve small").matches("(.*Only the following Type's are available.*\n){2}"));
        assertNull(item(6));
        // Slots 6 to 35 fill the rest of the 36 main slots, so the next give has to drop the head
        // in the world.
        for (int i = 6; i < 36; i++) run("Steve put " + i + " STONE");
        assertTrue(run("/talbeno give Steve Small").startsWith("world: dropped PLAYER_HEAD"));
    }

    @Test
    public void reloadTakesEditsAndKeepsThem() throws IOException {
        run("join Steve op");
        edit("Small: '&6Small BackPack'", "Small: '&aTiny Pack'");
        edit("ItemLore:\n    Small: false", "ItemLore:\n    Small: true");
        run("/talbeno reload", "/talbeno give Steve Small");
        assertTrue(ItemStackUtils.getNBTTags(item(0)).endsWith("display:{Name:\"\u00a7aTiny Pack\",Lore:[\"\u00a76Small BackPack with a Size of \u00a779 \u00a76Slots\"]}}"));
        // The reload reads the edited file and leaves it as edited.
        assertEquals("&aTiny Pack", file("config.yml").getString("Messages.ItemName.Small"));
    }

    @Test
    public void useOpensOnlyABackPack() {
        run("join Steve op");
        for (int i = 0; i < TYPES.length; i++) {
            // Lines sent to the player, which start with "[to ", are removed, leaving the title
            // printed by show, for example "Small+ Backpack (18 slots)".
            assertEquals(TYPES[i].replace("Up", "+") + " Backpack (" + 9 * (i + 1) + " slots)\n",
                    run("/talbeno give Steve " + TYPES[i], "Steve hold " + i, "Steve use", "Steve show", "Steve close").replaceAll("\\[to .*\n", ""));
        }
        // A plain PLAYER_HEAD without backpack tags and a STONE must open nothing.
        run("Steve put 6 PLAYER_HEAD", "Steve put 7 STONE", "Steve hold 6", "Steve use", "Steve hold 7", "Steve use");
        assertNull(steve().getOpenInventory());
    }

    @Test
    public void closeSavesAndOpeningGivesTheItemsBack() {
        // With the Small backpack open, raw slots 0 to 8 belong to the backpack and raw slots from
        // 9 on belong to the player. So move 10 3 takes the Medium backpack from the player's slot
        // 1 into backpack slot 3, and the close writes BackPacks/<owner>.yml.
        run("join Steve op", "/talbeno give Steve Small", "/talbeno give Steve Medium", "Steve use", "Steve put 2 DIAMOND 5", "Steve move 10 3", "Steve close");
        final FileConfiguration saved = file("BackPacks/" + ItemStackUtils.getNBTString(item(0), "BackPackOwner") + ".yml");
        assertEquals("Small", saved.getString("BackPackType"));
        assertEquals("DIAMOND", saved.getString("Items.2.Type"));
        assertEquals(0, saved.get("Items.2.Durability"));
        assertEquals(0, saved.get("Items.2.Data"));
        assertEquals(5, saved.get("Items.2.Amount"));
        assertTrue(saved.getString("Items.3.NBTTags").contains("BackPackType:\"Medium\""));
        assertTrue(run("Steve use", "Steve show").matches("(?s)Small Backpack.*2: DIAMOND x5\n  3: PLAYER_HEAD .*display:\\{Name:\"\u00a76Medium BackPack\"}}\n"));
        // the backpack inside still opens, and holds nothing of the other
        assertEquals("Medium Backpack (27 slots)\n", run("Steve move 3 10", "Steve close", "Steve hold 1", "Steve use", "Steve show"));
    }

    @Test
    public void dropEmptiesTheClickedSlotSavesAndReopens() {
        // STONE goes into the player's slot 3; once the backpack is open, the asserts show that
        // put fills backpack slots 3 and 4, and click 4 picks the DIRT.
        run("join Steve op", "/talbeno give Steve Small", "Steve put 3 STONE", "Steve use", "Steve put 3 DIAMOND", "Steve put 4 DIRT", "Steve click 4");
        final InventoryView open = steve().getOpenInventory();
        run("Steve drop");
        assertNotSame(open, steve().getOpenInventory());
        assertEquals("Small Backpack (9 slots)\n  3: DIAMOND x1\n", run("Steve show"));
        // a drop from the player's own slot 3 empties that slot
        assertEquals("Small Backpack (9 slots)\n  3: DIAMOND x1\n", run("Steve click 12", "Steve drop", "Steve show"));
        // Raw 12 maps to the player's slot 3, as 12 - 9.
        assertNull(item(3));
        // after a close, a drop clears no slot
        assertEquals("Small Backpack (9 slots)\n  3: DIAMOND x1\n", run("Steve click 3", "Steve close", "Steve use", "Steve drop", "Steve show"));
    }

    @Test
    public void swapAndPlaceAreCancelledForBackPacksOnly() {
        run("join Steve op", "/talbeno give Steve Small", "Steve put 1 STONE", "Steve put 2 PLAYER_HEAD");
        // With the backpack in the held slot 0, both the hand swap and the block place are
        // cancelled.
        assertEquals("PlayerSwapHandItemsEvent cancelled\nBlockPlaceEvent cancelled\n", run("Steve swap", "Steve place"));
        assertEquals("", run("Steve hold 1", "Steve swap", "Steve place", "Steve hold 2", "Steve swap", "Steve place"));
    }

    @Test
    public void clicksInAnOpenBackPackFollowPlaceBackPackToBackPack() throws IOException {
        final String cancelled = "InventoryClickEvent cancelled\n";
        // LargeUp is open with 54 slots, so raw 54, 55 and 56 are the player's slots 0, 1 and 2,
        // which hold LargeUp itself, Small and Medium.
        run("join Steve op", "/talbeno give Steve LargeUp", "/talbeno give Steve Small", "/talbeno give Steve Medium", "Steve use");
        assertEquals(cancelled, run("Steve click 54"));
        // With the option on, these clicks pass and Small moves into backpack slot 45.
        assertEquals("", run("Steve click 55", "Steve click 0 hotbar", "Steve move 55 45"));
        assertEquals(cancelled, run("Steve click 45"));
        edit("PlaceBackPackToBackPack: true", "PlaceBackPackToBackPack: false");
        run("/talbeno reload");
        // With the option off, two of these three clicks are expected to be cancelled.
        assertEquals(cancelled + cancelled, run("Steve click 56", "Steve click 0 hotbar", "Steve click 0"));
    }
}
