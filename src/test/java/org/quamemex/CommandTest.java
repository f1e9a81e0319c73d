/*
 * Drives the /parkour command and checks the chat lines each sub-command leaves, covering
 * permission refusals, help, unknown sub-commands, list, create, checkpoint, reset, cancel and
 * delete. Scripted steps such as op, perm, cmd, move, hold and place are passed as strings to join
 * and run. The results are read from each player's received messages, the world's blocks, the
 * manager's parkour list and the saved files.
 */
package org.quamemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;
import org.quamemex.parkour.Parkour;
import org.quamemex.parkour.ParkourState;

public class CommandTest extends ServerTest {

    /**
     * The reply every command gives when the player lacks the node it needs; several tests compare
     * against it.
     */
    private static final String PERMISSION = "You do not have permission to do that.";

    @Test
    public void parkourShowsTheVersionOrRefusesAndRoutesHelpAndUnknown() {
        String version = "Parkour plugin version 1.0. Type /parkour help for the commands.";
        CraftPlayer plain = join("Plain", "cmd Plain parkour");
        CraftPlayer granted = join("Granted", "perm Granted quamemex.parkour", "cmd Granted parkour");
        // HELP in capitals still reaches help, while fly is an unknown sub-command whose reply
        // comes last.
        CraftPlayer op = join("Op", "op Op", "cmd Op parkour", "cmd Op parkour HELP", "cmd Op parkour fly");
        assertEquals(Arrays.asList(PERMISSION), plain.getMessages());
        assertEquals(Arrays.asList(version), granted.getMessages());
        assertEquals(version, op.getMessages().get(0));
        assertEquals("Parkour commands:", op.getMessages().get(1));
        // The help header is at index 1, so index 7 is the sixth help line, the cancel entry.
        assertEquals("/parkour cancel - leave the parkour", op.getMessages().get(7));
        assertEquals("Unknown sub-command. Type /parkour help.", last(op));
    }

    @Test
    public void aLackingNodeOrArgumentRunsNothingAndAnEmptyNodeIsNoCheck() {
        // Alex holds no node, so create is refused with the permission text.
        CraftPlayer alex = join("Alex", "cmd Alex parkour create Test");
        assertEquals(PERMISSION, last(alex));
        // With quamemex.create but no name, create sends nothing and adds no parkour, so the
        // message count stays at one.
        run("perm Alex quamemex.create", "cmd Alex parkour create");
        assertEquals(1, alex.getMessages().size());
        assertTrue(parkours().isEmpty());
        // list answers even though Alex was given no list node, because an empty node means no
        // check.
        run("cmd Alex parkour list");
        assertEquals("Empty", last(alex));
    }

    @Test
    public void listShowsEachParkourWithPointsAndStatus() {
        CraftPlayer op = join("Op", "op Op", "cmd Op parkour list");
        assertEquals(Arrays.asList("Parkours:", "Empty"), op.getMessages());
        // build gives Test three points; Draft, created afterwards, is still being created, so it
        // shows OFF with zero points.
        build("Op", "Test", 10, 12, 14);
        run("cmd Op parkour create Draft", "cmd Op parkour list");
        // size() - 2 picks the line before the last, which is the Test entry when the list runs in
        // creation order.
        assertEquals("Test - Points: 3, Status: ON", op.getMessages().get(op.getMessages().size() - 2));
        assertEquals("Draft - Points: 0, Status: OFF", last(op));
    }

    @Test
    public void createStartsASessionWithTheCreationTools() {
        CraftPlayer op = join("Op", "op Op");
        // The stone in slot 5 shows that the inventory is cleared when the session starts.
        op.getInventory().setItem(5, new ItemStack(Material.STONE));
        run("cmd Op parkour create Test");
        assertEquals("Test", parkours().get(0).getName());
        assertEquals(ParkourState.OFF, parkours().get(0).getState());
        assertEquals(Material.GOLD_PLATE, slot(op, 0).getType());
        // The tools fill slots 0, 1, 2 and 8.
        assertEquals(Arrays.asList("Start point", "Remove last point", "Finish the parkour", "Cancel creation"),
                Arrays.asList(name(op, 0), name(op, 1), name(op, 2), name(op, 8)));
        assertNull(slot(op, 5));
    }

