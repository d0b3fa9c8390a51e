package org.bukkit.event;

/** Stand-in for Bukkit's HandlerList, unused by the stand-in server. */
public class HandlerList {
}
