// Stand-in for the Bukkit server API (1.12): an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {

    private String displayName;
    private List<String> lore;

    public ItemMeta(ItemMeta meta) {
        if (meta != null) {
            this.displayName = meta.displayName;
            this.lore = meta.lore;
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public List<String> getLore() {
        // Gives the stored list itself, where Bukkit hands back a copy.
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }
}
