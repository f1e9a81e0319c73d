/*
 * Runs parkour play from player movement. On each move, a player in a session whose parkour is ON
 * loses flight. When the block at the player's position is a gold or iron plate, every point of
 * every parkour on that block is handled: id 1 starts or restarts a run, the last point's id
 * finishes it, and any other id is a checkpoint. Run state lives in the manager's session map and
 * in the parkour entry's times list, where index 0 is the start and each reached checkpoint
 * appends one time.
 */
package org.quamemex.listener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.quamemex.display.BlockLookup;
import org.quamemex.display.FloatingTextBlock;
import org.quamemex.language.LanguageKeys;
import org.quamemex.parkour.Parkour;
import org.quamemex.parkour.ParkourState;
import org.quamemex.session.HistoryEntry;
import org.quamemex.util.Messenger;
import org.quamemex.session.ParkourSession;
import org.quamemex.main.QuameMex;

public class PlayerMoveListener implements Listener {

    public QuameMex plugin;

    public PlayerMoveListener(final QuameMex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerMove(final PlayerMoveEvent event) {

        final Player player = event.getPlayer();

        final Location location = player.getLocation();

        if (this.plugin.getManager().getSessions().containsKey(player)) {
            // Only ON parkours strip flight; a session whose parkour is OFF, as during creation,
            // keeps it.
            if (this.plugin.getManager().getSessions().get(player).getParkour().getState() == ParkourState.ON) {
                if (player.isFlying()) {
                    player.setAllowFlight(false);
                    player.setFlying(false);
                }
            }
        }

        // Tests the block at the player's position. Moving while still on a plate fires this
        // again, so every branch below must tolerate repeats.
        if (location.getBlock().getType().equals(BlockLookup.match("GOLD_PLATE", (byte) 0).getMaterial()) || location.getBlock().getType()
                .equals(BlockLookup.match("IRON_PLATE", (byte) 0).getMaterial())) {
            // Parkour points are pressure plates.

            for (final Parkour parkour : this.getPlugin().getManager().getParkours()) {

                for (final FloatingTextBlock point : parkour.getPoints()) {

                    if (this.isSameBlock(location, point.getLocation())) {

                        // Stepping on any point of an OFF parkour only warns. The return ends the
                        // whole handler, so no other parkour is checked for this move.
                        if (parkour.getState() == ParkourState.OFF) {

                            parkour.sendMessage(player, LanguageKeys.disabledKey);
                            return;

                        } else if (point.getId() == 1) {

                            if (!parkour.isPlaying(player)) {

                                // A player already in any session, for another parkour or a
                                // creation, cannot start a new run here.
                                if (plugin.getManager().getSessions().containsKey(player)) {
                                    parkour.sendMessage(player, LanguageKeys.startedKey);
                                    return;
                                }

                                // Records the run with the current time as its start.
                                final HistoryEntry history_player = new HistoryEntry(getPlugin(), parkour, player, System.currentTimeMillis());
                                parkour.getHistory().add(history_player);

                                final HashMap<String, String> map = new HashMap<String, String>();
                                map.put("%parkour", parkour.getName());

                                Messenger.send(player, LanguageKeys.startKey, map);
                                parkour.refresh(player);

                                final HashMap<Player, ParkourSession> cache = plugin.getManager().getSessions();
                                cache.put(player, new ParkourSession(player, parkour));

                                // Slots 3 to 5 get the settings items at indexes 2, 1 and 0, which
                                // PlayerInteractListener maps to teleport to last point, teleport
                                // to start and cancel run.
                                player.getInventory().setItem(3, this.getPlugin().getManager().getItems().get(2).getItem());
                                player.getInventory().setItem(4, this.getPlugin().getManager().getItems().get(1).getItem());
                                player.getInventory().setItem(5, this.getPlugin().getManager().getItems().get(0).getItem());

                            } else {

                                // Standing on the start again during a run restarts it: unless the
                                // player is locked, the entry is replaced by one stamped now,
                                // while the session stays.
                                if (!parkour.getLockedPlayers().contains(player)) {
                                    parkour.removeEntry(player);

                                    final HistoryEntry history_player = new HistoryEntry(getPlugin(), parkour, player, System.currentTimeMillis());
                                    parkour.getHistory().add(history_player);

                                    parkour.sendMessage(player, LanguageKeys.resetKey);
                                }

                            }

                        } else if (point.getId() == parkour.getPoints().get(parkour.getPoints().size() - 1).getId()) {
                            //Finish point

                            if (!parkour.isPlaying(player)) {
                                // Reaching the finish without a run only sends a notice.
                                parkour.sendMessage(player, LanguageKeys.notifyKey);
                            } else {

                                // The session ends before any result is known, so a finish, good
                                // or failed, closes it.
                                final HashMap<Player, ParkourSession> cache = this.getPlugin().getManager().getSessions();
                                ParkourSession session = cache.get(player);
                                session.end();
                                cache.remove(player);

                                // A run that hit every checkpoint has one time per point except
                                // the finish. With 4 points, the start plus checkpoints 2 and 3
                                // give 3 times, which equals 4 - 1.
                                final int content_points = parkour.getPoints().size() - 1;
                                final int content_player = parkour.getEntry(player).getTimes().size();

                                final List<Long> data = parkour.getEntry(player).getTimes();

                                // UTC keeps the time zone from shifting elapsed milliseconds, so
                                // 83,456 ms prints as 01:23.456.
                                final DateFormat time_format = new SimpleDateFormat("mm:ss.SSS");
                                time_format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                // The total time counts from index 0, the start time.
                                final String time = time_format.format(System.currentTimeMillis() - data.get(0));
                                final Long finish_time = System.currentTimeMillis() - data.get(0);

                                if (content_points == content_player) {

                                    // Segment time is measured from the last checkpoint. Point k
                                    // is reached at index k - 1, so the finish with id 4 measures
                                    // from data[2], stamped at point 3.
                                    final String point_time = time_format.format(System.currentTimeMillis() - data.get(point.getId() - 2));
                                    final Long timeLong = System.currentTimeMillis() - data.get(point.getId() - 2);

                                    final HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("%parkour", parkour.getName());

                                    // Shown ids leave out the start, so the finish with id 4
                                    // prints as 3.
                                    map.put("%point_id", "" + (point.getId() - 1));

                                    map.put("%time", time);
                                    map.put("%point_time", point_time);

                                    // The finish total is stored under id + 1 and the last segment
                                    // under id, so both can be kept for one point; with id 4 the
                                    // total lives at 5.
                                    if (parkour.getEntry(player).getBestTimes().containsKey(point.getId() + 1)) {

                                        // The map is filled before the comparison, so record
                                        // messages still show the previous best.
                                        map.put("%time_best", time_format.format(parkour.getEntry(player).getBestTimes().get(point.getId() + 1)));
                                        map.put("%point_best", time_format.format(parkour.getEntry(player).getBestTimes().get(point.getId())));

                                        if (finish_time < parkour.getEntry(player).getBestTimes().get(point.getId() + 1)) {

                                            parkour.saveTime(player, point.getId() + 1, finish_time);
                                            parkour.getEntry(player).getBestTimes().put(point.getId() + 1, finish_time);

                                            Messenger.send(player, LanguageKeys.finishRecordKey, map);
                                        } else {
                                            Messenger.send(player, LanguageKeys.finishOldKey, map);
                                        }

                                        // The last segment is compared on its own, so a slow total
                                        // can still set a segment record.
                                        if (timeLong < parkour.getEntry(player).getBestTimes().get(point.getId())) {

                                            parkour.saveTime(player, point.getId(), timeLong);
                                            parkour.getEntry(player).getBestTimes().put(point.getId(), timeLong);

                                            Messenger.send(player, LanguageKeys.pointRecordKey, map);
                                        } else {
                                            Messenger.send(player, LanguageKeys.pointOldKey, map);
                                        }

                                    } else {

                                        // On a first finish the total is saved without comparison
                                        // and the finish-new message is sent.
                                        parkour.saveTime(player, point.getId() + 1, finish_time);
                                        parkour.getEntry(player).getBestTimes().put(point.getId() + 1, finish_time);

                                        Messenger.send(player, LanguageKeys.finishNewKey, map);
                                    }

                                    // Sets a segment best when none existed, which for the finish
                                    // segment happens on the first completed run.
                                    if (!parkour.getEntry(player).getBestTimes().containsKey(point.getId())) {

                                        parkour.saveTime(player, point.getId(), timeLong);
                                        parkour.getEntry(player).getBestTimes().put(point.getId(), timeLong);

                                        Messenger.send(player, LanguageKeys.pointNewKey, map);
                                    }

                                    // Clears the run entry once the times are saved.
                                    parkour.removeEntry(player);
                                    parkour.refresh(player);

                                } else {

                                    // Any other count, such as one from a skipped checkpoint,
                                    // fails the run without saving times.
                                    final HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("%parkour", parkour.getName());

                                    Messenger.send(player, LanguageKeys.failedKey, map);

                                    parkour.refresh(player);
                                    parkour.removeEntry(player);

                                }

                            }

                        } else {
                            // Checkpoints do nothing for players not in a run.
                            if (parkour.isPlaying(player)) {

                                final List<Long> data = parkour.getEntry(player).getTimes();

                                // Skipping ahead fails the run. With times of size 2 (start and
                                // point 2), the next expected id is 3, and stepping on 4 ends the
                                // session.
                                if (point.getId() > data.size() + 1) {

                                    final HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("%parkour", parkour.getName());

                                    final HashMap<Player, ParkourSession> cache = this.getPlugin().getManager().getSessions();
                                    ParkourSession session = cache.get(player);
                                    session.end();
                                    cache.remove(player);

                                    Messenger.send(player, LanguageKeys.failedKey, map);
                                    parkour.refresh(player);
                                    parkour.removeEntry(player);

                                    return;
                                } else if (point.getId() == data.size() + 1) {

                                    // Only the expected next point counts. Lower ids are ignored,
                                    // which stops a player standing on a plate, and so firing move
                                    // events, from counting it twice.
                                    final DateFormat time_format = new SimpleDateFormat("mm:ss.SSS");
                                    time_format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    final String time = time_format.format(System.currentTimeMillis() - data.get(0));
                                    final String point_time = time_format.format(System.currentTimeMillis() - data.get(point.getId() - 2));
                                    final Long timeLong = System.currentTimeMillis() - data.get(point.getId() - 2);

                                    final HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("%parkour", parkour.getName());

                                    map.put("%point_id", "" + (point.getId() - 1));

                                    map.put("%time", time);
                                    map.put("%point_time", point_time);

                                    // Only %point_best is added here; checkpoint messages carry no
                                    // total best.
                                    if (parkour.getEntry(player).getBestTimes().containsKey(point.getId())) {

                                        map.put("%point_best", time_format.format(parkour.getEntry(player).getBestTimes().get(point.getId())));

                                        // A lower segment time replaces the best both through
                                        // saveTime and in the entry's best-time map.
                                        if (timeLong < parkour.getEntry(player).getBestTimes().get(point.getId())) {

                                            parkour.saveTime(player, point.getId(), timeLong);
                                            parkour.getEntry(player).getBestTimes().put(point.getId(), timeLong);

                                            Messenger.send(player, LanguageKeys.pointKey, map);
                                            Messenger.send(player, LanguageKeys.pointRecordKey, map);
                                        } else {
                                            Messenger.send(player, LanguageKeys.pointKey, map);
                                            Messenger.send(player, LanguageKeys.pointOldKey, map);
                                        }

                                    } else {

                                        parkour.saveTime(player, point.getId(), timeLong);
                                        parkour.getEntry(player).getBestTimes().put(point.getId(), timeLong);

                                        Messenger.send(player, LanguageKeys.pointKey, map);
                                        Messenger.send(player, LanguageKeys.pointNewKey, map);
                                    }

                                    // Appended after the messages, because the times above read
                                    // data[id - 2] from the list as it was. The new size makes
                                    // this id equal to size, so further moves on the same plate
                                    // skip it.
                                    data.add(System.currentTimeMillis());

                                }

                            }
                        }

                    }

                }

            }

        }

    }

    /**
     * Same block test as in BlockBreakListener: world name plus floored coordinates.
     */
    public boolean isSameBlock(final Location location1, final Location location2) {

        if (location1.getWorld().getName().equals(location2.getWorld().getName())) {
            if (location1.getBlockX() == location2.getBlockX()) {
                if (location1.getBlockY() == location2.getBlockY()) {
                    return location1.getBlockZ() == location2.getBlockZ();
                }
            }
        }

        return false;
    }

    public QuameMex getPlugin() {
        return this.plugin;
    }

}
