// Stand-in for the Bukkit server API (1.12): what a server offers its plug-ins.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    ConsoleCommandSender getConsoleSender();

    Collection<? extends Player> getOnlinePlayers();

    World getWorld(String name);

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();
}
