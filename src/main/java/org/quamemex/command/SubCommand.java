/*
 * Base class for each sub-command that CommandManager dispatches. It keeps the plugin and declares
 * execution, the permission string checked before running, and the minimum argument count.
 */
package org.quamemex.command;

import org.bukkit.entity.Player;
import org.quamemex.main.QuameMex;

public abstract class SubCommand
{
  protected QuameMex plugin;
  
  public SubCommand(QuameMex plugin)
  {
    this.plugin = plugin;
  }
  
  public abstract void executeCommand(String[] args, Player player);
  
  public abstract String getPermission();
  
  // Number of arguments needed after the sub-command name
  public abstract int getMinArgs();
  
  public QuameMex getPlugin()
  {
    return this.plugin;
  }
}
