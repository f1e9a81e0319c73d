/*
 * Builds the pressure-plate item used to place points while creating a parkour, and places a point
 * when it is used. Name and lore come from the "create-point" settings list, with a gold plate for
 * start or end and an iron plate for checkpoints whose stack size is a point number. placePoint
 * snaps the position to the block center, appends a FloatingTextBlock made from the start or
 * checkpoint template to the session's parkour, and puts the next point item in hotbar slot 0.
 * After each placement that item's stack size equals the number of points placed so far.
 */
package org.quamemex.items;

import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.quamemex.display.BlockLookup;
import org.quamemex.display.FloatingTextBlock;
import org.quamemex.language.LanguageKeys;
import org.quamemex.main.QuameMex;
import org.quamemex.session.ParkourSession;

public class CreatePointItem {

    private ItemStack item;
    private String name;
    private List<String> lore;
    private QuameMex plugin;

    public enum PointType {
        START, POINT, END;

        /**
         * Returns a copy of the constants array, so callers can change it without affecting anyone
         * else's view.
         */
        public static PointType[] copyValues() {
            return values().clone();
        }

        /**
         * Looks up a constant by its exact name; an unknown name throws IllegalArgumentException.
         */
        public static PointType fromName(String name) {
            return PointType.valueOf(PointType.class, name);
        }
    }

    @SuppressWarnings("deprecation")
    public CreatePointItem(QuameMex plugin, PointType type, int amount) {
        // The first line of this list holds the start/end name and the checkpoint name separated
        // by "/", and the remaining lines are lore.
        List<String> data = plugin.getManager().getSettings().getStringList("Settings.items.create-point");
        for (int i = 0; i < data.size(); i++) {
            data.set(i, ChatColor.translateAlternateColorCodes('&', data.get(i)));
        }
        ItemStack item = null;
        switch (type) {
            case START:
            case END:
                item = BlockLookup.match("GOLD_PLATE", (byte) 0).toItemStack();
                name = data.get(0).split("/")[0];
                data.remove(0);
            break;
            case POINT:
                item = BlockLookup.match("IRON_PLATE", (byte) 0).toItemStack();
                item.setAmount(amount);
                // The part after "/" is used with "%id" replaced: for a first line
                // "Start/Checkpoint %id" and amount 3, the name becomes "Checkpoint - 3".
                name = data.get(0).split("/")[1].replace("%id", "- " + amount);
                data.remove(0);
            break;
            default:
            break;
        }
        // The name line was removed above, so only the lore lines are left.
        lore = data;
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(getName());
        meta.setLore(getLore());
        item.setItemMeta(meta);
        this.item = item;
        this.plugin = plugin;
    }

    public void placePoint(Player player, Location location) {
        HashMap<Player, ParkourSession> map = getPlugin().getManager().getSessions();
        // Centers the point on the block by adding 0.5 to X and Z, keeps the given yaw and levels
        // the pitch to 0.
        location = new Location(player.getWorld(), location.getBlockX() + 0.5, location.getBlockY(),
            location.getBlockZ() + 0.5, location.getYaw(), 0.0F);
        // id is the count before this point is added, so the start becomes block number 1 and
        // every later point number id + 1.
        int id = map.get(player).getParkour().getPoints().size();
        if (id == 0) {
            List<String> data = getPlugin().getManager().getSettings().getStringList("Settings.template.start");
            for (int i = 0; i < data.size(); i++) {
                data.set(i, ChatColor.translateAlternateColorCodes('&', data.get(i)));
            }
            // Both templates need at least two lines, a title and a subtitle.
            String title = data.get(0), subtitle = data.get(1);
            FloatingTextBlock point = new FloatingTextBlock(1, location, title, subtitle, "GOLD_PLATE", (byte) 0);
            map.get(player).getParkour().getPoints().add(point);
            player.sendMessage(getPlugin().getManager().getLanguage().getMessage(LanguageKeys.createKey)
                .replace("%parkour", map.get(player).getParkour().getName()));
            // After the start is placed, slot 0 holds the first checkpoint item, with stack size
            // 1.
            player.getInventory().setItem(0, new CreatePointItem(getPlugin(), PointType.POINT, 1).getItem());
        } else {
            List<String> data = getPlugin().getManager().getSettings().getStringList("Settings.template.checkpoint");
            for (int i = 0; i < data.size(); i++) {
                // Only the checkpoint template gets "%id": with the start and one checkpoint
                // already placed, id is 2, the text shows 2, the block is number 3 and the next
                // item has stack size 3.
                data.set(i, ChatColor.translateAlternateColorCodes('&', data.get(i).replace("%id", "" + id)));
            }
            String title = data.get(0), subtitle = data.get(1);
            FloatingTextBlock point = new FloatingTextBlock(id + 1, location, title, subtitle, "IRON_PLATE", (byte) 0);
            map.get(player).getParkour().getPoints().add(point);
            player.sendMessage(getPlugin().getManager().getLanguage().getMessage(LanguageKeys.createKey)
                .replace("%parkour", map.get(player).getParkour().getName()));
            player.getInventory().setItem(0, new CreatePointItem(getPlugin(), PointType.POINT, id + 1).getItem());
        }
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
