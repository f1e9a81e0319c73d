/*
 * Hotbar item that teleports a player in a parkour session to one of the course's points, chosen
 * by how many times their entry has recorded.
 */
package org.quamemex.items;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.quamemex.main.QuameMex;
import org.quamemex.parkour.Parkour;
import org.quamemex.session.ParkourSession;

public class TeleportPointItem extends SettingsItem {

    public TeleportPointItem(QuameMex plugin) {
        super(plugin, "Settings.items.parkour-point", "IRON_PLATE", (byte) 0);
    }

    public void teleportToLastPoint(Player player) {
        HashMap<Player, ParkourSession> map = getPlugin().getManager().getSessions();
        Parkour parkour = map.get(player).getParkour();
        // The number of recorded times picks the point: with 2 times the player goes to index 1,
        // so at least one time must be recorded.
        int content_player = parkour.getEntry(player).getTimes().size();
        player.teleport(parkour.getPoints().get(content_player - 1).getLocation());
    }

}
