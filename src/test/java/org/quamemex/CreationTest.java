/*
 * Checks the creation tools of a session opened by create: placing points, removing the last one,
 * finishing, and cancelling. Each step is judged by the blocks in the world, the tool slots, the
 * lines shown and the saved parkours file.
 */
package org.quamemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;
import org.quamemex.parkour.ParkourState;

public class CreationTest extends ServerTest {

    /**
     * The op who creates parkour Test before each test, with stone put aside in slot 5.
     */
    private CraftPlayer op;

    @Before
    public void create() {
        op = join("Op", "op Op");
        op.getInventory().setItem(5, new ItemStack(Material.STONE));
        // hold Op 0 selects the point tool, so each test can place points at once.
        run("cmd Op parkour create Test", "hold Op 0");
    }

    @Test
    public void placingSetsTheStartThenNumberedCheckpoints() {
        // The first plate is gold because it is the start, and the tool then becomes Checkpoint -
        // 1.
        run("place Op 10 64 0");
        assertEquals(Material.GOLD_PLATE, block(10, 64, 0));
        assertEquals("Point set in parkour Test.", last(op));
        assertEquals("Checkpoint - 1", name(op, 0));
        // Later points are iron checkpoints, and the tool's amount of 2 matches its name
        // Checkpoint - 2.
        run("place Op 12 64 0");
        assertEquals(Material.IRON_PLATE, block(12, 64, 0));
        assertEquals(Material.IRON_PLATE, slot(op, 0).getType());
        assertEquals("Checkpoint - 2", name(op, 0));
        assertEquals(2, slot(op, 0).getAmount());
        // Each point shows a title line and a subtitle line, in point order.
        assertEquals(Arrays.asList("Start", "Step on the plate to begin", "Checkpoint 1", "Step on the plate to save your time"), shown(op));
    }

    @Test
    public void removeLastPointTakesItOutAndGivesItsToolBack() {
        // With no points yet, removal is refused with a message.
        run("hold Op 1", "click Op");
        assertEquals("Parkour Test has no points yet.", last(op));
        // Removing the checkpoint at x 12 turns its plate to air and sets the tool back to
        // Checkpoint - 1.
        run("hold Op 0", "place Op 10 64 0", "place Op 12 64 0", "hold Op 1", "click Op");
        assertEquals("Last point of Test removed.", last(op));
        assertEquals(Material.AIR, block(12, 64, 0));
        assertEquals("Checkpoint - 1", name(op, 0));
        assertEquals(Arrays.asList("Start", "Step on the plate to begin"), shown(op));
        // A second removal takes the start away too, and the tool returns to Start point.
        run("click Op");
        assertEquals(Material.AIR, block(10, 64, 0));
        assertEquals("Start point", name(op, 0));
        assertTrue(shown(op).isEmpty());
    }

    @Test
    public void finishingMakesTheLastPointTheFinishAndSavesTheParkour() throws Exception {
        // Three plates are placed and the parkour is finished, so the last plate, placed as an
        // iron checkpoint, becomes the gold finish.
        run("place Op 10 64 0", "place Op 12 64 0", "place Op 14 64 0", "hold Op 2", "click Op");
        assertEquals("Parkour Test is finished and open.", last(op));
        assertEquals(ParkourState.ON, parkours().get(0).getState());
        // Finishing ends the session, so the stone is back in slot 5 and the tool slot is empty.
        assertFalse(inSession(op));
        assertEquals(Material.STONE, slot(op, 5).getType());
        assertNull(slot(op, 0));
        assertEquals(Material.GOLD_PLATE, block(14, 64, 0));
        assertEquals(Arrays.asList("Start", "Step on the plate to begin", "Checkpoint 1", "Step on the plate to save your time",
                "Finish", "Step on the plate to end the run"), shown(op));
        YamlConfiguration saved = yaml("parkours.yml");
        assertEquals("ON", saved.getString("Parkours.Test.status"));
        // Points are saved under ids 1 to 3 in order, and the finish is id 3.
        assertEquals("[1, 2, 3]", saved.getConfigurationSection("Parkours.Test.points").getKeys(false).toString());
        assertEquals("world", saved.getString("Parkours.Test.points.3.world"));
        assertEquals(Arrays.asList(14, 64, 0), Arrays.asList(saved.getInt("Parkours.Test.points.3.x"),
                saved.getInt("Parkours.Test.points.3.y"), saved.getInt("Parkours.Test.points.3.z")));
        // Yaw is stored as a float, so it reads back as 0.0.
        assertEquals("0.0", saved.getString("Parkours.Test.points.3.yaw"));
    }

    @Test
    public void finishingWithOnePointIsRefused() throws Exception {
        // A single point cannot be finished: the parkour stays OFF, the session stays open and
        // nothing is saved.
        run("place Op 10 64 0", "hold Op 2", "click Op");
        assertEquals("Parkour Test needs at least two points.", last(op));
        assertEquals(ParkourState.OFF, parkours().get(0).getState());
        assertTrue(inSession(op));
        // The absence of any Parkours key shows that nothing was written.
        assertFalse(yaml("parkours.yml").contains("Parkours"));
    }

    @Test
    public void cancelCreationThrowsTheParkourAwayAndGivesTheInventoryBack() {
        // The cancel tool in slot 8 removes both plates, their lines and the parkour itself.
        run("place Op 10 64 0", "place Op 12 64 0", "hold Op 8", "click Op");
        assertEquals("Creation of parkour Test cancelled.", last(op));
        assertEquals(Material.AIR, block(10, 64, 0));
        assertEquals(Material.AIR, block(12, 64, 0));
        assertTrue(shown(op).isEmpty());
        assertTrue(parkours().isEmpty());
        assertFalse(inSession(op));
        // The inventory given back still holds the stone.
        assertEquals(Material.STONE, slot(op, 5).getType());
    }
}
