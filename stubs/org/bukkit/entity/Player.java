// Stand-in for the Bukkit server API (1.12): a player who joined the server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends HumanEntity, CommandSender {

    UUID getUniqueId();

    World getWorld();

    Location getLocation();

    boolean teleport(Location location);

    PlayerInventory getInventory();

    boolean isFlying();

    void setFlying(boolean value);

    void setAllowFlight(boolean flight);
}
