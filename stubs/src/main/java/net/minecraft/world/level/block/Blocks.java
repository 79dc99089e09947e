// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the vanilla blocks the host builds with.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("air", false, false);
    public static final Block STONE = new Block("stone", true, false);
    public static final Block WHITE_WOOL = new Block("white_wool", true, false);
    public static final Block GLASS = new Block("glass", true, false);
    public static final Block IRON_BLOCK = new Block("iron_block", true, false);
    public static final Block WATER = new Block("water", false, true);

    private Blocks() { }
}
