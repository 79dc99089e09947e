// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState: a block with a full-cube or empty shape.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final boolean solid;
    private final FluidState fluid;

    public BlockState(Block block, boolean solid, boolean fluid) {
        this.block = block;
        this.solid = solid;
        this.fluid = new FluidState(!fluid);
    }

    public boolean m_60795_() { return block == Blocks.AIR; }
    /**
     * The shape is a full cube or nothing, whereas Minecraft states can have partial shapes such
     * as slabs.
     */
    public VoxelShape m_60812_(Level level, BlockPos pos) { return solid ? VoxelShape.BLOCK : VoxelShape.EMPTY; }
    public FluidState m_60819_() { return fluid; }
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(block.id()); }
}
