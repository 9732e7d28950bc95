// Stand-in for the Minecraft server with the Spigot 1.16.5 API (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        final YamlConfiguration configuration = new YamlConfiguration();
        try {
            if (file.exists()) configuration.load(file);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return configuration;
    }
}
