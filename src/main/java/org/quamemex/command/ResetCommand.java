/*
 * Teleports a player who has a session back to the first point of that session's parkour and
 * confirms it. Players without a session get the raceKey message.
 */
package org.quamemex.command;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.quamemex.language.LanguageKeys;
import org.quamemex.main.QuameMex;
import org.quamemex.parkour.Parkour;
import org.quamemex.util.Messenger;
import org.quamemex.session.ParkourSession;

public class ResetCommand
  extends SubCommand
{
  public ResetCommand(QuameMex plugin)
  {
    super(plugin);
  }
  
  @Override
  public void executeCommand(String[] args, Player player)
  {
    HashMap<Player, ParkourSession> map = getPlugin().getManager().getSessions();
    // No isPlaying check is made here, so any session in the map qualifies.
    if (map.containsKey(player))
    {
      Parkour parkour = map.get(player).getParkour();
      // Precondition: the parkour has at least one point, since get(0) on an empty list throws
      // IndexOutOfBoundsException.
      player.teleport(parkour.getPoints().get(0).getLocation());
      Messenger.send(player, LanguageKeys.teleportKey, null);
    }
    else
    {
      Messenger.send(player, LanguageKeys.raceKey, null);
    }
  }
  
  @Override
  public String getPermission()
  {
    return getPlugin().getManager().getSettings().getString("Settings.permissions.reset-command");
  }
  
  @Override
  public int getMinArgs()
  {
    return 0;
  }
}
