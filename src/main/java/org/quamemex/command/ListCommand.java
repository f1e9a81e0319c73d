/*
 * Sends the list header, then either the raw text "Empty" or one colour-coded line per registered
 * parkour showing its name, point count and state.
 */
package org.quamemex.command;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.quamemex.language.LanguageKeys;
import org.quamemex.main.QuameMex;
import org.quamemex.parkour.Parkour;
import org.quamemex.util.Messenger;

public class ListCommand
  extends SubCommand
{
  public ListCommand(QuameMex plugin)
  {
    super(plugin);
  }
  
  @Override
  public void executeCommand(String[] args, Player player)
  {
    Messenger.send(player, LanguageKeys.listKey, null);
    if (getPlugin().getManager().getParkours().isEmpty()) {
      Messenger.sendRaw(player, "Empty");
    } else {
      for (Parkour parkour : getPlugin().getManager().getParkours()) {
        // translateAlternateColorCodes turns the '&' codes into colours. &e&l makes the name bold
        // yellow, &7 makes the following text gray, and &l bolds the state.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&l" + parkour.getName() + "&7 - &7Points: " + parkour.getPoints().size() + ", Status: &l" + parkour.getState().toString()));
      }
    }
  }
  
  @Override
  public String getPermission()
  {
    return getPlugin().getManager().getSettings().getString("Settings.permissions.list-command");
  }
  
  @Override
  public int getMinArgs()
  {
    return 0;
  }
}
