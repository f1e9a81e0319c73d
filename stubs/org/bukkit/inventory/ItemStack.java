// Stand-in for the Bukkit server API (1.12): a stack of items with amount, data value and meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    // A copy, as on a server: changes reach the stack only through setItemMeta. Air has none.
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : new ItemMeta(meta);
    }

    /**
     * This always returns true. Bukkit returns false for meta that does not fit the type.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : new ItemMeta(meta);
        return true;
    }
}
