// Stand-in for the Minecraft server (CraftBukkit 1.12, v1_12_R1). It does the host's part and no
// more: one world named "world", the plug-in named by plugin.yml on the class path, and players
// driven by typed lines (see README.md) instead of game clients.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer implements Server {

    private final File folder;
    private final CraftWorld world = new CraftWorld("world");
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(ChatColor.stripColor(message));
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private JavaPlugin plugin;

    public CraftServer(File folder) {
        this.folder = folder;
        new File(folder, "plugins").mkdirs();
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File(args.length > 0 ? args[0] : "server"));
        server.enablePlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.handle(line)) {
            System.out.flush();
        }
        server.disablePlugin();
    }

    // Reads plugin.yml from the class path, creates the main class it names and enables it.
    public JavaPlugin enablePlugin() throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins"));
        console.sendMessage("Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugin() {
        console.sendMessage("Disabling " + plugin.getDescription().getName());
        plugin.onDisable();
    }

    /**
     * Runs one typed line; false once the line is stop.
     */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "stop":
                    return false;
                case "sleep":
                    Thread.sleep(Long.parseLong(words[1]));
                    break;
                case "block":
                    System.out.println(block(words, 1).getType());
                    break;
                case "join":
                    join(words[1]);
                    break;
                default:
                    if (!words[0].startsWith("#")) {
                        handle(getPlayer(words[1]), words, line.trim());
                    }
            }
        } catch (RuntimeException | InterruptedException exception) {
            System.out.println("Cannot run '" + line + "': " + exception);
        }
        return true;
    }

    private void handle(CraftPlayer player, String[] words, String line) {
        if (player == null) {
            throw new IllegalArgumentException("no player " + words[1] + " online");
        }
        ItemStack held = player.getInventory().getItemInMainHand();
        switch (words[0]) {
            case "quit":
                call(new PlayerQuitEvent(player));
                players.remove(player.getName());
                break;
            case "op":
                player.setOp(true);
                break;
            case "perm":
                player.addPermission(words[2]);
                break;
            case "cmd":
                command(player, line.split("\\s+", 3)[2]);
                break;
            case "hold":
                player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
                break;
            case "place":
                place(player, block(words, 2), held);
                break;
            case "move":
                Location from = player.getLocation();
                Block to = block(words, 2);
                player.teleport(new Location(world, to.getLocation().getX() + 0.5, to.getLocation().getY(), to.getLocation().getZ() + 0.5, from.getYaw(), 0));
                if (call(new PlayerMoveEvent(player))) {
                    player.teleport(from);
                }
                break;
            case "click":
                call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, held, EquipmentSlot.HAND));
                break;
            case "break":
                if (!call(new BlockBreakEvent(block(words, 2), player))) {
                    // The block only turns to AIR and no item drops, unlike a server, where
                    // breaking a block also drops its items unless a listener stops that.
                    block(words, 2).setType(Material.AIR);
                }
                break;
            case "drop":
                if (!call(new PlayerDropItemEvent(player))) {
                    player.getInventory().setItem(player.getInventory().getHeldItemSlot(), null);
                }
                break;
            case "pickup":
                call(new PlayerPickupItemEvent(player));
                break;
            case "invclick":
                call(new InventoryClickEvent(player));
                break;
            case "fly":
                player.setAllowFlight(true);
                player.setFlying(true);
                break;
            case "look":
                look(player);
                break;
            default:
                throw new IllegalArgumentException("unknown line");
        }
    }

    public CraftPlayer join(String name) {
        // Every join starts at 0, 64, 0 in the one world, whereas a server places a player at the
        // world spawn or where they last stood.
        CraftPlayer player = new CraftPlayer(name, new Location(world, 0, 64, 0));
        players.put(name, player);
        console.sendMessage(name + " joined the game");
        call(new PlayerJoinEvent(player));
        return player;
    }

    // The player types /line: the plug-in command named by its first word gets the other words.
    public void command(CraftPlayer player, String line) {
        String[] words = line.split("\\s+");
        PluginCommand command = plugin.getCommand(words[0]);
        CommandExecutor executor = command == null ? null : command.getExecutor();
        // Unlike CraftBukkit, no permission set in plugin.yml is tested before the executor runs.
        // A false result always sends "/" plus the label, never a usage text that plugin.yml may
        // set.
        if (executor == null) {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!executor.onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            player.sendMessage("/" + words[0]);
        }
    }

    // The held item's block is set there, and taken back if the plug-in cancels the placing.
    private void place(CraftPlayer player, Block block, ItemStack held) {
        if (held == null || held.getType() == Material.AIR) {
            throw new IllegalArgumentException("nothing held to place");
        }
        Material before = block.getType();
        block.setType(held.getType());
        if (call(new BlockPlaceEvent(block, player))) {
            block.setType(before);
        }
    }

    private void look(CraftPlayer player) {
        Location location = player.getLocation();
        System.out.println("[" + player.getName() + "] at " + location + " yaw " + location.getYaw() + " flying " + player.isFlying());
        for (int slot = 0; slot < 9; slot++) {
            ItemStack item = player.getInventory().getItem(slot);
            if (item != null) {
                String name = item.getItemMeta() == null ? null : item.getItemMeta().getDisplayName();
                System.out.println("  slot " + slot + ": " + item.getType() + " x" + item.getAmount() + (name == null ? "" : " " + ChatColor.stripColor(name)));
            }
        }
    }

    private Block block(String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    // Hands the event to the plug-in's listeners; true when one of them cancelled it.
    public boolean call(Event event) {
        pluginManager.callEvent(event);
        boolean cancelled = event instanceof Cancellable && event.isCancelled();
        if (cancelled) {
            System.out.println("(cancelled)");
        }
        return cancelled;
    }

    public CraftPlayer getPlayer(String name) {
        return players.get(name);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Collection<CraftPlayer> getOnlinePlayers() {
        // This is the live value view of the map, so removing through it drops a player here.
        // CraftBukkit hands out an unmodifiable list.
        return players.values();
    }

    @Override
    public CraftWorld getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
