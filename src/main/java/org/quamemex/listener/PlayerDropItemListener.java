/*
 * Cancels item drops by any player who has an entry in the manager's session map, so the items
 * given for a run or creation stay in their inventory.
 */
package org.quamemex.listener;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.quamemex.session.ParkourSession;
import org.quamemex.main.QuameMex;

public class PlayerDropItemListener implements Listener {

    public QuameMex plugin;

    public PlayerDropItemListener(final QuameMex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDropItem(final PlayerDropItemEvent event) {

        final HashMap<Player, ParkourSession> map = this.plugin.getManager().getSessions();

        final Player player = event.getPlayer();

        if (!map.containsKey(player)) {
            return;
        }

        // Players without a session drop items normally.
        event.setCancelled(true);

    }

}
