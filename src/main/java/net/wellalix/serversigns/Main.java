/*
 * Starts the plugin. It creates the shared SignManager, makes sure the default config exists, and
 * registers the outgoing BungeeCord channel and the sign click listener. It then loads messages,
 * backend servers and signs from configuration, starts a self-rescheduling update task on the next
 * tick, and adds two metrics charts that report the current sign and backend counts.
 */
package net.wellalix.serversigns;

import java.util.concurrent.Callable;

import net.wellalix.serversigns.listeners.PlayerClickSignListener;
import net.wellalix.serversigns.threads.SignUpdateThread;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private SignManager signManager;

    @Override
    public void onEnable() {
        // Created first because its constructor publishes the static instance that ServerSign
        // looks up while signs load.
        signManager = new SignManager(this);

        saveDefaultConfig();

        getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        getServer().getPluginManager().registerEvents(new PlayerClickSignListener(), this);

        signManager.loadMessages();
        signManager.loadBackendServer();
        signManager.loadSigns();
        Bukkit.getScheduler().runTask(this, new SignUpdateThread(signManager));

        Metrics metrics = new Metrics(this);
        metrics.addCustomChart(new Metrics.SingleLineChart("server_sign_count", new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return signManager.getServerSigns().size();
            }
        }));
        metrics.addCustomChart(new Metrics.SingleLineChart("backend_server_count", new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return signManager.getBackendServerCount();
            }
        }));
    }


}
