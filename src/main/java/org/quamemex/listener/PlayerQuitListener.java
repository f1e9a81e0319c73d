/*
 * Cleans up after a leaving player. It removes their run entry from each parkour, deletes and
 * unlists an OFF parkour that their session points to, and then ends and removes their session.
 */
package org.quamemex.listener;

import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.quamemex.parkour.Parkour;
import org.quamemex.parkour.ParkourState;
import org.quamemex.session.ParkourSession;
import org.quamemex.main.QuameMex;

public class PlayerQuitListener implements Listener {

    public QuameMex plugin;

    public PlayerQuitListener(final QuameMex plugin) {
        this.plugin = plugin;

    }

    @EventHandler
    public void onPlayerQuit(final PlayerQuitEvent event) {
        final Player player = event.getPlayer();

        // An explicit iterator lets the loop remove deleted parkours from the manager's list
        // without a ConcurrentModificationException.
        final Iterator<Parkour> iterator = this.getPlugin().getManager().getParkours().iterator();

        while (iterator.hasNext()) {
            Parkour parkour = iterator.next();

            // Entries are dropped on every parkour, not only on the one in the session.
            if (parkour.getEntry(player) != null) {
                parkour.removeEntry(player);
            }

            final HashMap<Player, ParkourSession> map = this.getPlugin().getManager().getSessions();

            if (map.containsKey(player)) {

                // Clean up unsaved Parkours.
                if (map.get(player).getParkour() == parkour) {
                    // Only a parkour still OFF is deleted; an ON parkour the player was running
                    // stays.
                    if (parkour.getState() == ParkourState.OFF) {
                        parkour.delete();
                        // Removes the parkour from the manager's list as well as calling delete.
                        iterator.remove();
                    }
                }
            }

        }

        // The session is ended only after every parkour was checked against it.
        final HashMap<Player, ParkourSession> map = this.getPlugin().getManager().getSessions();

        if (map.containsKey(player)) {
            final ParkourSession session = map.get(player);
            session.end();
            map.remove(player);
        }

    }

    public QuameMex getPlugin() {
        return this.plugin;
    }

}
