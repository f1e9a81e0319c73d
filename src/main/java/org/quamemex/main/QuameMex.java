/*
 * Plugin entry point. On enable it stores the static instance, creates empty problem and warning
 * lists, builds the ParkourManager and runs the setup steps in order. On disable it shuts down
 * parkours and cancels this plugin's scheduled tasks.
 */
package org.quamemex.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class QuameMex extends JavaPlugin {
	
	private static QuameMex instance;
	private ParkourManager manager;
	private List<String> problems,warnings;
	
	public void onEnable() {
		instance = this;
		// The lists must exist before the manager and setup run, because setup steps add problems
		// to them.
		problems = new ArrayList<>();
		warnings = new ArrayList<>();
		manager = new ParkourManager(this);
		getManager().getSetup().registerListeners();
		getManager().getSetup().loadParkours();
		getManager().getSetup().loadItems();
		// Runs last so the report includes every problem recorded above.
		getManager().getSetup().printStatus();
	}
	
	public void onDisable() {
		getManager().getSetup().shutdownParkours();
		getServer().getScheduler().cancelTasks(this);
	}
	
	public static QuameMex getInstance() {
		// Null until onEnable has run.
		return instance;
	}
	
	public ParkourManager getManager() {
		return manager;
	}
	
	public List<String> getProblems() {
		return problems;
	}
	
	public List<String> getWarnings() {
		return warnings;
	}
	
}
