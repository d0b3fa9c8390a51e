/*
 * Runs on the server's main thread: for the loaded signs it picks a backend and redraws the sign,
 * then schedules itself again.
 */
package net.wellalix.serversigns.threads;

import net.wellalix.serversigns.ServerSign;
import net.wellalix.serversigns.SignManager;

import org.bukkit.Bukkit;

public class SignUpdateThread implements Runnable {

    private SignManager signManager;

    public SignUpdateThread(SignManager signManager) {
        this.signManager = signManager;
    }

    @Override
    public void run() {
        // An exception stops the rest of this pass but not the rescheduling below, which sits
        // outside the try.
        try {
            for (ServerSign serverSign : signManager.getServerSigns()) {
                serverSign.updateBackend();
                serverSign.updateSign();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Run again after 60 ticks
        Bukkit.getScheduler().scheduleSyncDelayedTask(signManager.getPlugin(), this, 60L);
    }
}
