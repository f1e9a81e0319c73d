/*
 * Stops every player who has an entry in the manager's session map from picking up items by
 * cancelling the pickup event.
 */
package org.quamemex.listener;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.quamemex.session.ParkourSession;
import org.quamemex.main.QuameMex;

public class PlayerPickupItemListener implements Listener {

    public QuameMex plugin;

    public PlayerPickupItemListener(final QuameMex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerPickupItem(final PlayerPickupItemEvent event) {

        final HashMap<Player, ParkourSession> map = this.plugin.getManager().getSessions();

        if (!map.containsKey(event.getPlayer())) {
            return;
        }

        // Cancelled for any item; players without a session pick up normally.
        event.setCancelled(true);

    }

}
