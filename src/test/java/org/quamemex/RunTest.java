/*
 * Drives whole runs on a four-point parkour, with the start at x 10, checkpoints at 12 and 14 and
 * the finish at 16. It checks the chat sent at each step, the bests saved to history.yml and the
 * tools a runner holds. Each test starts from buildAndJoin, so Alex joins after the parkour is ON
 * and holds stone in slot 7, which a run must take away and give back. Messages are matched as
 * regular expressions because times vary between runs, and since() restricts a check to what came
 * after a known message count.
 */
package org.quamemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;
import org.quamemex.parkour.Parkour;

public class RunTest extends ServerTest {

    /**
     * Matches a time under one second, such as 00:00.042; the unpaused runs here finish well
     * within that.
     */
    private static final String TIME = "00:00\\.\\d{3}";
    /**
     * Sent both when a checkpoint is skipped and when one is missing at the finish.
     */
    private static final String FAILED = "You missed a checkpoint of Test. Run failed.";

    private Parkour parkour;
    private CraftPlayer alex;

    @Before
    public void buildAndJoin() {
        join("Op", "op Op");
        parkour = build("Op", "Test", 10, 12, 14, 16);
        alex = join("Alex");
        alex.getInventory().setItem(7, new ItemStack(Material.STONE));
    }

    /**
     * Alex's messages from index count onward, so earlier runs are ignored; subList throws if
     * count is past the end.
     */
    private List<String> since(int count) {
        return alex.getMessages().subList(count, alex.getMessages().size());
    }

    /**
     * Fails unless the counts are equal and each message fully matches the pattern at its index; a
     * size mismatch reports the whole list, and a bad match reports that message.
     */
    private void assertMatch(List<String> patterns, List<String> messages) {
        assertEquals(messages.toString(), patterns.size(), messages.size());
        for (int i = 0; i < patterns.size(); i++) {
            assertTrue(messages.get(i), messages.get(i).matches(patterns.get(i)));
        }
    }

    @Test
    public void aRunTimesEachPointAndKeepsTheBestsInHistory() throws Exception {
        // The start plate begins the run and puts the run tools in slots 3 to 5.
        run("move Alex 10 64 0");
        assertEquals("You started parkour Test. Good luck!", last(alex));
        assertEquals(Arrays.asList("Back to checkpoint", "Back to start", "Leave the parkour"),
                Arrays.asList(name(alex, 3), name(alex, 4), name(alex, 5)));
        assertNull(slot(alex, 7));
        // Each point prints its own line and then a first-split note, giving six messages;
        // since(1) skips the start message, which is Alex's only earlier one.
        run("move Alex 12 64 0", "move Alex 14 64 0", "move Alex 16 64 0");
        assertMatch(Arrays.asList("Checkpoint 1: time " + TIME + ", split " + TIME + "\\.", "First split on this checkpoint: " + TIME + "\\.",
                "Checkpoint 2: time " + TIME + ", split " + TIME + "\\.", "First split on this checkpoint: " + TIME + "\\.",
                "You finished Test in " + TIME + "\\. First time!", "First split on this checkpoint: " + TIME + "\\."), since(1));
        String path = "Test." + alex.getUniqueId();
        // Alex's entry sits under the parkour name and his UUID, and its key order 2, 3, 5, 4 is
        // compared exactly as text.
        assertEquals("[2, 3, 5, 4]", yaml("history.yml").getConfigurationSection(path).getKeys(false).toString());
        assertFalse(parkour.isPlaying(alex) || inSession(alex));
        assertEquals(Material.STONE, slot(alex, 7).getType());
    }

