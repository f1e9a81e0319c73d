/*
 * Holds the plugin's shared state: the player-to-session map, the settings, parkours and history
 * YAML configurations, the language, the parkour list and the settings items. The constructor
 * builds all of it in one pass and binds the "parkour" command. PluginSetup later reads and fills
 * this state through these getters and the item setter.
 */
package org.quamemex.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;
import org.quamemex.command.CommandManager;
import org.quamemex.config.ResourceYamlConfig;
import org.quamemex.items.SettingsItem;
import org.quamemex.parkour.Parkour;
import org.quamemex.session.ParkourSession;
import org.quamemex.language.Language;

public class ParkourManager {
	
	private QuameMex plugin;
	private PluginSetup setup;
	/**
	 * Keyed by the Player object. PluginSetup.shutdownParkours ends every session stored here.
	 */
	private HashMap<Player, ParkourSession> sessions;
	private ResourceYamlConfig config,parkoursConfig,historyConfig;
	private Language language;
	private List<Parkour> parkours;
	private List<SettingsItem> items;
	
	public ParkourManager(QuameMex plugin) {
		sessions = new HashMap<>();
		this.plugin = plugin;
		this.setup = new PluginSetup(plugin);
		this.config = new ResourceYamlConfig(getPlugin(), "config", true);
		this.parkoursConfig = new ResourceYamlConfig(getPlugin(), "parkours", false);
		this.historyConfig = new ResourceYamlConfig(getPlugin(), "history", false);
		// The language key is read from the settings config, so the config must be created before
		// this line.
		this.language = new Language(getPlugin(), getSettings().getString("Settings.language"));
		this.parkours = new ArrayList<>();
		this.items = new ArrayList<>();
		// Needs a command named "parkour" declared for the plugin; otherwise Bukkit's getCommand
		// returns null and this line throws during enable.
		getPlugin().getCommand("parkour").setExecutor(new CommandManager(plugin));
	}
	
	public QuameMex getPlugin() {
		return this.plugin;
	}
	
	public PluginSetup getSetup() {
		return this.setup;
	}
	
	public ResourceYamlConfig getSettings() {
		return this.config;
	}
	
	public Language getLanguage() {
		return this.language;
	}
	
	/**
	 * Returns the live list, not a copy. shutdownParkours unloads each entry in it.
	 */
	public List<Parkour> getParkours() {
		return this.parkours;
	}
	
	public HashMap<Player, ParkourSession> getSessions() {
		return this.sessions;
	}
	
	public ResourceYamlConfig getParkoursConfig() {
		return this.parkoursConfig;
	}
	
	public ResourceYamlConfig getHistoryConfig() {
		return this.historyConfig;
	}
	
	public List<SettingsItem> getItems() {
		return this.items;
	}
	
	/**
	 * Replaces the whole list. PluginSetup.loadItems calls this once during enable.
	 */
	public void setItems(List<SettingsItem> items) {
		this.items = items;
	}
	
}
