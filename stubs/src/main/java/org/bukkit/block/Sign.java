package org.bukkit.block;

/** Stand-in for a sign's state: a copy of the block's lines that only update() writes back. */
public class Sign {

    private final Block block;
    private final String[] lines;

    Sign(Block block) {
        this.block = block;
        this.lines = block.lines.clone();
    }

    public void setLine(int index, String line) { lines[index] = line; }

    public boolean update() {
        block.lines = lines.clone();
        return true;
    }
}
