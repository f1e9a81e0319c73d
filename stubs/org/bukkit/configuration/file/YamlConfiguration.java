// Stand-in for the Bukkit server API (1.12): a configuration loaded from and saved to YAML text
// through SnakeYAML, keeping the order of its keys.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends ConfigurationSection {

    public YamlConfiguration() {
        super(new LinkedHashMap<String, Object>());
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            load(reader);
        }
    }

    public void load(Reader reader) throws IOException, InvalidConfigurationException {
        Object data;
        try {
            // Plain SnakeYAML loading, unlike Bukkit's YamlConfiguration: a map holding a "==" key
            // is not turned back into a serialized object and stays a plain section.
            data = new Yaml().load(reader);
        } catch (YAMLException exception) {
            throw new InvalidConfigurationException(exception);
        }
        if (data != null && !(data instanceof Map)) {
            throw new InvalidConfigurationException("Top level is not a map.");
        }
        map = data == null ? new LinkedHashMap<String, Object>() : copy((Map<?, ?>) data);
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(map, writer);
        }
    }

    // Keys become text, so a key such as 1 is read back under the path "1".
    private static Map<String, Object> copy(Map<?, ?> data) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            Object value = entry.getValue();
            result.put(String.valueOf(entry.getKey()), value instanceof Map ? copy((Map<?, ?>) value) : value);
        }
        return result;
    }
}
