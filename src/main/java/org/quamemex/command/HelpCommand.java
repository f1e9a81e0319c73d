/*
 * Sends the help message. It is gated by the same parkour-command permission setting as the bare
 * command, so that setting controls both.
 */
package org.quamemex.command;

import org.bukkit.entity.Player;
import org.quamemex.language.LanguageKeys;
import org.quamemex.main.QuameMex;
import org.quamemex.util.Messenger;

public class HelpCommand
  extends SubCommand
{
  public HelpCommand(QuameMex plugin)
  {
    super(plugin);
  }
  
  @Override
  public void executeCommand(String[] args, Player player)
  {
    Messenger.send(player, LanguageKeys.helpKey, null);
  }
  
  @Override
  public String getPermission()
  {
    return getPlugin().getManager().getSettings().getString("Settings.permissions.parkour-command");
  }
  
  @Override
  public int getMinArgs()
  {
    return 0;
  }
}
