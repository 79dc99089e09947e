// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape: a full cube or an empty shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public final class VoxelShape {
    public static final VoxelShape BLOCK = new VoxelShape(false);
    public static final VoxelShape EMPTY = new VoxelShape(true);
    private final boolean empty;

    private VoxelShape(boolean empty) {
        this.empty = empty;
    }

    public boolean m_83281_() { return empty; }

    public double m_83297_(Direction.Axis axis) { return empty ? Double.NEGATIVE_INFINITY : 1.0; }
}
