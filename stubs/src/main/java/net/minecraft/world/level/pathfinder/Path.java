// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.Path: a straight path to a target block.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public record Path(BlockPos target, int accuracy) {
}
