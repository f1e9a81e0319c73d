/*
 * Checks what happens as players and the plug-in itself come and go. A joining player sees the
 * text lines of every built parkour. Quitting mid-run ends both the run and the session and puts
 * slot 7's item back. Quitting while creating drops the draft and the block it placed. Disabling
 * removes the lines and ends sessions but keeps the plates, and the next start loads the parkour
 * again, still ON.
 */
package org.quamemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;
import org.quamemex.parkour.Parkour;
import org.quamemex.parkour.ParkourState;

public class LifecycleTest extends ServerTest {

    @Test
    public void joiningShowsEveryLineAndQuittingDropsRunsAndDrafts() {
        CraftPlayer op = join("Op", "op Op");
        Parkour parkour = build("Op", "Test", 10, 12);
        CraftPlayer alex = join("Alex");
        // A parkour with only a start and a finish shows four lines: a title and a hint for each
        // point.
        assertEquals(Arrays.asList("Start", "Step on the plate to begin", "Finish", "Step on the plate to end the run"), shown(alex));
        alex.getInventory().setItem(7, new ItemStack(Material.STONE));
        // Stepping on the start plate at x 10 begins a run, so the quit that follows must undo a
        // live run, not an idle player.
        run("move Alex 10 64 0", "quit Alex");
        assertFalse(parkour.isPlaying(alex) || inSession(alex));
        assertEquals(Material.STONE, slot(alex, 7).getType());
        // Op starts a draft and places one block at x 20 before quitting; the draft must leave the
        // list and the block turn back to air, while Op's four lines of Test remain.
        run("cmd Op parkour create Draft", "hold Op 0", "place Op 20 64 0", "quit Op");
        assertEquals(Arrays.asList(parkour), parkours());
        assertEquals(Material.AIR, block(20, 64, 0));
        assertEquals(4, shown(op).size());
        assertFalse(inSession(op));
    }

    @Test
    public void disableTakesTheLinesAwayEndsSessionsAndKeepsThePlates() throws Exception {
        join("Op", "op Op");
        build("Op", "Test", 10, 12);
        CraftPlayer alex = join("Alex");
        alex.getInventory().setItem(7, new ItemStack(Material.STONE));
        run("move Alex 10 64 0");
        // Alex is mid-run when the plug-in stops, so the lines, slot 7 and the plates are all
        // checked against a stopped plug-in.
        server.disablePlugin();
        assertTrue(shown(alex).isEmpty());
        assertEquals(Material.STONE, slot(alex, 7).getType());
        assertEquals(Material.GOLD_PLATE, block(10, 64, 0));
        // Restarting on the same temporary folder must bring back the saved parkour and its state.
        start(folder.getRoot());
        assertEquals("Test", parkours().get(0).getName());
        assertEquals(ParkourState.ON, parkours().get(0).getState());
        assertEquals(Material.GOLD_PLATE, block(12, 64, 0));
    }
}
