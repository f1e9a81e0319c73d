/*
 * Hotbar item, shown as a bed, that lets a player quit a parkour run by ending their session,
 * removing it from the session map and removing their entry from that parkour.
 */
package org.quamemex.items;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.quamemex.main.QuameMex;
import org.quamemex.parkour.Parkour;
import org.quamemex.session.ParkourSession;

public class CancelParkourItem extends SettingsItem {

    public CancelParkourItem(QuameMex plugin) {
        super(plugin, "Settings.items.parkour-cancel", "BED", (byte) 0);
    }

    public void cancelParkour(Player player) {
        HashMap<Player, ParkourSession> map = getPlugin().getManager().getSessions();
        Parkour parkour = map.get(player).getParkour();
        map.get(player).end();
        map.remove(player);
        parkour.removeEntry(player);
    }

}
