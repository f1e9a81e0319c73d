/*
 * Hotbar item that aborts a parkour still being built: it ends the player's creation session,
 * tells them the named parkour was cancelled, deletes the parkour and drops it from the manager's
 * parkour list and from the session map.
 */
package org.quamemex.items;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.quamemex.display.SkullItemFactory;
import org.quamemex.language.LanguageKeys;
import org.quamemex.main.QuameMex;
import org.quamemex.parkour.Parkour;
import org.quamemex.session.ParkourSession;

public class CancelCreateItem extends SettingsItem {

    public CancelCreateItem(QuameMex plugin) {
        super(plugin,"Settings.items.create-cancel",  new SkullItemFactory("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvM2NjNDcwYWUyNjMxZWZkZmFmOTY3YjM2OTQxM2JjMjQ1MWNkN2EzOTQ2NWRhNzgzNmE2YzdhMTRlODc3In19fQ==").getSkull());
    }

    public void cancelCreation(Player player) {
        HashMap<Player, ParkourSession> map = getPlugin().getManager().getSessions();
        // The parkour is read before the session ends so its name and deletion stay reachable; the
        // player must have a session in the map.
        Parkour parkour = map.get(player).getParkour();
        map.get(player).end();
        player.sendMessage(getPlugin().getManager().getLanguage().getMessage(LanguageKeys.cancelKey).replace("%parkour", parkour.getName()));
        parkour.delete();
        getPlugin().getManager().getParkours().remove(parkour);
        map.remove(player);
    }

}
