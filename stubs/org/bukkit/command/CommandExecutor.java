// Stand-in for the Bukkit server API (1.12): runs a plug-in's command.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
