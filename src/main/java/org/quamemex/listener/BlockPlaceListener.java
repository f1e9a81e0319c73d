/*
 * Turns blocks placed by a player in a session into parkour points while that session's parkour is
 * OFF, and cancels placement while it is ON; players without a session are untouched.
 */
package org.quamemex.listener;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.quamemex.items.CreatePointItem;
import org.quamemex.parkour.ParkourState;
import org.quamemex.session.ParkourSession;
import org.quamemex.main.QuameMex;

public class BlockPlaceListener implements Listener {

    public QuameMex plugin;

    public BlockPlaceListener(final QuameMex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockPlace(final BlockPlaceEvent event) {
        final HashMap<Player, ParkourSession> map = this.plugin.getManager().getSessions();

        if (!map.containsKey(event.getPlayer())) {
            return;
        }

        // Built anew for each placement only to call placePoint.
        final CreatePointItem item_point = new CreatePointItem(this.plugin, CreatePointItem.PointType.START, 0);

        if (map.get(event.getPlayer()).getParkour().getState() == ParkourState.OFF) {

            final Location location = event.getBlockPlaced().getLocation();
            // The block location carries no player facing, so the player's yaw is copied onto it
            // before it becomes the point.
            location.setYaw(event.getPlayer().getLocation().getYaw());

            item_point.placePoint(event.getPlayer(), location);
        } else {
            event.setCancelled(true);
        }

    }
}
