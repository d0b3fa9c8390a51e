/*
 * Serves one client at a time, reads only the first two ping bytes, and fixes the protocol and
 * version fields; only motd and the counts change.
 */
package stubs;

import java.io.*;
import java.net.*;

/** Stand-in for a backend game server: it answers the legacy server-list ping alone, on loopback. */
public class Backend extends Thread {

    public final ServerSocket socket;
    public volatile String motd;
    public volatile int players, max;

    public Backend(int port, String motd, int players, int max) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.motd = motd;
        this.players = players;
        this.max = max;
        start();
    }

    public static void main(String[] args) throws IOException {
        new Backend(Integer.parseInt(args[0]), args[1], Integer.parseInt(args[2]), Integer.parseInt(args[3]));
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                InputStream in = client.getInputStream();
                if (in.read() == 0xFE && in.read() == 0x01) {
                    String status = "\u00a71\0" + "127\0" + "1.8\0" + motd + "\0" + players + "\0" + max;
                    DataOutputStream out = new DataOutputStream(client.getOutputStream());
                    out.writeByte(0xFF);
                    out.writeShort(status.length());
                    out.writeChars(status);
                }
            } catch (IOException ex) {
                // A client that hung up, or stopped.
            }
        }
    }
}
