/*
 * Hotbar item that completes a parkour under construction. It needs at least two points. It turns
 * the last placed point into a gold finish block built from the "finish" template, switches the
 * parkour on, closes and drops the player's session, and saves the parkour.
 */
package org.quamemex.items;

import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.quamemex.display.FloatingTextBlock;
import org.quamemex.display.SkullItemFactory;
import org.quamemex.language.LanguageKeys;
import org.quamemex.main.QuameMex;
import org.quamemex.parkour.Parkour;
import org.quamemex.parkour.ParkourState;
import org.quamemex.util.Messenger;
import org.quamemex.session.ParkourSession;

public class FinalizeCreateItem extends SettingsItem {

    public FinalizeCreateItem(QuameMex plugin) {
        super(plugin, "Settings.items.create-finalize",  new SkullItemFactory("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYjA1NmJjMTI0NGZjZmY5OTM0NGYxMmFiYTQyYWMyM2ZlZTZlZjZlMzM1MWQyN2QyNzNjMTU3MjUzMWYifX19").getSkull());
    }

    public void finishParkour(Player player) {
        HashMap<Player, ParkourSession> map = getPlugin().getManager().getSessions();
        Parkour parkour = map.get(player).getParkour();
        // With one point or none there is no course yet, so only the error message is sent and the
        // session stays open.
        if(parkour.getPoints().size() <= 1) {
            player.sendMessage(getPlugin().getManager().getLanguage().getMessage(LanguageKeys.errorKey).replace("%parkour", parkour.getName()));
            return;
        }
        map.get(player).end();

        {
            // Advertisement
            Messenger.sendColored(player, "&aIf you enjoy this plugin, you should see the other ones!");
            Messenger.sendColored(player, "&c▶▶▶ http://links.example/more ◀◀◀");
        }

        player.sendMessage(getPlugin().getManager().getLanguage().getMessage(LanguageKeys.finalizeKey).replace("%parkour", parkour.getName()));
        parkour.setState(ParkourState.ON);
        // The location is copied before the last point is removed, so the finish block takes its
        // exact place without sharing the removed block's Location object.
        Location location = parkour.getPoints().get(parkour.getPoints().size() - 1).getLocation().clone();
        parkour.removeLastPoint();
        List<String> data = getPlugin().getManager().getSettings().getStringList("Settings.template.finish");
        for (int i = 0; i < data.size(); i++) {
            data.set(i, ChatColor.translateAlternateColorCodes('&', data.get(i)));
        }
        String title = data.get(0), subtitle = data.get(1);
        // The number reuses the removed point's: start plus two checkpoints leaves 2 after
        // removal, so the finish block is number 3.
        FloatingTextBlock point = new FloatingTextBlock(parkour.getPoints().size() + 1, location, title, subtitle, "GOLD_PLATE", (byte) 0);
        // The parkour is reached through the session map here, so this must run before the entry
        // is removed on the next line.
        map.get(player).getParkour().getPoints().add(point);
        map.remove(player);
        // Saved only after the finish block is added, so the stored course includes it.
        parkour.save();
    }

}
