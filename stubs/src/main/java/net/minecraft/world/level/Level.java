// Stand-in for Minecraft's net.minecraft.world.level.Level: blocks, entities and time, shared by the server and client views.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.VanillaGameEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public final boolean f_46443_;
    protected final Data data;

    /** A client view passes the server level whose world it shows. */
    protected Level(boolean clientSide, Level shared) {
        this.f_46443_ = clientSide;
        this.data = shared == null ? new Data() : shared.data;
    }

    /** What the server and client views of one world share. */
    protected static final class Data {
        final Map<BlockPos, BlockState> blocks = new HashMap<>();
        public final List<Entity> entities = new ArrayList<>();
        public long gameTime;
        /** Blocks whose x and z lie within this distance of the origin are loaded. */
        int loadedRadius = 128;
    }

    public long m_46467_() { return data.gameTime; }
    public boolean m_5776_() { return f_46443_; }

    public BlockState m_8055_(BlockPos pos) { return data.blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    public void setBlock(BlockPos pos, BlockState state) {
        // No flags are taken and no neighbours are updated, unlike Minecraft's setBlock.
        data.blocks.put(new BlockPos(pos.getX(), pos.m_123342_(), pos.getZ()), state);
    }

    public boolean m_46805_(BlockPos pos) {
        return Math.max(Math.abs(pos.getX()), Math.abs(pos.getZ())) < data.loadedRadius;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : data.entities) {
            // Discarded entities stay in the list, so they are still found here.
            if (type.isInstance(entity) && entity.m_20191_().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public Entity m_6815_(int id) {
        return data.entities.stream().filter(entity -> entity.m_19879_() == id).findFirst().orElse(null);
    }

    public List<Player> m_6907_() { return m_6443_(Player.class, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), p -> true); }

    /**
     * Particles are dropped, so nothing is spawned or shown.
     */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
    }

    public void addFreshEntity(Entity entity) {
        // The entity is added before the join event, so a cancelled event still leaves it in,
        // unlike Forge.
        data.entities.add(entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
    }

    public void gameEvent(Entity cause, GameEvent event, Vec3 position) {
        MinecraftForge.EVENT_BUS.post(new VanillaGameEvent(this, event, position, cause));
    }

    public void destroyBlock(BlockPos pos, Entity breaker) {
        // Nothing drops, and the event fires even for air, which Minecraft's destroyBlock skips.
        data.blocks.remove(pos);
        gameEvent(breaker, GameEvent.f_157794_, Vec3.m_82528_(pos).m_82520_(0.5, 0.5, 0.5));
    }

    /** Walks the blocks along the segment and returns the first one with a collision shape, or a miss at the end. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from;
        Vec3 d = context.to.m_82546_(from);
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] dir = {d.f_82479_, d.f_82480_, d.f_82481_};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] delta = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            cell[axis] = (int) Math.floor(start[axis]);
            step[axis] = dir[axis] > 0 ? 1 : -1;
            delta[axis] = dir[axis] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dir[axis]);
            double boundary = dir[axis] > 0 ? cell[axis] + 1 - start[axis] : start[axis] - cell[axis];
            next[axis] = dir[axis] == 0 ? Double.POSITIVE_INFINITY : boundary * delta[axis];
        }
        Direction face = Direction.nearest(-dir[0], -dir[1], -dir[2]);
        double t = 0.0;
        while (t <= 1.0) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (!m_8055_(pos).m_60812_(this, pos).m_83281_()) {
                return new BlockHitResult(from.m_82549_(d.m_82490_(t)), face, pos, false);
            }
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[axis];
            next[axis] += delta[axis];
            cell[axis] += step[axis];
            face = axis == 0 ? (step[0] > 0 ? Direction.WEST : Direction.EAST)
                    : axis == 1 ? (step[1] > 0 ? Direction.DOWN : Direction.UP)
                    : (step[2] > 0 ? Direction.NORTH : Direction.SOUTH);
        }
        return new BlockHitResult(context.to, Direction.nearest(-dir[0], -dir[1], -dir[2]), BlockPos.m_274446_(context.to), true);
    }
}
