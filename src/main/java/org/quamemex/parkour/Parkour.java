package org.quamemex.parkour;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.quamemex.config.ResourceYamlConfig;
import org.quamemex.display.FloatingTextBlock;
import org.quamemex.main.QuameMex;
import org.quamemex.session.HistoryEntry;
import org.quamemex.util.Messenger;

/**
 * A parkour course: its points in order (start first, finish last), its state and the runs of the
 * players on it now. A new parkour adds itself to the manager's list.
 */
public class Parkour {
	
	private QuameMex plugin;
	private String name;
	private ParkourState state;
	private List<FloatingTextBlock> points;
	private List<HistoryEntry> history;
	private List<Player> lockedPlayers;
	
	public Parkour(QuameMex plugin, String name) {
		this.plugin = plugin;
		this.name = name;
		this.state = ParkourState.OFF;
		this.points = new ArrayList<>();
		this.history = new ArrayList<>();
		this.lockedPlayers = new ArrayList<>();
		// Listed as soon as it is constructed; delete() does not take it off that list.
		plugin.getManager().getParkours().add(this);
	}
	
	public String getName() {
		return name;
	}
	
	public List<FloatingTextBlock> getPoints() {
		return points;
	}
	
	public ParkourState getState() {
		return state;
	}
	
	public void setState(ParkourState state) {
		this.state = state;
	}
	
	public List<HistoryEntry> getHistory() {
		return history;
	}
	
	public List<Player> getLockedPlayers() {
		return lockedPlayers;
	}
	
	public boolean isPlaying(Player player) {
		return getEntry(player) != null;
	}
	
	public HistoryEntry getEntry(Player player) {
		for(HistoryEntry entry : history) {
			// Players are compared by identity, not equals.
			if(entry.getPlayer() == player) {
				return entry;
			}
		}
		return null;
	}
	
	public void removeEntry(Player player) {
		Iterator<HistoryEntry> iterator = history.iterator();
		while(iterator.hasNext()) {
			// Removes every entry of the player, not only the first.
			if(iterator.next().getPlayer() == player) {
				iterator.remove();
			}
		}
	}
	
	public void sendMessage(Player player, String key) {
		HashMap<String, String> placeholder = new HashMap<>();
		// Plain text replacement, so %parkours would become the name followed by s.
		placeholder.put("%parkour", getName());
		Messenger.send(player, key, placeholder);
	}
	
	/**
	 * Sends the player every point's lines again.
	 */
	public void refresh(Player player) {
		for(FloatingTextBlock point : points) {
			try {
				point.getTitleLine().show(player);
				point.getSubtitleLine().show(player);
			} catch(Exception exception) {
				exception.printStackTrace();
			}
		}
	}
	
	public void removeLastPoint() {
		// An empty list makes remove(-1) throw IndexOutOfBoundsException, so callers check for
		// points first.
		remove(points.remove(points.size() - 1), true);
	}
	
	/**
	 * Takes every point's lines and plate out of the world.
	 */
	public void delete() {
		for(FloatingTextBlock point : points) {
			// The points list is left as it is; only the world changes.
			remove(point, true);
		}
	}
	
	/**
	 * Takes the lines away from the players at shutdown; the plates stay.
	 */
	public void unload() {
		for(FloatingTextBlock point : points) {
			remove(point, false);
		}
	}
	
	private void remove(FloatingTextBlock point, boolean plate) {
		try {
			point.getTitleLine().broadcastDestroy();
			point.getSubtitleLine().broadcastDestroy();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		if(plate) {
			point.getLocation().getBlock().setType(Material.AIR);
		}
	}
	
	/**
	 * Writes the state and every point in the form PluginSetup.loadParkours reads, then saves.
	 */
	public void save() {
		ResourceYamlConfig data = plugin.getManager().getParkoursConfig();
		// Stored as the enum name, ON or OFF.
		data.set("Parkours." + getName() + ".status", getState().toString());
		for(FloatingTextBlock point : points) {
			// Points are keyed by id, for example Parkours.Test.points.3.x.
			String path = "Parkours." + getName() + ".points." + point.getId();
			Location location = point.getLocation();
			data.set(path + ".world", location.getWorld().getName());
			// Only block coordinates and yaw are written; pitch and fractional positions are
			// dropped.
			data.set(path + ".x", location.getBlockX());
			data.set(path + ".y", location.getBlockY());
			data.set(path + ".z", location.getBlockZ());
			data.set(path + ".yaw", location.getYaw());
		}
		data.saveAndReload();
	}
	
	/**
	 * Stores a best time under the parkour, the player's unique id and the point id, then saves.
	 */
	public void saveTime(Player player, int pointId, long millis) {
		ResourceYamlConfig data = plugin.getManager().getHistoryConfig();
		// The path is parkour name, unique id, point id, the layout HistoryEntry reads; any
		// earlier value for that point is overwritten.
		data.set(getName() + "." + player.getUniqueId() + "." + pointId, millis);
		data.saveAndReload();
	}
	
}
