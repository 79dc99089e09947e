// Stand-in for Minecraft's net.minecraft.world.level.ClipContext: the segment of a ray cast.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    final Vec3 from;
    final Vec3 to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        // Block, fluid and entity arguments are ignored.
        this.from = from;
        this.to = to;
    }

    /** Only block collision shapes stop the ray. */
    public enum Block { COLLIDER }

    /** Fluids never stop the ray. */
    public enum Fluid { NONE }
}
