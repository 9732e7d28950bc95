// Stand-in for the Spigot server (see README).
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
