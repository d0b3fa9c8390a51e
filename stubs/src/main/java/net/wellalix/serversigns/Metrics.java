/*
 * Charts print on the scheduler, first 6000 ticks after being added and then every 6000, instead
 * of being sent over the network.
 */
package net.wellalix.serversigns;

import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the metrics service's Metrics: it prints each chart's value every 6000 ticks. */
public class Metrics {

    private final JavaPlugin plugin;

    public Metrics(JavaPlugin plugin) { this.plugin = plugin; }

    public void addCustomChart(SingleLineChart chart) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
            try {
                System.out.println(chart.id + ": " + chart.value.call());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            addCustomChart(chart);
        }, 6000);
    }

    public static class SingleLineChart {

        private final String id;
        private final Callable<Integer> value;

        public SingleLineChart(String id, Callable<Integer> value) {
            this.id = id;
            this.value = value;
        }
    }
}
