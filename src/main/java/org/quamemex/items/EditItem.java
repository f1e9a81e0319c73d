/*
 * Hotbar item that undoes the most recent point while a parkour is being created. With no points
 * it only sends the empty message and the session stays open; otherwise it removes the last point
 * and rebuilds the point item in slot 0 from the new count.
 */
package org.quamemex.items;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.quamemex.display.SkullItemFactory;
import org.quamemex.language.LanguageKeys;
import org.quamemex.main.QuameMex;
import org.quamemex.parkour.Parkour;
import org.quamemex.util.Messenger;
import org.quamemex.session.ParkourSession;

public class EditItem extends SettingsItem {

    public EditItem(QuameMex plugin) {
        super(plugin, "Settings.items.create-rubber",  new SkullItemFactory("eyJ0aW1lc3RhbXAiOjE1NjA0Nzc4MDYyNjgsInByb2ZpbGVJZCI6IjI0NDc5MTkxNmYyMjQ5NWY5M2MwYjRjYmNmOTI1Y2ZmIiwicHJvZmlsZU5hbWUiOiJraW1uYnJpIiwic2lnbmF0dXJlUmVxdWlyZWQiOnRydWUsInRleHR1cmVzIjp7IlNLSU4iOnsidXJsIjoiaHR0cDovL3RleHR1cmVzLm1pbmVjcmFmdC5uZXQvdGV4dHVyZS9lMDQxY2JjZmVmNmY3NjRlODY4Y2RlNGQ2NWE0Y2FkODA3Yzc1NGMxNmUwNTRlM2FhY2MzYTgwNzZhN2Q1MGRjIn19fQ").getSkull());
    }

    public void removeLastPoint(Player player) {
        HashMap<Player, ParkourSession> map = getPlugin().getManager().getSessions();
        Parkour parkour = map.get(player).getParkour();
        HashMap<String, String> placeholder = new HashMap<>();
        placeholder.put("%parkour", parkour.getName());
        if (parkour.getPoints().size() == 0) {
            Messenger.send(player, LanguageKeys.emptyKey, placeholder);
            return;
        }
        player.sendMessage(getPlugin().getManager().getLanguage().getMessage(LanguageKeys.rubberKey)
            .replace("%parkour", parkour.getName()));
        parkour.removeLastPoint();
        // The remaining count picks the replacement: 0 gives back the start item, anything else a
        // checkpoint item with that stack size. Removing from start plus two checkpoints leaves 2,
        // the same item that was handed out after the second point was placed.
        int id = map.get(player).getParkour().getPoints().size();
        if (id == 0) {
            player.getInventory().setItem(0, new CreatePointItem(getPlugin(), CreatePointItem.PointType.START, 1).getItem());
        } else {
            player.getInventory().setItem(0, new CreatePointItem(getPlugin(), CreatePointItem.PointType.POINT, id).getItem());
        }
    }

}
