package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;

/** Stand-in for Bukkit's Location, in a world that is the map of its blocks. */
public class Location {

    private final Map<Location, Block> world;
    private final List<Double> coordinates;

    public Location(Map<Location, Block> world, double x, double y, double z) {
        this.world = world;
        this.coordinates = Arrays.asList(x, y, z);
    }

    public Block getBlock() { return world.computeIfAbsent(this, Block::new); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Location && world == ((Location) o).world && coordinates.equals(((Location) o).coordinates);
    }

    @Override
    public int hashCode() { return coordinates.hashCode(); }
}
