/*
 * Hotbar item, shown as a wooden door, that teleports a player in a parkour session to the
 * course's first point.
 */
package org.quamemex.items;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.quamemex.main.QuameMex;
import org.quamemex.parkour.Parkour;
import org.quamemex.session.ParkourSession;

public class TeleportStartItem extends SettingsItem {

    public TeleportStartItem(QuameMex plugin) {
        super(plugin, "Settings.items.parkour-reset", "WOOD_DOOR", (byte) 0);
    }

    public void teleportToStart(Player player) {
        HashMap<Player, ParkourSession> map = getPlugin().getManager().getSessions();
        Parkour parkour = map.get(player).getParkour();
        // Index 0 is the start point, so the parkour must have at least one point.
        player.teleport(parkour.getPoints().get(0).getLocation());
    }

}
