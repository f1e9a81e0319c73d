package org.quamemex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_12_R1.Packet;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_12_R1.PacketPlayOutSpawnEntityLiving;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.quamemex.main.QuameMex;
import org.quamemex.parkour.Parkour;

/**
 * Starts the plug-in on the stand-in server the way the start command does, in a folder of its
 * own, and drives it with the same typed lines.
 */
public abstract class ServerTest {

    /**
     * Each test gets a new folder, so no saved data carries over.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected CraftServer server;
    protected QuameMex plugin;
    protected String console;

    @Before
    public void start() throws Exception {
        start(folder.getRoot());
    }

    protected void start(File root) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Output is captured only while the server starts and the plug-in enables. The finally
        // block restores the real stream even if that throws.
        System.setOut(new PrintStream(captured, true, "UTF-8"));
        try {
            server = new CraftServer(root);
            plugin = (QuameMex) server.enablePlugin();
        } finally {
            System.setOut(out);
        }
        // Holds the text printed during startup, decoded with the charset it was written in.
        console = captured.toString("UTF-8");
    }

    protected void run(String... lines) {
        for (String line : lines) {
            server.handle(line);
        }
    }

    /**
     * The extra lines run after the join, so they can act as the new player.
     */
    protected CraftPlayer join(String name, String... lines) {
        run("join " + name);
        run(lines);
        return server.getPlayer(name);
    }

    /**
     * Throws if the player has had no message yet.
     */
    protected String last(CraftPlayer player) {
        return player.getMessages().get(player.getMessages().size() - 1);
    }

    protected Material block(int x, int y, int z) {
        return server.getWorld("world").getBlockAt(x, y, z).getType();
    }

    protected ItemStack slot(CraftPlayer player, int slot) {
        return player.getInventory().getItem(slot);
    }

    protected String name(CraftPlayer player, int slot) {
        // An empty slot gives null from slot(), so this throws an exception.
        return ChatColor.stripColor(slot(player, slot).getItemMeta().getDisplayName());
    }

    /**
     * The lines the player sees now: spawned and not destroyed since, in the order first spawned.
     */
    protected List<String> shown(CraftPlayer player) {
        // Insertion order is kept even when an id is put again, which gives the first-spawn order.
        Map<Integer, String> lines = new LinkedHashMap<>();
        for (Packet packet : player.getHandle().playerConnection.getPackets()) {
            if (packet instanceof PacketPlayOutSpawnEntityLiving) {
                PacketPlayOutSpawnEntityLiving spawn = (PacketPlayOutSpawnEntityLiving) packet;
                lines.put(spawn.getId(), ChatColor.stripColor(spawn.getName()));
            } else {
                for (int id : ((PacketPlayOutEntityDestroy) packet).getIds()) {
                    lines.remove(id);
                }
            }
        }
        return new ArrayList<>(lines.values());
    }

    protected File data(String name) {
        return new File(plugin.getDataFolder(), name);
    }

    protected YamlConfiguration yaml(String name) throws Exception {
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.load(data(name));
        return yaml;
    }

    /**
     * A new folder whose plug-in data folder holds the given file, to start a server on.
     */
    protected File root(String file, String text) throws Exception {
        File root = folder.newFolder();
        File target = new File(root, "plugins/QuameMex/" + file);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return root;
    }

    /**
     * The online op builds an ON parkour: the start at the first x, a checkpoint at each further
     * x, the finish at the last x, all at y 64 and z 0.
     */
    protected Parkour build(String op, String parkour, int... xs) {
        // Slot 0 places one plate per x, in order, and slot 2 finishes the build.
        run("cmd " + op + " parkour create " + parkour, "hold " + op + " 0");
        for (int x : xs) {
            run("place " + op + " " + x + " 64 0");
        }
        run("hold " + op + " 2", "click " + op);
        // The newest parkour is last in the list.
        return parkours().get(parkours().size() - 1);
    }

    protected List<Parkour> parkours() {
        return plugin.getManager().getParkours();
    }

    protected boolean inSession(CraftPlayer player) {
        // Sessions are keyed by player, so this checks membership only.
        return plugin.getManager().getSessions().containsKey(player);
    }
}
