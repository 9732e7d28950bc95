// Stand-in for the Spigot server (see README).
package net.minecraft.server.v1_16_R3;

import java.util.ArrayList;
import java.util.List;

/** Reads what NBTTagCompound.toString writes: compounds, lists and strings. */
public class MojangsonParser {
    private final String text;
    private int position;

    private MojangsonParser(String text) {
        this.text = text;
    }

    /**
     * Unlike the server's parser, which throws CommandSyntaxException and keeps typed numbers and
     * arrays, this one throws IllegalArgumentException and returns every scalar as a String.
     */
    public static NBTTagCompound parse(String text) {
        final MojangsonParser parser = new MojangsonParser(text);
        final Object value = parser.read();
        if (!(value instanceof NBTTagCompound) || parser.peek() != 0) throw new IllegalArgumentException("Not an NBT compound: " + text);
        return (NBTTagCompound) value;
    }

    private char peek() {
        return position < text.length() ? text.charAt(position) : 0;
    }

    private void expect(char expected) {
        if (peek() != expected) throw new IllegalArgumentException("Expected '" + expected + "' at " + position + " in " + text);
        position++;
    }

    private Object read() {
        if (peek() == '{') {
            position++;
            final NBTTagCompound compound = new NBTTagCompound();
            while (peek() != '}') {
                if (!compound.isEmpty()) expect(',');
                final String key = readString();
                expect(':');
                compound.put(key, read());
            }
            position++;
            return compound;
        }
        if (peek() == '[') {
            position++;
            final List<Object> list = new ArrayList<>();
            while (peek() != ']') {
                if (!list.isEmpty()) expect(',');
                list.add(read());
            }
            position++;
            return list;
        }
        return readString();
    }

    private String readString() {
        final StringBuilder out = new StringBuilder();
        if (peek() == '"') {
            for (position++; text.charAt(position) != '"'; position++) {
                if (text.charAt(position) == '\\') position++;
                out.append(text.charAt(position));
            }
            position++;
        } else {
            while (position < text.length() && ",:{}[]".indexOf(text.charAt(position)) < 0) out.append(text.charAt(position++));
        }
        return out.toString();
    }
}
