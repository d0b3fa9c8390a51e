/*
 * A missing or unreadable file throws here, whereas Bukkit logs the error and returns an empty
 * configuration.
 */
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YamlConfiguration, read with SnakeYAML. */
public class YamlConfiguration extends ConfigurationSection {

    private YamlConfiguration(Map<?, ?> map) { super(map); }

    public static YamlConfiguration loadConfiguration(File file) {
        try (InputStream in = new FileInputStream(file)) {
            Map<?, ?> data = new Yaml().load(in);
            return new YamlConfiguration(data == null ? new HashMap<>() : data);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