    @Test
    public void createRefusesAUsedNameInAnyCaseAndASecondSession() {
        CraftPlayer op = join("Op", "op Op");
        build("Op", "Test", 10, 12);
        // The name check ignores case, and the reply uses the stored name Test.
        run("cmd Op parkour create tEST");
        assertEquals("Parkour Test already exists.", last(op));
        // Other opens a session, so Third is refused and never added, which leaves two parkours.
        run("cmd Op parkour create Other", "cmd Op parkour create Third");
        assertEquals("You are already in a parkour session.", last(op));
        assertEquals(2, parkours().size());
    }

    @Test
    public void checkpointResetAndCancelDuringARunAndWithout() {
        CraftPlayer op = join("Op", "op Op");
        Parkour parkour = build("Op", "Test", 10, 12, 14);
        // Alex steps on the start at x 10 and the checkpoint at x 12, then moves on to x 13;
        // checkpoint brings Alex back to x 12.
        CraftPlayer alex = join("Alex", "move Alex 10 64 0", "move Alex 12 64 0", "move Alex 13 64 0", "cmd Alex parkour checkpoint");
        assertEquals(12, alex.getLocation().getBlockX());
        // reset goes back to the start plate at x 10.
        run("cmd Alex parkour reset");
        assertEquals(10, alex.getLocation().getBlockX());
        assertEquals("Teleported to the start.", last(alex));
        run("cmd Alex parkour cancel");
        assertEquals("You left the parkour.", last(alex));
        assertFalse(parkour.isPlaying(alex) || inSession(alex));
        // After cancel, Alex is in no run, so checkpoint and reset both get the not-running reply,
        // while Op's cancel gets the leave text.
        run("cmd Alex parkour checkpoint", "cmd Alex parkour reset", "cmd Op parkour cancel");
        assertEquals(Arrays.asList("You are not running a parkour.", "You are not running a parkour."),
                alex.getMessages().subList(alex.getMessages().size() - 2, alex.getMessages().size()));
        assertEquals("You left the parkour.", last(op));
        // A creation session is not a run, so checkpoint is refused during it too.
        run("cmd Op parkour create Draft", "cmd Op parkour checkpoint");
        assertEquals("You are not running a parkour.", last(op));
    }

    @Test
    public void deleteTakesAnOnParkourOutOfTheListFileAndWorld() throws Exception {
        CraftPlayer op = join("Op", "op Op");
        build("Op", "Test", 10, 12);
        // delete matches the name in any case, so test finds Test.
        run("cmd Op parkour delete test");
        assertTrue(parkours().isEmpty());
        // The parkour leaves the file, both plates turn to air, and Op sees no lines.
        assertFalse(yaml("parkours.yml").contains("Parkours.Test"));
        assertEquals(Material.AIR, block(10, 64, 0));
        assertEquals(Material.AIR, block(12, 64, 0));
        assertTrue(shown(op).isEmpty());
    }

    @Test
    public void deleteRefusesAnUnknownNameAndAParkourUnderCreation() {
        CraftPlayer op = join("Op", "op Op", "cmd Op parkour delete NoSuch");
        assertEquals("Parkour NoSuch does not exist.", last(op));
        // Slot 0 holds the start tool, so place puts the start plate at x 10 before delete is
        // tried.
        run("cmd Op parkour create Draft", "hold Op 0", "place Op 10 64 0", "cmd Op parkour delete draft");
        assertEquals("This parkour is still being created and cannot be deleted.", last(op));
        assertEquals(1, parkours().size());
        // The refusal leaves the plate in place.
        assertEquals(Material.GOLD_PLATE, block(10, 64, 0));
    }
}
