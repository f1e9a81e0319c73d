/*
 * Runs the plugin's startup and shutdown work: registering event listeners, reading parkours and
 * their points from the parkours config into FloatingTextBlock points, building the fixed set of
 * settings items, and printing a console status report. At shutdown it unloads parkours and ends
 * sessions. Every step reaches shared state through plugin.getManager(), so the ParkourManager
 * must be assigned before any method here runs. QuameMex.onEnable calls registerListeners,
 * loadParkours, loadItems and printStatus in that order, so the report can include any problem the
 * earlier steps recorded.
 */
package org.quamemex.main;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.quamemex.items.CancelCreateItem;
import org.quamemex.items.CancelParkourItem;
import org.quamemex.items.EditItem;
import org.quamemex.items.FinalizeCreateItem;
import org.quamemex.items.SettingsItem;
import org.quamemex.items.TeleportPointItem;
import org.quamemex.items.TeleportStartItem;
import org.quamemex.display.FloatingTextBlock;
import org.quamemex.parkour.Parkour;
import org.quamemex.parkour.ParkourState;
import org.quamemex.session.ParkourSession;
import org.quamemex.listener.BlockBreakListener;
import org.quamemex.listener.BlockPlaceListener;
import org.quamemex.listener.InventoryClickListener;
import org.quamemex.listener.PlayerDropItemListener;
import org.quamemex.listener.PlayerInteractListener;
import org.quamemex.listener.PlayerJoinListener;
import org.quamemex.listener.PlayerMoveListener;
import org.quamemex.listener.PlayerPickupItemListener;
import org.quamemex.listener.PlayerQuitListener;

public class PluginSetup {
	
	private QuameMex plugin;
	
