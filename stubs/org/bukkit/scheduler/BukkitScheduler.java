// Stand-in for the Bukkit server API (1.12): the server's task scheduler. The plug-in schedules
// nothing, so no task is kept; cancelling tells the console.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    public void cancelTasks(JavaPlugin plugin) {
        // Bukkit sends no message.
        Bukkit.getConsoleSender().sendMessage("Tasks of " + plugin.getDescription().getName() + " cancelled.");
    }
}
