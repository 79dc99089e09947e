// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation: walks the mob straight toward its path's end.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    /** Blocks a mob walks per tick at speed 1. */
    private static final double BASE_SPEED = 0.23;
    private final Mob mob;
    private Path path;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always a path, even to unreachable blocks; the real call can return null.
     */
    public Path m_7864_(BlockPos target, int accuracy) { return new Path(target, accuracy); }

    public boolean m_26536_(Path path, double speed) {
        this.path = path;
        this.speed = speed;
        return path != null;
    }

    public boolean m_26571_() { return path == null; }
    public void m_26573_() { path = null; }

    /** One step toward the centre of the target block; the path is done within its accuracy. */
    public void tick() {
        if (path == null) {
            return;
        }
        double dx = path.target().getX() + 0.5 - mob.m_20185_();
        double dz = path.target().getZ() + 0.5 - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance <= path.accuracy()) {
            path = null;
            return;
        }
        double step = Math.min(distance, speed * BASE_SPEED) / distance;
        mob.move(dx * step, 0, dz * step);
    }
}
