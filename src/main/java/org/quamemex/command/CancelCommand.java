/*
 * Ends the caller's parkour session if there is one. The player is removed from the parkour's
 * entries, the session is ended, and the session is dropped from the manager's session map. The
 * cancelled message is sent in every case, even when there was no session.
 */
package org.quamemex.command;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.quamemex.language.LanguageKeys;
import org.quamemex.main.QuameMex;
import org.quamemex.parkour.Parkour;
import org.quamemex.util.Messenger;
import org.quamemex.session.ParkourSession;

public class CancelCommand
  extends SubCommand
{
  public CancelCommand(QuameMex plugin)
  {
    super(plugin);
  }
  
  @Override
  public void executeCommand(String[] args, Player player)
  {
    HashMap<Player, ParkourSession> map = getPlugin().getManager().getSessions();
    if (map.containsKey(player))
    {
      Parkour parkour = map.get(player).getParkour();
      // The parkour and session are read before map.remove, which is why removal comes last.
      parkour.removeEntry(player);
      map.get(player).end();
      map.remove(player);
    }
    Messenger.send(player, LanguageKeys.cancelledKey, null);
  }
  
  @Override
  public String getPermission()
  {
    return getPlugin().getManager().getSettings().getString("Settings.permissions.cancel-command");
  }
  
  @Override
  public int getMinArgs()
  {
    return 0;
  }
}
