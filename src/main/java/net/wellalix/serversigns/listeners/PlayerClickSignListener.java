/*
 * Turns a right-click on a block into a server move: it looks the clicked block's location up in
 * the shared SignManager and, when a sign is registered there, hands the player to that sign's
 * connectPlayer.
 */
package net.wellalix.serversigns.listeners;

import net.wellalix.serversigns.ServerSign;
import net.wellalix.serversigns.SignManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Sends a player who right-clicks a configured sign to its server.
 */
public class PlayerClickSignListener implements Listener {

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Every other action, left clicks included, stops here, so hitting a sign moves no one.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        ServerSign serverSign = SignManager.getSignManager().getServerSign(event.getClickedBlock().getLocation());
        // Null means no sign is configured at that location, so ordinary blocks are ignored.
        if (serverSign != null) {
            serverSign.connectPlayer(event.getPlayer());
        }
    }
}