	public PluginSetup(QuameMex plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Writes a colored banner to the console, then each warning in yellow and each problem in red.
	 * The green "no problems" line appears only when both lists are empty.
	 */
	public void printStatus() {
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+" "+ChatColor.RESET);
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+"**************************************************"+ChatColor.RESET);
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+"----------------- LEAK PARKOUR ------------------"+ChatColor.RESET);
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+" "+ChatColor.RESET);
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"License:"+ChatColor.RESET);
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"   - Do not modify plugin!"+ChatColor.RESET);
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"   - Do not share/upload anywhere!"+ChatColor.RESET);
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"   - Do not use for commercial purposes!"+ChatColor.RESET);
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+" "+ChatColor.RESET);
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW+"If you want download new version just copy this:"+ChatColor.RESET);
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW+"> http://downloads.example/plugin"+ChatColor.RESET);
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+" "+ChatColor.RESET);
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+"---------------- PROBLEM DETECTOR ---------------"+ChatColor.RESET);
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+" "+ChatColor.RESET);
		for(String warning : getPlugin().getWarnings()) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW+"> "+warning+ChatColor.RESET);
		}
		for(String problem : getPlugin().getProblems()) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"> "+problem+ChatColor.RESET);
		}
		if(getPlugin().getProblems().isEmpty() && getPlugin().getWarnings().isEmpty()) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+" >  No problems found. :)"+ChatColor.RESET);
		}
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+" "+ChatColor.RESET);
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+"**************************************************"+ChatColor.RESET);
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+" "+ChatColor.RESET);
	}
	
	public void registerListeners() {
		// All nine registrations share one try block. An exception from any of them skips the rest
		// and records a single problem instead of aborting enable.
		try {
			Bukkit.getServer().getPluginManager().registerEvents(new PlayerInteractListener(plugin), plugin);
			Bukkit.getServer().getPluginManager().registerEvents(new PlayerDropItemListener(plugin), plugin);
			Bukkit.getServer().getPluginManager().registerEvents(new InventoryClickListener(plugin), plugin);
			Bukkit.getServer().getPluginManager().registerEvents(new PlayerPickupItemListener(plugin), plugin);
			Bukkit.getServer().getPluginManager().registerEvents(new BlockPlaceListener(plugin), plugin);
			Bukkit.getServer().getPluginManager().registerEvents(new PlayerMoveListener(plugin), plugin);
			Bukkit.getServer().getPluginManager().registerEvents(new PlayerJoinListener(plugin), plugin);
			Bukkit.getServer().getPluginManager().registerEvents(new PlayerQuitListener(plugin), plugin);
			Bukkit.getServer().getPluginManager().registerEvents(new BlockBreakListener(plugin), plugin);
		} catch (Exception e1) {
			getPlugin().getProblems().add("Problem while loading events!");
		}
	}
	
	public void shutdownParkours() {
		// Parkours are unloaded first. Then every entry in the session map has end called on its
		// session.
		for(Parkour parkour : getPlugin().getManager().getParkours()) {
			parkour.unload();
		}
		Iterator<Entry<Player, ParkourSession>> iterator = getPlugin().getManager().getSessions().entrySet().iterator();
		while(iterator.hasNext()) {
			iterator.next().getValue().end();
		}
	}
	
	/**
	 * Builds the six settings items in a fixed order and hands the new list to the manager,
	 * replacing any earlier list.
	 */
	public void loadItems() {
		List<SettingsItem> items = new ArrayList<>();
		CancelParkourItem item1 = new CancelParkourItem(getPlugin());
		TeleportStartItem item2 = new TeleportStartItem(getPlugin());
		TeleportPointItem item3 = new TeleportPointItem(getPlugin());
		CancelCreateItem item4 = new CancelCreateItem(getPlugin());
		FinalizeCreateItem item5 = new FinalizeCreateItem(getPlugin());
		EditItem item6 = new EditItem(getPlugin());
		items.add(item1);
		items.add(item2);
		items.add(item3);
		items.add(item4);
		items.add(item5);
		items.add(item6);
		getPlugin().getManager().setItems(items);
	}
	
	/**
	 * Expects the layout Parkours.<name>.points.<id>, with world, x, y, z and yaw under each id,
	 * plus Parkours.<name>.status. It does nothing when the Parkours section is absent.
	 */
	public void loadParkours() {
		if(getPlugin().getManager().getParkoursConfig().getConfigurationSection("Parkours") == null) return;
		Set<String> data = getPlugin().getManager().getParkoursConfig().getConfigurationSection("Parkours").getKeys(false);
		Iterator<String> iterator = data.iterator();
		while(iterator.hasNext()) {
			String parkour_name = iterator.next();
			Parkour parkour = new Parkour(getPlugin(), parkour_name);
			// Each parkour must have a points section. A missing one yields null from
			// getConfigurationSection, and the getKeys call on it throws.
			Set<String> parkour_points = getPlugin().getManager().getParkoursConfig().getConfigurationSection("Parkours."+parkour_name+".points").getKeys(false);
			Iterator<String> iterator2 = parkour_points.iterator();
			while(iterator2.hasNext()) {
				String point_id = iterator2.next();
				ConfigurationSection path = getPlugin().getManager().getParkoursConfig().getConfigurationSection("Parkours."+parkour_name+".points."+point_id);
				String world = path.getString("world");
				int x = path.getInt("x");
				int y = path.getInt("y");
				int z = path.getInt("z");
				// Yaw is read as text and parsed, so it must be present and numeric or parsing
				// throws.
				float yaw = Float.valueOf(path.getString("yaw"));
				// Bukkit.getWorld returns null for an unknown world name, so the Location then
				// carries no world.
				Location location = new Location(Bukkit.getWorld(world), x, y, z, yaw, 0);
				// Coordinates are whole blocks and are moved to the block centre with pitch 0. For
				// example, x=10, z=-3 becomes 10.5 and -2.5.
				location = new Location(location.getWorld(), location.getBlockX() + 0.5, location.getBlockY(), location.getBlockZ() + 0.5, location.getYaw(), 0);
				// Point ids must be numeric keys. Id 1 is the start and the id equal to the point
				// count is the finish; the rest are checkpoints. With 5 points, ids 2 to 4 are
				// checkpoints. With a single point, id 1 is treated as the start because this test
				// comes first.
				if(Integer.valueOf(point_id) == 1) {
					// Each template must hold at least two lines, used as title and subtitle;
					// fewer lines make get(1) throw. '&' color codes are translated in place.
					List<String> template = getPlugin().getManager().getSettings().getStringList("Settings.template.start");
					for(int i = 0; i < template.size(); i++) {
						template.set(i, ChatColor.translateAlternateColorCodes('&', template.get(i)));
					}
					String title = template.get(0);
					String subtitle = template.get(1);
					FloatingTextBlock point = new FloatingTextBlock(Integer.valueOf(point_id), location, title, subtitle, "GOLD_PLATE", (byte)0);
					parkour.getPoints().add(point);
				} else if(Integer.valueOf(point_id) == parkour_points.size()) {
					List<String> template = getPlugin().getManager().getSettings().getStringList("Settings.template.finish");
					for(int i = 0; i < template.size(); i++) {
						template.set(i, ChatColor.translateAlternateColorCodes('&', template.get(i)));
					}
					String title = template.get(0);
					String subtitle = template.get(1);
					FloatingTextBlock point = new FloatingTextBlock(Integer.valueOf(point_id), location, title, subtitle, "GOLD_PLATE", (byte)0);
					parkour.getPoints().add(point);
				} else {
					List<String> template = getPlugin().getManager().getSettings().getStringList("Settings.template.checkpoint");
					for(int i = 0; i < template.size(); i++) {
						// %id becomes the point id minus one, so point 2 shows as checkpoint 1 and
						// point 4 as checkpoint 3.
						template.set(i, ChatColor.translateAlternateColorCodes('&', template.get(i).replace("%id", ""+(Integer.valueOf(point_id)-1))));
					}
					String title = template.get(0);
					String subtitle = template.get(1);
					// Checkpoints use IRON_PLATE, while the start and finish use GOLD_PLATE.
					FloatingTextBlock point = new FloatingTextBlock(Integer.valueOf(point_id), location, title, subtitle, "IRON_PLATE", (byte)0);
					parkour.getPoints().add(point);
				}
			}
			// The status text must match a ParkourState constant name exactly; valueOf throws on
			// any other text, including a missing value.
			parkour.setState(ParkourState.valueOf(getPlugin().getManager().getParkoursConfig().getConfigurationSection("Parkours."+parkour_name).getString("status")));
		}
	}

	public QuameMex getPlugin() {
		return this.plugin;
	}
	
}
