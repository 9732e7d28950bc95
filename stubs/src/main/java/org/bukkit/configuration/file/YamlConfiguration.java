// Stand-in for the Spigot server (see README).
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
