/*
 * Checks plugin startup: the data files it writes, command and item registration, the startup
 * problem report, the loading of saved parkours, and how incomplete config and language files are
 * handled. Tests pass start a root holding a prepared file. They then inspect the data folder, the
 * console text and joined players.
 */
package org.quamemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.junit.Test;
import org.quamemex.command.CommandManager;
import org.quamemex.parkour.ParkourState;

import com.google.common.io.ByteStreams;

public class EnableTest extends ServerTest {

    /**
     * One ON parkour with four saved points on one row; only point 1 carries yaw 90.
     */
    private static final String SAVED = "Parkours:\n  Run:\n    status: 'ON'\n    points:\n"
            + "      '1': {world: world, x: 1, y: 64, z: 5, yaw: 90.0}\n"
            + "      '2': {world: world, x: 2, y: 64, z: 5, yaw: 0.0}\n"
            + "      '3': {world: world, x: 3, y: 64, z: 5, yaw: 0.0}\n"
            + "      '4': {world: world, x: 4, y: 64, z: 5, yaw: 0.0}\n";

    @Test
    public void enableWritesTheFilesRegistersAndReportsNoProblems() {
        for (String file : new String[] {"config.yml", "parkours.yml", "history.yml", "Language/en.yml"}) {
            assertTrue(file, data(file).isFile());
        }
        assertTrue(plugin.getCommand("parkour").getExecutor() instanceof CommandManager);
        assertEquals(6, plugin.getManager().getItems().size());
        String banner = console.substring(console.indexOf("PROBLEM DETECTOR"));
        // Counted from the PROBLEM DETECTOR header, the banner line at index 2 holds the verdict.
        assertEquals(">  No problems found. :)", banner.split("\n")[2].trim());
    }

    @Test
    public void savedParkoursLoadWithTheirRolesNumbersStateAndYaw() throws Exception {
        start(root("parkours.yml", SAVED));
        assertEquals(ParkourState.ON, parkours().get(0).getState());
        // Roles follow position: the first and last points are gold, and the two between are iron.
        assertEquals(Arrays.asList(Material.GOLD_PLATE, Material.IRON_PLATE, Material.IRON_PLATE, Material.GOLD_PLATE),
                Arrays.asList(block(1, 64, 5), block(2, 64, 5), block(3, 64, 5), block(4, 64, 5)));
        CraftPlayer alex = join("Alex");
        // A joining player receives every point's lines, with the checkpoints numbered 1 and 2 in
        // id order.
        assertEquals(Arrays.asList("Start", "Step on the plate to begin", "Checkpoint 1", "Step on the plate to save your time",
                "Checkpoint 2", "Step on the plate to save your time", "Finish", "Step on the plate to end the run"), shown(alex));
        // Stepping on the start at x 1 begins the run, and reset then teleports with the saved yaw
        // of 90.
        run("move Alex 1 64 5", "cmd Alex parkour reset");
        assertEquals(90f, alex.getLocation().getYaw(), 0);
    }

    @Test
    public void aConfigLackingAKeyOrACommentIsMovedAsideAndRecreated() throws Exception {
        String bundled = new String(ByteStreams.toByteArray(plugin.getResource("config.yml")), StandardCharsets.UTF_8);
        // Two broken copies: one lacks the reset-command key, the other its first comment line.
        // Either is renamed config.yml.old_1, and the bundled text is written afresh.
        for (String changed : new String[] {bundled.replace("    reset-command: ''\n", ""), bundled.replaceFirst("#.*\n", "")}) {
            File root = root("config.yml", changed);
            start(root);
            assertTrue(new File(root, "plugins/QuameMex/config.yml.old_1").isFile());
            assertEquals(bundled, new String(Files.readAllBytes(data("config.yml").toPath()), StandardCharsets.UTF_8));
            assertTrue(console.contains("> File config.yml has been recreated."));
        }
        // An extra key alone does not cause recreation, so no old copy appears.
        start(root("config.yml", bundled + "Extra: 1\n"));
        assertFalse(data("config.yml.old_1").exists());
    }

    @Test
    public void aLanguageFileLackingKeysGetsThemAndKeepsItsOwnValues() throws Exception {
        // The file keeps its own unknown text, sent with the &c colour code removed, while missing
        // keys such as not-exist are added.
        start(root("Language/en.yml", "unknown: '&cNo such thing.'\n"));
        // list answers with the default texts, because those keys were filled in.
        CraftPlayer alex = join("Alex", "cmd Alex parkour nothing", "cmd Alex parkour list");
        assertEquals(Arrays.asList("No such thing.", "Parkours:", "Empty"), alex.getMessages());
        assertTrue(yaml("Language/en.yml").contains("not-exist"));
        String bundled = new String(ByteStreams.toByteArray(plugin.getResource("config.yml")), StandardCharsets.UTF_8);
        File root = root("Language/fr.yml", "unknown: Inconnu\n");
        // Switching the config to fr makes the plugin read Language/fr.yml.
        Files.write(new File(root, "plugins/QuameMex/config.yml").toPath(), bundled.replace("language: en", "language: fr").getBytes(StandardCharsets.UTF_8));
        start(root);
        // fr.yml is left exactly as written, with no keys added.
        assertEquals("unknown: Inconnu\n", new String(Files.readAllBytes(data("Language/fr.yml").toPath()), StandardCharsets.UTF_8));
    }
}
