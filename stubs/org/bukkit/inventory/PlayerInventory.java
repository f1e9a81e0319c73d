// Stand-in for the Bukkit server API (1.12): a player's 36 slots, 0 to 8 being the hotbar.
package org.bukkit.inventory;

public class PlayerInventory {

    private ItemStack[] contents = new ItemStack[36];
    private int heldItemSlot;

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setContents(ItemStack[] items) {
        contents = items.clone();
    }

    public void clear() {
        contents = new ItemStack[contents.length];
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        // Takes any number, unlike Bukkit, which rejects a slot outside 0 to 8.
        heldItemSlot = slot;
    }

    public ItemStack getItemInMainHand() {
        return contents[heldItemSlot];
    }

    @Deprecated
    public ItemStack getItemInHand() {
        return getItemInMainHand();
    }
}
