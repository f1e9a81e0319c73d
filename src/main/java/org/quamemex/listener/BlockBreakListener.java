/*
 * Cancels block breaking in two cases: a player who has an entry in the manager's session map may
 * break nothing, and any other player may not break a gold or iron pressure plate that stands on a
 * point of any parkour.
 */
package org.quamemex.listener;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.quamemex.display.BlockLookup;
import org.quamemex.display.FloatingTextBlock;
import org.quamemex.parkour.Parkour;
import org.quamemex.session.ParkourSession;
import org.quamemex.main.QuameMex;

public class BlockBreakListener implements Listener {

    public QuameMex plugin;

    public BlockBreakListener(final QuameMex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockBreak(final BlockBreakEvent event) {

        final HashMap<Player, ParkourSession> map = this.plugin.getManager().getSessions();

        if (!map.containsKey(event.getPlayer())) {

            // Only plate blocks can be points, so other blocks skip the scan of every parkour's
            // points.
            if (event.getBlock().getType().equals(BlockLookup.match("GOLD_PLATE", (byte) 0).getMaterial()) || event.getBlock().getType()
                    .equals(BlockLookup.match("IRON_PLATE", (byte) 0).getMaterial())) {

                for (final Parkour parkour : getPlugin().getManager().getParkours()) {

                    for (final FloatingTextBlock point : parkour.getPoints()) {

                        // There is no break, so the scan keeps going after a match and only
                        // cancels again.
                        if (this.isSameBlock(event.getBlock().getLocation(), point.getLocation())) {
                            // Player broke a parkour point.
                            event.setCancelled(true);
                        }
                    }
                }
            }

            return;
        }

        // Reached only for players in a session.
        event.setCancelled(true);
    }

    /**
     * Compares world names and floored block coordinates, so positions inside one block match: x
     * -3.7 and -3.1 both give block -4.
     */
    public boolean isSameBlock(final Location location1, final Location location2) {

        if (location1.getWorld().getName().equals(location2.getWorld().getName())) {
            if (location1.getBlockX() == location2.getBlockX()) {
                if (location1.getBlockY() == location2.getBlockY()) {
                    return location1.getBlockZ() == location2.getBlockZ();
                }
            }
        }

        return false;
    }

    public QuameMex getPlugin() {
        return this.plugin;
    }

}
