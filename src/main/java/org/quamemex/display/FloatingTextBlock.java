/*
 * Places a block of a resolved material at a location and hangs one or two hologram text lines
 * below it, keeping the id, location and material.
 */
package org.quamemex.display;

import org.bukkit.Location;
import org.bukkit.Material;

public class FloatingTextBlock {

	private Location location;
	private Material material;
	private HologramText titleLine, subtitleLine;
	private int id;
	
	public FloatingTextBlock(int id, Location location, String title, String material, Byte block) {
		// The title sits half a block below the location; clone keeps add from shifting the
		// caller's location.
		titleLine = new HologramText(location.clone().add(0, -.5, 0), title);
		this.id = id;
		this.location = location;
		applyBlock(location, material, block);
	}
	
	public FloatingTextBlock(int id, Location location, String title, String subtitle, String material, Byte block) {
		titleLine = new HologramText(location.clone().add(0, -.5, 0), title);
		// The subtitle sits 0.3 below the title.
		subtitleLine = new HologramText(location.clone().add(0, -.8, 0), subtitle);
		this.id = id;
		this.location = location;
		applyBlock(location, material, block);
	}
	
	private void applyBlock(Location location, String material, Byte block) {
		this.material = BlockLookup.match(material, block).getMaterial();
		// Construction changes the world block immediately.
		location.getWorld().getBlockAt(location).setType(getMaterial());
	}
	
	public Material getMaterial() {
		return material;
	}
	
	/**
	 * Updates only the stored field, not the placed block.
	 */
	public void setMaterial(Material block) {
		this.material = block;
	}

	public int getId() {
		return id;
	}

	public HologramText getTitleLine() {
		return titleLine;
	}

	/**
	 * Null when built without a subtitle.
	 */
	public HologramText getSubtitleLine() {
		return subtitleLine;
	}

	public Location getLocation() {
		return location;
	}

}
