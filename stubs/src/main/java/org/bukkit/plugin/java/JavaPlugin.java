/*
 * getConfig rereads the file on each call, whereas Bukkit loads it once and returns the same
 * object until reloadConfig.
 */
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

/** Stand-in for Bukkit's JavaPlugin. */
public abstract class JavaPlugin {

    /** Host side: the name from plugin.yml. */
    public String name;

    public abstract void onEnable();

    public File getDataFolder() { return new File(Bukkit.plugins, name); }

    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            if (!file.exists()) {
                Files.copy(in, file.toPath());
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public YamlConfiguration getConfig() {
        return YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
    }

    public Bukkit getServer() { return Bukkit.server; }
}
