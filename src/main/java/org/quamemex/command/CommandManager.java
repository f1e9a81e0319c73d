/*
 * Dispatches the plugin's command to sub-commands by its first argument. Only players are handled.
 * With no arguments, the caller gets the version message if they hold the parkour-command
 * permission or are op. Otherwise each registered alias is compared to args[0], ignoring case, and
 * a match runs its SubCommand when both the permission check and the minimum argument count pass.
 */
package org.quamemex.command;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.quamemex.language.LanguageKeys;
import org.quamemex.main.QuameMex;
import org.quamemex.util.Messenger;

public class CommandManager
  implements CommandExecutor
{
  private Map<String, SubCommand> subCommands = new HashMap();
  private QuameMex plugin;
  
  public CommandManager(QuameMex plugin)
  {
    // Keys are lowercase aliases, and onCommand compares them ignoring case, so "Create" also
    // reaches CreateCommand.
    this.subCommands.put("create", new CreateCommand(plugin));
    this.subCommands.put("delete", new DeleteCommand(plugin));
    this.subCommands.put("list", new ListCommand(plugin));
    this.subCommands.put("help", new HelpCommand(plugin));
    this.subCommands.put("checkpoint", new CheckpointCommand(plugin));
    this.subCommands.put("reset", new ResetCommand(plugin));
    this.subCommands.put("cancel", new CancelCommand(plugin));
    
    this.plugin = plugin;
  }
  
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
  {
    if (!(sender instanceof Player)) {
      // Bukkit treats false as unhandled and shows the command's usage message.
      return false;
    }
    Player player = (Player)sender;
    if (args.length < 1)
    {
      if ((player.hasPermission(getPlugin().getManager().getSettings().getString("Settings.permissions.parkour-command"))) || (player.isOp()))
      {
        HashMap<String, String> placeholder = new HashMap();
        placeholder.put("%version", getPlugin().getDescription().getVersion());
        Messenger.send(player, LanguageKeys.parkourKey, placeholder);
      }
      else
      {
        Messenger.send(player, LanguageKeys.permissionKey, null);
      }
    }
    else
    {
      String subCommand = args[0];
      boolean subCommandFound = false;
      for (String alias : getSubCommands().keySet()) {
        if (alias.equalsIgnoreCase(subCommand))
        {
          SubCommand executor = getSubCommands().get(alias);
          boolean shouldExecute = true;
          // An empty permission string lets anyone run the sub-command.
          if (!executor.getPermission().isEmpty())
          {
            shouldExecute = player.hasPermission(executor.getPermission());
            // The denial message goes only to non-ops, while shouldExecute follows the permission
            // alone.
            if ((!sender.isOp()) && (!player.hasPermission(executor.getPermission()))) {
              Messenger.send(player, LanguageKeys.permissionKey, null);
            }
          }
          // args still holds the alias at index 0, so args.length - 1 counts the remaining
          // arguments: "create foo" gives 1, which meets a minimum of 1.
          if ((shouldExecute) && (args.length - 1 >= executor.getMinArgs())) {
            executor.executeCommand(args, player);
          }
          subCommandFound = true;
        }
      }
      // Sent only when no alias matched; a matched command with too few arguments sends nothing.
      if (!subCommandFound) {
        Messenger.send(player, LanguageKeys.unknownKey, null);
      }
    }
    return true;
  }
  
  public Map<String, SubCommand> getSubCommands()
  {
    return this.subCommands;
  }
  
  public QuameMex getPlugin()
  {
    return this.plugin;
  }
}
