// Stand-in for the Spigot server (see README).
package net.minecraft.server.v1_16_R3;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.StringJoiner;

/** An NBT compound: its values are strings, lists and compounds. */
public class NBTTagCompound extends LinkedHashMap<String, Object> {
    public boolean hasKey(String key) {
        return containsKey(key);
    }

    public String getString(String key) {
        final Object value = get(key);
        return value instanceof String ? (String) value : "";
    }

    @Override
    public String toString() {
        final StringJoiner out = new StringJoiner(",", "{", "}");
        forEach((key, value) -> out.add(key + ":" + write(value)));
        return out.toString();
    }

    private static String write(Object value) {
        if (value instanceof String) return '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        if (!(value instanceof List)) return value.toString();
        final StringJoiner out = new StringJoiner(",", "[", "]");
        for (Object element : (List<?>) value) out.add(write(element));
        return out.toString();
    }
}
