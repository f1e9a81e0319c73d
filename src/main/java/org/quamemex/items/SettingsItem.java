/*
 * Base for configurable hotbar items: a settings path gives a list whose first line becomes the
 * display name and whose remaining lines become the lore, with '&' color codes translated. The
 * icon is either a named block with a data value or a ready-made skull item. Subclasses pass these
 * to a constructor and add the action the item performs.
 */
package org.quamemex.items;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.quamemex.display.BlockLookup;
import org.quamemex.main.QuameMex;
import org.quamemex.server.ServerUtil;

public abstract class SettingsItem {

    private ItemStack item;
    private String name;
    private List<String> lore;
    private QuameMex plugin;

    public SettingsItem(QuameMex plugin, final String settingsPath, final String itemName, final Byte value) {
        this.plugin = plugin;
        this.item = buildItem(settingsPath, itemName, value, null);
    }

    public SettingsItem(QuameMex plugin, final String settingsPath, final ItemStack skull) {
        this.plugin = plugin;
        this.item = buildItem(settingsPath, null, null, skull);
    }

    /**
     * Also fills the name and lore fields, which the meta step below reads back; the settings list
     * must have at least one line.
     */
    public ItemStack buildItem(final String settingsPath, final String itemName, final Byte value, final ItemStack skull) {
        List<String> data = plugin.getManager().getSettings().getStringList(settingsPath);
        for (int i = 0; i < data.size(); i++) {
            data.set(i, ChatColor.translateAlternateColorCodes('&', data.get(i)));
        }
        name = data.get(0);
        data.remove(0);
        lore = data;
        ItemStack item = null;
        // Without a skull, "bed" in any letter case on v1_12_R1 or newer yields a bed with damage
        // value 14, and any other name goes through BlockLookup with the data value, so itemName
        // and value must then be non-null.
        if(skull == null) {
            // Red bed item for the given server versions
            if (itemName.equalsIgnoreCase("bed") && ServerUtil.serverVersion.isAtLeast(ServerUtil.ServerVersion.v1_12_R1)) {
                item = new ItemStack(Material.BED, 1, (short) 14);
            } else {
                item = BlockLookup.match(itemName, value.byteValue()).toItemStack();
            }
        } else {
            // The given skull is used as is, and its display name and lore are overwritten below.
            item = skull;
        }
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(getName());
        meta.setLore(getLore());
        item.setItemMeta(meta);
        return item;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    public QuameMex getPlugin() {
        return plugin;
    }

}
