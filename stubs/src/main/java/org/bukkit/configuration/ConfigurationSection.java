/*
 * Read-only, with no defaults, and getKeys ignores its deep flag, unlike Bukkit, which also lists
 * nested paths when it is true.
 */
package org.bukkit.configuration;

import java.util.*;

/** Stand-in for Bukkit's ConfigurationSection over a map read from YAML; paths may be dotted. */
public class ConfigurationSection {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public ConfigurationSection(Map<?, ?> map) {
        map.forEach((key, value) -> values.put(String.valueOf(key), value));
    }

    private <T> T get(String path, Class<T> type, T def) {
        int dot = path.lastIndexOf('.');
        ConfigurationSection section = dot < 0 ? this : getConfigurationSection(path.substring(0, dot));
        Object value = section == null ? null : section.values.get(path.substring(dot + 1));
        return type.isInstance(value) ? type.cast(value) : def;
    }

    public Set<String> getKeys(boolean deep) { return values.keySet(); }

    public ConfigurationSection getConfigurationSection(String path) {
        Map<?, ?> map = get(path, Map.class, null);
        return map == null ? null : new ConfigurationSection(map);
    }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) { return Objects.toString(get(path, Object.class, def), null); }

    public int getInt(String path) { return get(path, Number.class, 0).intValue(); }

    public boolean getBoolean(String path, boolean def) { return get(path, Boolean.class, def); }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        for (Object item : get(path, List.class, list)) {
            list.add(String.valueOf(item));
        }
        return list;
    }
}
