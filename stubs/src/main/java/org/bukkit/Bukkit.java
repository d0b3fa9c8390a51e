/*
 * Time moves only when the tick command runs, and events reach listeners by reflection instead of
 * through HandlerList.
 */
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's API and server: one object for Server, PluginManager, BukkitScheduler and
 * Messenger. main is the host's console, run where plugins/ is.
 */
public class Bukkit {

    public static Bukkit server = new Bukkit();
    public static File plugins = new File("plugins");
    private final Map<String, Map<Location, Block>> worlds = new HashMap<>();
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();
    private final Set<List<Object>> channels = new HashSet<>();
    private final Map<Long, List<Runnable>> tasks = new HashMap<>();
    private long tick;

    public static Bukkit getScheduler() { return server; }
    public static Bukkit getPluginManager() { return server; }
    public Bukkit getMessenger() { return this; }
    public static Map<Location, Block> getWorld(String name) { return server.worlds.get(name); }

    public void runTask(JavaPlugin plugin, Runnable task) {
        scheduleSyncDelayedTask(plugin, task, 1);
    }

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.computeIfAbsent(tick + Math.max(1, delay), k -> new ArrayList<>()).add(task);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.put(listener, plugin);
    }

    public void callEvent(Event event) {
        for (Listener listener : listeners.keySet()) {
            for (Method method : listener.getClass().getMethods()) {
                // Every public annotated method whose first parameter accepts the event runs, in
                // registration order; priority and ignoreCancelled are ignored, and private
                // handlers are skipped, unlike Bukkit, which honours the first two and finds the
                // last.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        // Only drops the plugin's listeners; unlike Bukkit it neither calls onDisable nor cancels
        // its tasks or unregisters its channels.
        listeners.values().removeIf(plugin::equals);
    }

    public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
        channels.add(Arrays.asList(plugin, channel));
    }

    public boolean isOutgoingChannelRegistered(JavaPlugin plugin, String channel) {
        return channels.contains(Arrays.asList(plugin, channel));
    }

    public static void main(String[] args) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            try {
                command(line.trim().split(" +"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void command(String... args) throws Exception {
        switch (args[0]) {
            case "sign":
                server.worlds.putIfAbsent(args[1], new HashMap<>());
                block(args, 1).lines = new String[] {"", "", "", ""};
                break;
            case "look":
                System.out.println(Arrays.toString(block(args, 1).lines));
                break;
            case "click":
                Action action = Action.valueOf(args.length > 6 ? args[6] : "RIGHT_CLICK_BLOCK");
                server.callEvent(new PlayerInteractEvent(new Player(args[1]), action, block(args, 2)));
                break;
            case "enable":
                for (File jar : plugins.listFiles((dir, name) -> name.endsWith(".jar"))) {
                    enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}));
                }
                break;
            case "tick":
                for (int i = Integer.parseInt(args[1]); i > 0; i--) {
                    server.tasks.getOrDefault(++server.tick, new ArrayList<>()).forEach(Runnable::run);
                    server.tasks.remove(server.tick);
                }
                break;
        }
    }

    private static Block block(String[] args, int at) {
        return new Location(getWorld(args[at]), Double.valueOf(args[at + 1]), Double.valueOf(args[at + 2]), Double.valueOf(args[at + 3])).getBlock();
    }

    /** Loads the plug-in that plugin.yml in this class loader names, and enables it. */
    public static void enable(ClassLoader loader) throws Exception {
        Map<?, ?> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
        plugin.name = (String) description.get("name");
        plugin.onEnable();
    }
}
