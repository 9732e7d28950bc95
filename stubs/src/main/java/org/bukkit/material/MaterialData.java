// Stand-in for the Minecraft server with the Spigot 1.16.5 API (see README).
package org.bukkit.material;

public class MaterialData {
    private final byte data;

    public MaterialData(byte data) {
        this.data = data;
    }

    public byte getData() {
        return data;
    }
}