    @Test
    public void aFasterLaterRunIsARecordAndASlowerOneIsNotEvenAfterARestart() throws Exception {
        // Three pauses of 40 sit between the four points; the record pattern below expects the old
        // total to be 00:00.1xx or more, which fits 3 × 40 ms.
        String slow = "move Alex 10 64 0,sleep 40,move Alex 12 64 0,sleep 40,move Alex 14 64 0,sleep 40,move Alex 16 64 0";
        run(slow.split(","));
        // Counting here lets since() skip everything the slow run printed.
        int count = alex.getMessages().size();
        run("move Alex 10 64 0", "move Alex 12 64 0", "move Alex 14 64 0", "move Alex 16 64 0");
        String record = "New best split " + TIME + "!";
        // The finish line reports the new total with the old one in brackets and is followed by a
        // best-split line of its own.
        assertMatch(Arrays.asList("You started.*", "Checkpoint 1.*", record, "Checkpoint 2.*", record,
                "New record on Test: 00:00\\.0\\d\\d \\(was 00:00\\.[1-9]\\d\\d\\)!", record), since(count));
        // The bests from the fast run must survive a disable and a start on the same folder.
        server.disablePlugin();
        start(folder.getRoot());
        // The slow route again after the restart; Alex's whole message list is checked, so it must
        // hold only this run.
        alex = join("Alex", slow.split(","));
        // A slower split only reports the stored best.
        String old = "Split " + TIME + ", your best is " + TIME + "\\.";
        assertMatch(Arrays.asList("You started.*", "Checkpoint 1.*", old, "Checkpoint 2.*", old,
                "You finished Test in 00:00\\.[1-9]\\d\\d\\. Your best is 00:00\\.0\\d\\d\\.", old), alex.getMessages());
    }

    @Test
    public void aSkippedCheckpointOrAMissingOneAtTheFinishFailsAndAPassedOneIsIgnored() {
        // Jumping from the start straight to x 14 skips checkpoint 1, which fails the run and ends
        // the session.
        run("move Alex 10 64 0", "move Alex 14 64 0");
        assertEquals(FAILED, last(alex));
        assertFalse(parkour.isPlaying(alex) || inSession(alex));
        // Reaching the finish with checkpoint 2 at x 14 untouched fails as well.
        run("move Alex 10 64 0", "move Alex 12 64 0", "move Alex 16 64 0");
        assertEquals(FAILED, last(alex));
        run("move Alex 10 64 0", "move Alex 12 64 0", "move Alex 14 64 0");
        int count = alex.getMessages().size();
        // Stepping back on checkpoint 1 after checkpoint 2 prints nothing, and the entry keeps
        // three times, one for the start and one for each checkpoint reached.
        run("move Alex 12 64 0");
        assertEquals(count, alex.getMessages().size());
        assertEquals(3, parkour.getEntry(alex).getTimes().size());
    }

    @Test
    public void theStartAgainResetsAndOtherPointsAnswerWithoutARun() {
        // The finish touched with no run under way only points Alex to the start.
        run("move Alex 16 64 0");
        assertEquals("Step on the start of Test first.", last(alex));
        // Touching the start again mid-run starts over, so only the start's one time is left.
        run("move Alex 10 64 0", "move Alex 12 64 0", "move Alex 10 64 0");
        assertEquals("Your run on Test starts over.", last(alex));
        assertEquals(1, parkour.getEntry(alex).getTimes().size());
        // A plate of a parkour still being created answers with its own message instead of
        // starting a run.
        run("cmd Op parkour create Draft", "hold Op 0", "place Op 20 64 0", "move Alex 20 64 0");
        assertEquals("Parkour Draft is still being created.", last(alex));
    }

    @Test
    public void runToolsTeleportToTheLastPointAndTheStartAndLeave() {
        // Alex reaches checkpoint 1 at x 12 and walks on to x 13 before using the slot 3 tool, so
        // the teleport has a real distance to cover.
        run("move Alex 10 64 0", "move Alex 12 64 0", "move Alex 13 64 0", "hold Alex 3", "click Alex");
        assertEquals(12, alex.getLocation().getBlockX());
        run("hold Alex 4", "click Alex");
        assertEquals(10, alex.getLocation().getBlockX());
        // The slot 5 tool ends both the run and the session and puts the stone back.
        run("hold Alex 5", "click Alex");
        assertFalse(parkour.isPlaying(alex) || inSession(alex));
        assertEquals(Material.STONE, slot(alex, 7).getType());
    }
}
