package org.quamemex.command;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.quamemex.language.LanguageKeys;
import org.quamemex.main.QuameMex;
import org.quamemex.parkour.Parkour;
import org.quamemex.util.Messenger;
import org.quamemex.session.ParkourSession;

public class CheckpointCommand
  extends SubCommand
{
  public CheckpointCommand(QuameMex plugin)
  {
    super(plugin);
  }
  
  @Override
  public void executeCommand(String[] args, Player player)
  {
    HashMap<Player, ParkourSession> map = getPlugin().getManager().getSessions();
    // A creation session has no run entry, so only a player running the parkour is teleported.
    if (map.containsKey(player) && map.get(player).getParkour().isPlaying(player))
    {
      Parkour parkour = map.get(player).getParkour();
      // Teleports to the point at index count minus 1. For example, 3 checkpoints reached gives
      // index 2.
      int content_player = parkour.getEntry(player).getTimes().size();
      player.teleport(parkour.getPoints().get(content_player - 1).getLocation());
    }
    else
    {
      // Sent to players who are not running a parkour.
      Messenger.send(player, LanguageKeys.raceKey, null);
    }
  }
  
  @Override
  public String getPermission()
  {
    return getPlugin().getManager().getSettings().getString("Settings.permissions.checkpoint-command");
  }
  
  @Override
  public int getMinArgs()
  {
    return 0;
  }
}
