// Stand-in for the Minecraft server internals (1.12, v1_12_R1) that the plug-in reaches by reflection.
// A server-side item stack: the item, its count and data value, and its NBT tag.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Material;

public class ItemStack {

    /**
     * Real stacks hold an Item, not a Material.
     */
    private final Material item;
    private final int count;
    private final short data;
    private NBTTagCompound tag;

    public ItemStack(Material item, int count, short data) {
        this.item = item;
        this.count = count;
        this.data = data;
    }

    public Material getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public short getData() {
        return data;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}
