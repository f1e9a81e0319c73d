// Stand-in for the Bukkit server API (1.12): a section of a configuration, read and written by
// dotted paths. Sub-sections are nested maps, so a section is a live view of its part of the tree.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    protected Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof Map) {
                for (String child : section(entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + child);
                }
            }
        }
        return keys;
    }

    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        // Maps and lists give null here, whereas Bukkit returns their toString.
        return value == null || value instanceof Map || value instanceof List ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                // Null and nested items are turned into text here, whereas Bukkit's getStringList
                // skips them.
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? section(value) : null;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> parent = map;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = parent.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                parent.put(keys[i], child);
            }
            parent = (Map<String, Object>) child;
        }
        if (value == null) {
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.put(keys[keys.length - 1], value);
        }
    }

    @SuppressWarnings("unchecked")
    private static ConfigurationSection section(Object map) {
        return new ConfigurationSection((Map<String, Object>) map);
    }
}
