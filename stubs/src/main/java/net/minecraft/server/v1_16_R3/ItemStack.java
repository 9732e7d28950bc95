// Stand-in for the Minecraft server with the Spigot 1.16.5 API (see README).
package net.minecraft.server.v1_16_R3;

public class ItemStack extends org.bukkit.inventory.ItemStack {
    public ItemStack(org.bukkit.inventory.ItemStack item) {
        super(item);
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}
