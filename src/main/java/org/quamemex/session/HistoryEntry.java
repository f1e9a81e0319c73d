package org.quamemex.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.quamemex.main.QuameMex;
import org.quamemex.parkour.Parkour;

/**
 * One run of a player on a parkour: the time stamps taken so far, the start first, and the
 * player's best times on it by point id, read from the history file.
 */
public class HistoryEntry {
	
	private Player player;
	private List<Long> times;
	private HashMap<Integer, Long> bestTimes;
	
	public HistoryEntry(QuameMex plugin, Parkour parkour, Player player, long startMillis) {
		this.player = player;
		this.times = new ArrayList<>();
		// The start is always index 0, so times is never empty.
		this.times.add(startMillis);
		this.bestTimes = new HashMap<>();
		ConfigurationSection section = plugin.getManager().getHistoryConfig()
				.getConfigurationSection(parkour.getName() + "." + player.getUniqueId());
		// A player with no saved times gets an empty map.
		if(section != null) {
			for(String pointId : section.getKeys(false)) {
				// Keys must be whole numbers and values numeric, else valueOf throws
				// NumberFormatException.
				bestTimes.put(Integer.valueOf(pointId), Long.valueOf(section.getString(pointId)));
			}
		}
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public List<Long> getTimes() {
		return times;
	}
	
	public HashMap<Integer, Long> getBestTimes() {
		return bestTimes;
	}
	
}
