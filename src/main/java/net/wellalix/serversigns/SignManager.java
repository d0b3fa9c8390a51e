/*
 * Holds the plugin's shared state: the backend servers read from bungeecord.yml, the signs read
 * from the main config, and the two chat messages. A static instance, set on construction, lets
 * ServerSign resolve backend names and messages. Backends must be loaded before signs so those
 * lookups succeed.
 */
package net.wellalix.serversigns;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class SignManager {

    private static SignManager signManager;
    private Main main;
    private Set<ServerInfo> backendServers;
    private Set<ServerSign> serverSigns;
    private String noServerFound;
    private String connecting;

    public SignManager(Main main) {
        // Each new manager replaces the static instance; getSignManager returns null until one
        // exists.
        signManager = this;
        this.main = main;
    }

    public static SignManager getSignManager() {
        return signManager;
    }

    public Main getPlugin() {
        return main;
    }

    public String getConnectingMessage() {
        return connecting;
    }

    public String getNoServerFoundMessage() {
        return noServerFound;
    }

    public void loadBackendServer() {
        this.backendServers = new HashSet<ServerInfo>();

        File file = new File(getPlugin().getDataFolder() + "/bungeecord.yml");
        // A missing file is created empty; if creation fails, the plugin is disabled and the
        // backend set stays empty.
        if (!file.exists()) {
            try {
                file.getParentFile().createNewFile();
                file.createNewFile();
            } catch (IOException ex) {
                System.out.print("[BungeeSign] Failed to create new bungeecord.yml file!");
                Bukkit.getPluginManager().disablePlugin(getPlugin());
                return;
            }
        }

        ConfigurationSection bungeeServers = YamlConfiguration.loadConfiguration(file).getConfigurationSection("servers");
        // With no servers section the set stays empty, and no sign's server name will resolve.
        if (bungeeServers == null) {
            return;
        }

        for (String server : bungeeServers.getKeys(false)) {
            String stringIP[] = bungeeServers.getString(server + ".address").split(":");
            int port = Integer.parseInt(stringIP[1]);
            InetSocketAddress ip = new InetSocketAddress(stringIP[0], port);
            this.backendServers.add(new ServerInfo(server, ip));
        }
    }

    public void loadMessages() {
        // Color codes are translated once here; the %server% token in the connecting message is
        // left for ServerSign to fill on each click.
        noServerFound = ChatColor.translateAlternateColorCodes('&', getPlugin().getConfig().getString("no-server-found", "&cNo server found running this gamemode."));
        connecting = ChatColor.translateAlternateColorCodes('&', getPlugin().getConfig().getString("connecting", "&eConnecting to %server% ..."));
    }

    public ServerInfo getBackendServer(String serverName) {
        for (ServerInfo server : backendServers) {
            if (server.getServerName().equals(serverName)) {
                return server;
            }
        }
        return null;
    }

    public int getBackendServerCount() {
        return backendServers.size();
    }

    public Set<ServerSign> getServerSigns() {
        return serverSigns;
    }

    public ServerSign getServerSign(Location location) {
        for (ServerSign sign : serverSigns) {
            // Matches by Location.equals, which also compares world, yaw and pitch, against the
            // block-coordinate location each sign was built with.
            if (sign.getSignLocation().equals(location)) {
                return sign;
            }
        }
        return null;
    }

    public void loadSigns() {
        serverSigns = new HashSet<>();
        ConfigurationSection signs = getPlugin().getConfig().getConfigurationSection("signs");
        // The signs section must exist; each key becomes the sign's name, and its subsection holds
        // that sign's settings.
        for (String signName : signs.getKeys(false)) {
            serverSigns.add(new ServerSign(signName, signs.getConfigurationSection(signName)));
        }
    }
}
