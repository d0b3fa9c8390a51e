/*
 * Drives the plug-in through console commands: each test builds five loopback backends and three
 * signs, enables the plug-in, then ticks, looks or clicks, and compares what was printed to
 * standard output.
 */
package net.wellalix.serversigns;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.wellalix.serversigns.events.ServerSignClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import stubs.Backend;

/** The plug-in in the stand-in host; of backends s0 to s4, s2 is Starting, s3 full, s4 offline. */
public class ServerSignsTest implements Listener {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Backend[] backends = new Backend[5];
    private final List<ServerInfo> targets = new ArrayList<>();

    @Before
    public void enable() throws Exception {
        // A new server object per test, so worlds, listeners and queued tasks start empty.
        Bukkit.server = new Bukkit();
        Bukkit.plugins = folder.getRoot();
        String bungee = "servers:", config = "signs:";
        for (int i = 0; i < 5; i++) {
            // Port 0 takes a free port, giving s0 1/10, s1 2/10, s2 "Starting" 3/10, s3 10/10 and
            // s4 5/10.
            backends[i] = new Backend(0, i == 2 ? "Starting" : "Waiting " + i, i == 3 ? 10 : i + 1, 10);
            bungee += "\n s" + i + ": {address: '127.0.0.1:" + backends[i].socket.getLocalPort() + "'}";
        }
        // Closing s4's listening socket makes its pings fail, so it counts as offline with 0
        // players.
        backends[4].socket.close();
        String[] servers = {"s0, s1", "s2, s3, s4, s1", "s2, s3, s4"};
        for (int i = 0; i < 3; i++) {
            // The sign command gives block (i, 0, 0) four empty lines, so its state is a Sign.
            Bukkit.command("sign", "w", "" + i, "0", "0");
            config += "\n " + i + ": {location: {world: w, x: " + i + "}, check-full: true, servers: [" + servers[i]
                    + "], lines: ['%motd%', '&a%cplayers%/%mplayers%', '%tplayers%', '']}";
        }
        Files.write(folder.newFolder("ServerSigns").toPath().resolve("bungeecord.yml"), bungee.getBytes());
        Files.write(folder.newFile("ServerSigns/config.yml").toPath(), config.getBytes());
        Bukkit.enable(getClass().getClassLoader());
    }

    private String run(String... commands) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        for (String command : commands) {
            Bukkit.command(command.split(" "));
        }
        System.setOut(out);
        return printed.toString();
    }

    @Test
    public void startLoadsSignsAndBackendsThatTheChartsCount() throws Exception {
        // Charts print first at tick 6000; s4 is counted though it is offline.
        assertEquals("server_sign_count: 3\nbackend_server_count: 5\n", run("tick 6000"));
    }

    @Test
    public void freshInstallStartsWithDefaultFiles() throws Exception {
        Bukkit.plugins = folder.newFolder();
        Bukkit.enable(getClass().getClassLoader());
        Path data = Bukkit.plugins.toPath().resolve("ServerSigns");
        assertTrue(Files.readAllLines(data.resolve("config.yml")).contains("signs: {}"));
        assertEquals(0, Files.readAllBytes(data.resolve("bungeecord.yml")).length);
    }

    @Test
    public void refreshShowsTheChosenBackend() throws Exception {
        // Sign 0 shows s0, and its total 3 is s0's 1 plus s1's 2.
        assertEquals("[Waiting 0, \u00a7a1/10, 3, ]\n", run("tick 1", "look w 0 0 0"));
    }

    @Test
    public void signSkipsUnusableBackendsAndKeepsAUsableOne() throws Exception {
        // Sign 1 passes over s2, s3 and s4 to show s1, total 3+10+0+2 = 15; sign 2 has no usable
        // backend, total 3+10+0 = 13.
        assertEquals("[Waiting 1, \u00a7a2/10, 15, ]\n[No Server Found!, \u00a7a-/-, 13, ]\n",
                run("tick 1", "look w 1 0 0", "look w 2 0 0"));
        backends[2].motd = "Waiting 2";
        backends[1].players = 5;
        // Tick 60 still shows the old count; tick 61 shows s1's 5 and total 18, staying on s1
        // though s2 is now usable.
        assertEquals("[Waiting 1, \u00a7a2/10, 15, ]\n[Waiting 1, \u00a7a5/10, 18, ]\n",
                run("tick 59", "look w 1 0 0", "tick 1", "look w 1 0 0"));
        backends[1].socket.close();
        // With s1 offline the next refresh moves to s2, total 3+10+0+0 = 13.
        assertEquals("[Waiting 2, \u00a7a3/10, 13, ]\n", run("tick 60", "look w 1 0 0"));
    }

    @Test
    public void clickSendsThePlayerThroughTheProxy() throws Exception {
        // The click on x = 3 hits a block with no lines and prints nothing.
        assertEquals("Steve < \u00a7eConnecting to s0 ...\nSteve [BungeeCord] Connect s0\n"
                + "Alex < \u00a7cNo server found running this gamemode.\n",
                run("tick 1", "click Steve w 0 0 0", "click Alex w 2 0 0", "click Alex w 3 0 0"));
    }

    @EventHandler
    public void cancel(ServerSignClickEvent event) {
        targets.add(event.getTargetServer());
        event.setCancelled(true);
    }

    @Test
    public void cancelledClickSendsNothingAndLeftClickDoesNothing() throws Exception {
        Bukkit.getPluginManager().registerEvents(this, SignManager.getSignManager().getPlugin());
        // The left click fires no ServerSignClickEvent and cancelled clicks print nothing, so
        // targets holds sign 0's click, then sign 2's with a null target.
        assertEquals("", run("tick 1", "click Steve w 0 0 0 LEFT_CLICK_BLOCK", "click Steve w 0 0 0", "click Steve w 2 0 0"));
        assertNull(targets.get(1));
    }
}
