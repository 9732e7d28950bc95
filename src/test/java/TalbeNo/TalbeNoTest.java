package TalbeNo;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the plug-in through the stand-in server's console, as the README's start command does. */
public class TalbeNoTest {

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private CraftServer server;

    @Before
    public void start() throws Exception {
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new CraftServer(plugins.getRoot());
    }

    @After
    public void stop() {
        System.setOut(console);
    }

    private String run(String... lines) throws UnsupportedEncodingException {
        out.reset();
        for (String line : lines) server.run(line);
        return out.toString("UTF-8");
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
}
