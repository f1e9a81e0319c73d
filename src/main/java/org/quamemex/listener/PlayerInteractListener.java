/*
 * Routes left and right clicks by players in a session to the manager's settings items.
 * onPlayerInteract reads the main-hand item in a way that fits the server version and passes its
 * color-stripped display name and material to handleItemClick. That method finds the first
 * settings item with the same material and name and runs the action tied to its position in the
 * manager's list.
 */
package org.quamemex.listener;

import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.quamemex.server.ServerUtil;
import org.quamemex.items.CancelCreateItem;
import org.quamemex.items.CancelParkourItem;
import org.quamemex.items.EditItem;
import org.quamemex.items.FinalizeCreateItem;
import org.quamemex.items.SettingsItem;
import org.quamemex.items.TeleportPointItem;
import org.quamemex.items.TeleportStartItem;
import org.quamemex.session.ParkourSession;
import org.quamemex.main.QuameMex;

public class PlayerInteractListener implements Listener {

    public QuameMex plugin;

    public PlayerInteractListener(final QuameMex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerInteract(final PlayerInteractEvent event) {

        final HashMap<Player, ParkourSession> map = this.plugin.getManager().getSessions();

        final Player player = event.getPlayer();

        if (!map.containsKey(player)) {
            return;
        }

        // PHYSICAL actions, such as stepping on a pressure plate, fall outside this filter.
        if (event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK
                || event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            String item_name;
            Material item_stack;
            // 1.9+ does have hands.

            if (ServerUtil.serverVersion.isOlderThan(ServerUtil.ServerVersion.v1_9_R1)) {

                // Before 1.9 there is one hand, read through getItemInHand.
                final ItemStack item = event.getPlayer().getInventory().getItemInHand();

                if (item == null) {
                    return;
                }

                // An item without a display name cannot match any settings item, because settings
                // items are matched by name.
                if (item.getItemMeta() == null || item.getItemMeta().getDisplayName() == null) {
                    return;
                }

                item_name = ChatColor.stripColor(item.getItemMeta().getDisplayName());
                item_stack = item.getType();

            } else {

                // On later versions the event fires once per hand and only the main-hand one goes
                // on. On 1.9_R1 the check compares the main-hand item with the event's item
                // instead of using getHand.
                if (ServerUtil.serverVersion.isEqual(ServerUtil.ServerVersion.v1_9_R1)) {
                    if (!event.getPlayer().getInventory().getItemInMainHand().equals(event.getItem())) {
                        return;
                    }
                } else if (event.getHand() != EquipmentSlot.HAND) {
                    return;
                }

                final ItemStack item = event.getPlayer().getInventory().getItemInMainHand();

                if (item == null) {
                    return;
                }

                if (item.getItemMeta() == null || item.getItemMeta().getDisplayName() == null) {
                    return;
                }

                item_name = ChatColor.stripColor(player.getInventory().getItemInMainHand().getItemMeta().getDisplayName());
                item_stack = player.getInventory().getItemInMainHand().getType();
            }

            this.handleItemClick(event, item_name, item_stack);
        }
    }

    /**
     * The index picks the action: 0 cancels the run, 1 teleports to start, 2 teleports to the last
     * point, 3 cancels creation, 4 finishes creation and 5 removes the last point. The casts rely
     * on the manager list keeping that order.
     */
    public void handleItemClick(final PlayerInteractEvent event, final String item_name, final Material item_stack) {
        final Player player = event.getPlayer();
        final List<SettingsItem> items = this.getPlugin().getManager().getItems();

        for (int i = 0; i < items.size(); i++) {
            final ItemStack current_item = items.get(i).getItem();
            final String current_name = ChatColor.stripColor(items.get(i).getName());

            if (current_item.getType().equals(item_stack) && current_name.equals(item_name)) {

                // Cancelled before the action so the item's normal use does not also happen.
                event.setCancelled(true);

                switch (i) {
                    case 0:

                        ((CancelParkourItem) items.get(i)).cancelParkour(player);

                        break;
                    case 1:

                        ((TeleportStartItem) items.get(i)).teleportToStart(player);

                        break;
                    case 2:

                        ((TeleportPointItem) items.get(i)).teleportToLastPoint(player);

                        break;
                    case 3:

                        ((CancelCreateItem) items.get(i)).cancelCreation(player);

                        break;
                    case 4:

                        ((FinalizeCreateItem) items.get(i)).finishParkour(player);

                        break;
                    case 5:

                        ((EditItem) items.get(i)).removeLastPoint(player);

                        break;
                    default:
                        break;
                }

                // Only the first match acts; a click that matches nothing is left uncancelled.
                return;
            }
        }
    }

    public QuameMex getPlugin() {
        return this.plugin;
    }

}
