package org.bukkit.event;

/** Stand-in for Bukkit's Event; the stand-in server finds the listeners itself. */
public abstract class Event {

    public HandlerList getHandlers() { return null; }
}
