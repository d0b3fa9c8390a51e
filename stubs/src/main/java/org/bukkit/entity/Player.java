/*
 * Only BungeeCord payloads are decoded, as a run of writeUTF strings; other channels print just
 * the player and channel names.
 */
package org.bukkit.entity;

import java.io.*;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for a player: prints what it gets, in place of its client and of the proxy. */
public class Player {

    private final String name;

    public Player(String name) { this.name = name; }

    public void sendMessage(String message) { System.out.println(name + " < " + message); }

    public void sendPluginMessage(JavaPlugin plugin, String channel, byte[] message) {
        if (!Bukkit.server.isOutgoingChannelRegistered(plugin, channel)) {
            throw new IllegalArgumentException("Unregistered channel " + channel);
        }
        String text = name + " [" + channel + "]";
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
        try {
            while (channel.equals("BungeeCord") && in.available() > 0) {
                text += " " + in.readUTF();
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        System.out.println(text);
    }
}
