package net.wellalix.serversigns;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Player;

/**
 * One backend server from bungeecord.yml and its status from the last ping.
 */
public class ServerInfo {

    private String serverName;
    private InetSocketAddress address;
    private boolean online;
    private String motd;
    private int players;
    private int maxPlayers;

    public ServerInfo(String serverName, InetSocketAddress address) {
        this.serverName = serverName;
        this.address = address;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Legacy server-list ping, on the main thread: it gives up after a second, leaving the server
     * offline with 0 players.
     */
    public void update() {
        online = false;
        players = 0;
        try (Socket socket = new Socket()) {
            socket.connect(address, 1000);
            socket.setSoTimeout(1000);
            socket.getOutputStream().write(new byte[] {(byte) 0xFE, 0x01});
            DataInputStream in = new DataInputStream(socket.getInputStream());
            if (in.read() != 0xFF) {
                return;
            }
            byte[] answer = new byte[in.readUnsignedShort() * 2];
            in.readFully(answer);
            // §1, protocol version, game version, motd, online players, max players
            String[] status = new String(answer, StandardCharsets.UTF_16BE).split("\0");
            maxPlayers = Integer.parseInt(status[5]);
            players = Integer.parseInt(status[4]);
            motd = status[3];
            online = true;
        } catch (IOException | RuntimeException ex) {
            // Offline, or not answering this ping.
        }
    }

    public String getMotd() {
        return motd;
    }

    public int getPlayers() {
        return players;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public boolean isUsable(String motdContain, boolean checkFull) {
        return online && motd.contains(motdContain) && (!checkFull || players < maxPlayers);
    }

    /**
     * Asks the proxy to move the player to this server.
     */
    public void connectPlayer(Player player) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeUTF("Connect");
            out.writeUTF(serverName);
        } catch (IOException ex) {
            // Not thrown when writing to memory.
        }
        player.sendPluginMessage(SignManager.getSignManager().getPlugin(), "BungeeCord", bytes.toByteArray());
    }
}
