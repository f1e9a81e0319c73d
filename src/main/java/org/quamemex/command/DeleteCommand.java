/*
 * Removes the parkour named by args[1], ignoring case. It is deleted, its "Parkours.<name>" entry
 * is set to null in the parkour config, the config is saved and reloaded, and the parkour is
 * dropped from the manager's list.
 */
package org.quamemex.command;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.quamemex.language.LanguageKeys;
import org.quamemex.main.QuameMex;
import org.quamemex.parkour.Parkour;
import org.quamemex.parkour.ParkourState;
import org.quamemex.util.Messenger;

public class DeleteCommand
  extends SubCommand
{
  public DeleteCommand(QuameMex plugin)
  {
    super(plugin);
  }
  
  @Override
  public void executeCommand(String[] args, Player player)
  {
    Parkour delete = null;
    for (Parkour parkour : getPlugin().getManager().getParkours()) {
      if (parkour.getName().equalsIgnoreCase(args[1]))
      {
        // A match in state OFF stops the command with the enabledKey message; a match in any other
        // state is deleted.
        if (parkour.getState() != ParkourState.OFF)
        {
          delete = parkour;
          parkour.delete();
        }
        else
        {
          Messenger.send(player, LanguageKeys.enabledKey, null);
          return;
        }
      }
    }
    // Reached with null when no name matched, so the typed name is echoed back.
    if (delete == null)
    {
      HashMap<String, String> placeholder = new HashMap();
      placeholder.put("%parkour", args[1]);
      Messenger.send(player, LanguageKeys.notExistKey, placeholder);
      return;
    }
    // delete.getName() keeps the parkour's stored casing, not the casing the player typed.
    getPlugin().getManager().getParkoursConfig().set("Parkours." + delete.getName(), null);
    getPlugin().getManager().getParkoursConfig().saveAndReload();
    
    // Removal waits until after the loop, so the list is not changed while it is being iterated.
    getPlugin().getManager().getParkours().remove(delete);
  }
  
  @Override
  public String getPermission()
  {
    return getPlugin().getManager().getSettings().getString("Settings.permissions.delete-command");
  }
  
  @Override
  public int getMinArgs()
  {
    return 1;
  }
}
