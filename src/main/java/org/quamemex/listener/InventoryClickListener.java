/*
 * Locks the inventory of any player who has a session by cancelling every inventory click they
 * make.
 */
package org.quamemex.listener;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.quamemex.session.ParkourSession;
import org.quamemex.main.QuameMex;

public class InventoryClickListener implements Listener {

    public QuameMex plugin;

    public InventoryClickListener(final QuameMex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(final InventoryClickEvent event) {

        final HashMap<Player, ParkourSession> map = this.plugin.getManager().getSessions();

        // The session map is keyed by Player, so other clickers are ignored before the lookup.
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }

        if (!map.containsKey(event.getWhoClicked())) {
            return;
        }

        // Cancelled for any click, whatever the slot or inventory.
        event.setCancelled(true);
    }

}
