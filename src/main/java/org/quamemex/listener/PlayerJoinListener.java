/*
 * Shows the title and subtitle lines of every point of every parkour to each player who joins, so
 * the floating text at the points appears for them.
 */
package org.quamemex.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.quamemex.display.FloatingTextBlock;
import org.quamemex.parkour.Parkour;
import org.quamemex.main.QuameMex;

public class PlayerJoinListener implements Listener {

    public QuameMex plugin;

    public PlayerJoinListener(final QuameMex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent event) {

        final Player player = event.getPlayer();

        for (final Parkour parkour : this.getPlugin().getManager().getParkours()) {

            for (final FloatingTextBlock point : parkour.getPoints()) {

                // Errors are caught per point, so one failing point does not stop the others; if
                // the title throws, that point's subtitle is skipped.
                try {
                    point.getTitleLine().show(player);
                    point.getSubtitleLine().show(player);
                } catch (final Exception exception) {
                    exception.printStackTrace();
                }

            }
        }

    }

    public QuameMex getPlugin() {
        return this.plugin;
    }
}
