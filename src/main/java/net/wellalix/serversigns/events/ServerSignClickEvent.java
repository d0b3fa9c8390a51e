/*
 * Carries a sign click to other plugins before a player is connected. ServerSign fires it with the
 * player, the sign and the chosen backend, or with a null backend when the current one failed the
 * usability check. If any listener cancels it, ServerSign sends no message and makes no
 * connection.
 */
package net.wellalix.serversigns.events;

import net.wellalix.serversigns.ServerInfo;
import net.wellalix.serversigns.ServerSign;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ServerSignClickEvent extends Event implements Cancellable {

    /**
     * Bukkit finds listeners through the static getHandlerList, so getHandlers must return this
     * same shared list.
     */
    private static HandlerList handlerList = new HandlerList();

    private boolean isCanceled = false;
    private Player player;
    private ServerSign serverSign;
    private ServerInfo targetServer;

    public ServerSignClickEvent(Player player, ServerSign serverSign, ServerInfo targetServer) {
        this.player = player;
        this.serverSign = serverSign;
        this.targetServer = targetServer;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    @Override
    public boolean isCancelled() {
        return isCanceled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        isCanceled = cancel;
    }

    public Player getPlayer() {
        return player;
    }

    public ServerSign getServerSign() {
        return serverSign;
    }

    public ServerInfo getTargetServer() {
        return targetServer;
    }
}
