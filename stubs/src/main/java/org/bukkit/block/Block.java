package org.bukkit.block;

import org.bukkit.Location;

/** Stand-in for a block: a sign when it has lines, else a block with no state of its own. */
public class Block {

    private final Location location;
    /** Host side: a sign's four lines, null for other blocks. */
    public String[] lines;

    public Block(Location location) { this.location = location; }

    public Location getLocation() { return location; }

    public Object getState() { return lines == null ? this : new Sign(this); }
}
