// Stand-in for the Bukkit server API (1.12): the base of a plug-in's main class. The server
// creates the main class, hands it its description and data folder, then enables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private YamlConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public final void init(Server server, PluginDescriptionFile description, File pluginsFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = new File(pluginsFolder, description.getName());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return Logger.getLogger(description.getName());
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    // One command object per name; null for a command that plugin.yml does not declare.
    public PluginCommand getCommand(String name) {
        // Matched exactly; Bukkit also finds aliases and ignores case.
        return description.hasCommand(name) ? commands.computeIfAbsent(name, PluginCommand::new) : null;
    }

    public YamlConfiguration getConfig() {
        // Unlike Bukkit, the jar's config.yml is not set as defaults.
        if (config == null) {
            config = new YamlConfiguration();
            try {
                config.load(new File(dataFolder, "config.yml"));
            } catch (Exception exception) {
                getLogger().warning("config.yml could not be loaded: " + exception);
            }
        }
        return config;
    }

    @Override
    public String toString() {
        return description.getName() + " v" + description.getVersion();
    }
}
