/*
 * Starts a creation session for a new parkour named by args[1]. It refuses if the player already
 * has a session or if a parkour with that name exists, compared ignoring case. The new session is
 * stored in the manager's session map, and tool items fill hotbar slots 0, 1, 2 and 8.
 */
package org.quamemex.command;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.quamemex.items.CreatePointItem;
import org.quamemex.language.LanguageKeys;
import org.quamemex.main.QuameMex;
import org.quamemex.parkour.Parkour;
import org.quamemex.util.Messenger;
import org.quamemex.session.ParkourSession;

public class CreateCommand
  extends SubCommand
{
  public CreateCommand(QuameMex plugin)
  {
    super(plugin);
  }
  
  @Override
  public void executeCommand(String[] args, Player player)
  {
    HashMap<Player, ParkourSession> map = getPlugin().getManager().getSessions();
    if (map.containsKey(player))
    {
      Messenger.send(player, LanguageKeys.modeKey, null);
      return;
    }
    for (Parkour parkour : getPlugin().getManager().getParkours()) {
      // args[1] exists because getMinArgs is 1 and the dispatcher checks that before calling.
      if (parkour.getName().equalsIgnoreCase(args[1]))
      {
        HashMap<String, String> placeholder = new HashMap();
        placeholder.put("%parkour", parkour.getName());
        Messenger.send(player, LanguageKeys.existKey, placeholder);
        return;
      }
    }
    // The new parkour is not added to the manager's parkour list here; only the session holds it.
    Parkour parkour = new Parkour(this.plugin, args[1]);
    map.put(player, new ParkourSession(player, parkour));
    player.getInventory().setItem(0, new CreatePointItem(this.plugin, CreatePointItem.PointType.START, 0).getItem());
    // Items at indices 5, 4 and 3 of the manager's list go to slots 1, 2 and 8, and slot 0 gets a
    // freshly built start-point item.
    player.getInventory().setItem(1, getPlugin().getManager().getItems().get(5).getItem());
    player.getInventory().setItem(2, getPlugin().getManager().getItems().get(4).getItem());
    player.getInventory().setItem(8, getPlugin().getManager().getItems().get(3).getItem());
  }
  
  @Override
  public String getPermission()
  {
    return getPlugin().getManager().getSettings().getString("Settings.permissions.create-command");
  }
  
  @Override
  public int getMinArgs()
  {
    return 1;
  }
}
