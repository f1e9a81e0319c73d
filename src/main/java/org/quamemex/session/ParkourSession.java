package org.quamemex.session;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.quamemex.parkour.Parkour;

/**
 * A player creating or running a parkour. The player's inventory is put aside and cleared for the
 * tools while the session lasts, and given back when it ends.
 */
public class ParkourSession {
	
	private Player player;
	private Parkour parkour;
	private ItemStack[] inventory;
	
	public ParkourSession(Player player, Parkour parkour) {
		this.player = player;
		this.parkour = parkour;
		this.inventory = player.getInventory().getContents();
		// Read before clearing, so end() has the contents to put back.
		player.getInventory().clear();
	}
	
	public Parkour getParkour() {
		return parkour;
	}
	
	public void end() {
		// The saved contents replace whatever the tools left in the inventory.
		player.getInventory().setContents(inventory);
	}
	
}
