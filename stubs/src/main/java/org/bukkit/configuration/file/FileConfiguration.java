// Stand-in for the Spigot server (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Values and defaults under dotted paths over nested sections, kept in YAML. */
public abstract class FileConfiguration {
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private Map<String, Object> values = new LinkedHashMap<>();
    private boolean copyDefaults;

    /**
     * Returns the configuration itself rather than a separate options object as in Bukkit, so
     * copyDefaults is set on it directly.
     */
    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public void addDefault(String path, Object value) {
        final String[] keys = path.split("\\.");
        Map<String, Object> section = defaults;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], value);
    }

    public Object get(String path) {
        final Object value = get(values, path);
        return value != null ? value : get(defaults, path);
    }

    private static Object get(Object section, String path) {
        for (String key : path.split("\\.")) section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
        return section;
    }

    public String getString(String path) {
        final Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        final Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        final List<String> list = new ArrayList<>();
        final Object value = get(path);
        if (value instanceof List) {
            for (Object element : (List<?>) value) list.add(String.valueOf(element));
        }
        return list;
    }

    private static void copy(Map<String, Object> from, Map<String, Object> into) {
        from.forEach((key, value) -> {
            if (value instanceof Map) {
                final Object section = into.computeIfAbsent(key, absent -> new LinkedHashMap<String, Object>());
                if (section instanceof Map) copy((Map<String, Object>) value, (Map<String, Object>) section);
            } else {
                into.putIfAbsent(key, value);
            }
        });
    }

    public void save(File file) throws IOException {
        if (copyDefaults) copy(defaults, values);
        file.getAbsoluteFile().getParentFile().mkdirs();
        final DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, writer);
        }
    }

    /**
     * Unlike Bukkit, which reports YAML whose top level is not a mapping as
     * InvalidConfigurationException, such a file here fails with ClassCastException.
     */
    public void load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            final Map<String, Object> loaded = new Yaml().load(reader);
            values = loaded == null ? new LinkedHashMap<>() : loaded;
        }
    }
}
