package org.quamemex.display;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The blocks and items the plugin uses, looked up by name and data value.
 */
public enum BlockLookup {
	
	GOLD_PLATE(Material.GOLD_PLATE, (byte) 0),
	IRON_PLATE(Material.IRON_PLATE, (byte) 0),
	BED(Material.BED, (byte) 0),
	WOOD_DOOR(Material.WOOD_DOOR, (byte) 0),
	// The 1.12 skull item; data value 3 is the player head.
	PLAYER_HEAD(Material.SKULL_ITEM, (byte) 3);
	
	private Material material;
	private byte data;
	
	private BlockLookup(Material material, byte data) {
		this.material = material;
		this.data = data;
	}
	
	/**
	 * Returns the entry with this name, ignoring case, and this data value, or null.
	 */
	public static BlockLookup match(String name, byte data) {
		// The name is compared with the constant name, not the material, and the data must match
		// exactly: match("player_head", 3) finds PLAYER_HEAD, while data 0 gives null.
		for(BlockLookup block : values()) {
			if(block.name().equalsIgnoreCase(name) && block.data == data) {
				return block;
			}
		}
		return null;
	}
	
	public Material getMaterial() {
		return material;
	}
	
	public ItemStack toItemStack() {
		// Always a stack of one, with the data value as its damage.
		return new ItemStack(material, 1, data);
	}
	
}
