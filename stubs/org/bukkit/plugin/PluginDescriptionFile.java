// Stand-in for the Bukkit server API (1.12): what a plug-in's plugin.yml says of it.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {

    private final YamlConfiguration yaml = new YamlConfiguration();

    /**
     * A missing name, version or main gives null here, while Bukkit rejects such a file with
     * InvalidDescriptionException.
     */
    public PluginDescriptionFile(InputStream stream) throws IOException, InvalidConfigurationException {
        yaml.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }

    public String getName() {
        return yaml.getString("name");
    }

    public String getVersion() {
        return yaml.getString("version");
    }

    public String getMain() {
        return yaml.getString("main");
    }

    public boolean hasCommand(String name) {
        ConfigurationSection commands = yaml.getConfigurationSection("commands");
        Set<String> names = commands == null ? null : commands.getKeys(false);
        return names != null && names.contains(name);
    }
}
