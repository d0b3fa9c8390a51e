/*
 * Represents one configured sign and keeps one chosen current backend. It reads text lines, a motd
 * filter, a full-check flag, a block location and a list of backend names. The update task calls
 * updateBackend and then updateSign, which fills placeholders from the current backend. A click
 * calls connectPlayer, which fires ServerSignClickEvent before messaging and connecting the
 * player.
 */
package net.wellalix.serversigns;

import java.util.ArrayList;
import java.util.List;

import net.wellalix.serversigns.events.ServerSignClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class ServerSign {

    private Sign sign;
    private Location location;
    private List<String> lines;
    private String motdContain;
    private boolean checkFull;
    private List<ServerInfo> backendServers;
    private ServerInfo currentServer;
    private String signName;

    public ServerSign(String signName, ConfigurationSection cfg) {
        this.signName = signName;

        instantiate(cfg);
    }

    public Location getSignLocation() {
        return location;
    }

    public void instantiate(ConfigurationSection cfg) {
        this.lines = cfg.getStringList("lines");
        this.motdContain = cfg.getString("motd-contain", "Waiting");
        this.checkFull = cfg.getBoolean("check-full", false);
        ConfigurationSection locSec = cfg.getConfigurationSection("location");
        // Coordinates are read as integers, so the location is a block position; the block there
        // must be a sign, or the cast to Sign throws.
        this.location = new Location(Bukkit.getWorld(locSec.getString("world")), locSec.getInt("x"), locSec.getInt("y"), locSec.getInt("z"));
        this.sign = (Sign) location.getBlock().getState();
        this.backendServers = new ArrayList<>();

        // Names missing from SignManager's backend set are dropped without notice, so list order
        // here decides which server is tried first.
        for (String server : cfg.getStringList("servers")) {
            ServerInfo backend = SignManager.getSignManager().getBackendServer(server);
            if (backend != null) {
                backendServers.add(backend);
            }
        }

        // At least one listed name must resolve, otherwise get(0) throws on the empty list.
        currentServer = backendServers.get(0);
    }

    // Get backend status
    public void updateBackend() {
        // Keeps the current server while it stays usable. Otherwise it takes the first usable one
        // in list order. If none is usable, it keeps the old server.
        currentServer.update();
        if (currentServer.isUsable(motdContain, checkFull)) {
            return;
        }
        // Example: with servers A, B, C, current A failing the check and B passing, B becomes
        // current; the current server is updated a second time when the loop reaches it in this
        // list.
        for (ServerInfo server : backendServers) {
            server.update();
            if (server.isUsable(motdContain, checkFull)) {
                currentServer = server;
                break;
            }
        }
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public synchronized List<ServerInfo> getBackendServers() {
        return backendServers;
    }

    public void connectPlayer(Player player) {
        // When the current server fails the check, the event carries a null target; a listener
        // cancelling it suppresses the no-server message.
        if (!currentServer.isUsable(motdContain, checkFull)) {
            ServerSignClickEvent event = new ServerSignClickEvent(player, this, null);
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled()) {
                return;
            }
            player.sendMessage(SignManager.getSignManager().getNoServerFoundMessage());
            return;
        }
        ServerSignClickEvent event = new ServerSignClickEvent(player, this, currentServer);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        player.sendMessage(SignManager.getSignManager().getConnectingMessage().replace("%server%", currentServer.getServerName()));
        currentServer.connectPlayer(player);
    }

    public String getSignName() {
        return signName;
    }

    /**
     * Updates every listed backend before summing, so each sign line using %tplayers% triggers a
     * status refresh of all of them.
     */
    public int getTotalPlayersOnBackend() {
        int total = 0;
        for (ServerInfo serverInfo : getBackendServers()) {
            serverInfo.update();
            total += serverInfo.getPlayers();
        }
        return total;
    }

    // Cycle through lines and assign text and then update physical sign.
    public void updateSign() {
        // Exactly four lines are written; a lines list shorter than four throws, and the update
        // task catches and prints that.
        for (int i = 0; i < 4; i++) {
            sign.setLine(i, getLineTranslation(lines.get(i)));
        }
        sign.update();
    }

    public String getLineTranslation(String line) {

        // Example: '&a%cplayers%/%mplayers%' with 5 of 20 players becomes '§a5/20', or '§a-/-'
        // when the current server fails the check.
        if (line.contains("%cplayers%")) {
            line = line.replace("%cplayers%", (currentServer.isUsable(motdContain, checkFull) ? currentServer.getPlayers() + "" : "-"));
        }
        if (line.contains("%mplayers%")) {
            line = line.replace("%mplayers%", (currentServer.isUsable(motdContain, checkFull) ? currentServer.getMaxPlayers() + "" : "-"));
        }
        if (line.contains("%tplayers%")) {
            line = line.replace("%tplayers%", getTotalPlayersOnBackend() + "");
        }
        if (line.contains("%motd%")) {
            line = line.replace("%motd%", (currentServer.isUsable(motdContain, checkFull) ? currentServer.getMotd() : "No Server Found!"));
        }

        return ChatColor.translateAlternateColorCodes('&', line);
    }

}
