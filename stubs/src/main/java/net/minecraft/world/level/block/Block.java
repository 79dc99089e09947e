// Stand-in for Minecraft's net.minecraft.world.level.block.Block: a block id with its one state.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    final ResourceLocation id;
    private final BlockState defaultState;

    public Block(String id, boolean solid, boolean fluid) {
        this.id = new ResourceLocation(id);
        // There is only one state per block here; Minecraft's blocks can have many.
        this.defaultState = new BlockState(this, solid, fluid);
    }

    public ResourceLocation id() { return id; }

    public BlockState m_49966_() { return defaultState; }
}
