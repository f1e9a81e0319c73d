// Stand-in for the server's item bridge (CraftBukkit 1.12, v1_12_R1): copies between the API's
// item stacks and the server's own.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {

    private CraftItemStack() {
    }

    /**
     * Item meta is dropped here. CraftBukkit's copy keeps it.
     */
    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack original) {
        return new net.minecraft.server.v1_12_R1.ItemStack(original.getType(), original.getAmount(), original.getDurability());
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack original) {
        return new ItemStack(original.getItem(), original.getCount(), original.getData());
    }
}
