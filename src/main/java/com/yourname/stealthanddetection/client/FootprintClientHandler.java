/*
 * Spawns footprint particles on the client under living entities as they walk or land, alternating
 * left and right feet. Each client tick visits every entity in the level, keeps a per-UUID
 * FootprintState of cooldown, last ground flag and next foot, and drops state for entities skipped
 * this tick. spawnFootprint places a print beside and ahead of the body along its yaw, lowers it
 * onto a block found by adjustToGround, and sets a cooldown from two movement checks. Changing
 * level or disabling the feature clears all state.
 */
package com.yourname.stealthanddetection.client;

import com.yourname.stealthanddetection.config.FootprintConfig;
import com.yourname.stealthanddetection.registry.ModParticleTypes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stealthanddetection", value = Dist.CLIENT)
public final class FootprintClientHandler {
    private static final Map<UUID, FootprintState> STATES = new HashMap<>();
    private static ClientLevel trackedLevel;

    private FootprintClientHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        // State is keyed by UUID and belongs to one level, so a level change discards it.
        if (level != trackedLevel) {
            STATES.clear();
            trackedLevel = level;
        }
        if (level == null || !FootprintConfig.ENABLED.get()) {
            STATES.clear();
            return;
        }

        Set<UUID> activeEntities = new HashSet<>();
        for (Entity entity : level.m_104735_()) {
            if (entity instanceof LivingEntity living && living.m_6084_() && !entity.m_5833_()) {
                activeEntities.add(living.m_20148_());
                updateEntity(level, living);
            }
        }
        // Keeps only entities seen alive this tick, so the map never outgrows the level's current
        // entities.
        STATES.keySet().removeIf(id -> !activeEntities.contains(id));
    }

    private static void updateEntity(ClientLevel level, LivingEntity entity) {
        ResourceLocation typeId = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
        // Blacklisted types never get a state entry.
        if (typeId == null || FootprintConfig.isBlacklisted(typeId)) {
            return;
        }

        FootprintState state = STATES.computeIfAbsent(entity.m_20148_(), id -> new FootprintState());
        boolean onGround = entity.m_20096_();
        if (state.cooldown > 0) {
            state.cooldown--;
        }

        Vec3 velocity = entity.m_20184_();
        boolean movingHorizontally = velocity.m_165925_() > 0.001D;
        // Landing is the tick ground contact resumes and allows a print with no horizontal motion;
        // wasOnGround is updated before the cooldown test, so a landing during cooldown is used
        // up, not deferred.
        boolean landing = !state.wasOnGround && onGround;
        state.wasOnGround = onGround;
        if (!onGround || state.cooldown > 0 || !movingHorizontally && !landing) {
            return;
        }
        if (entity.m_20071_() || entity.m_6069_() || entity.m_20159_()) {
            return;
        }

        spawnFootprint(level, entity, state);
    }

    private static void spawnFootprint(ClientLevel level, LivingEntity entity, FootprintState state) {
        double baseX = entity.m_20185_();
        double baseY = entity.m_20186_();
        double baseZ = entity.m_20189_();
        float bodyYaw = entity.f_20883_;
        float yawRad = bodyYaw * 0.017453292F;
        // With forward (-a, b) and right (b, a), their dot product -ab + ab is 0, so the lateral
        // offset always stays square to the forward one.
        double forwardX = -Mth.m_14031_(yawRad);
        double forwardZ = Mth.m_14089_(yawRad);
        double rightX = Mth.m_14089_(yawRad);
        double rightZ = Mth.m_14031_(yawRad);
        // Puts the print 0.22 to one side; nextLeft flips after each spawned print.
        double lateralOffset = 0.22D * (state.nextLeft ? -1.0D : 1.0D);
        // Grows with m_20205_: a value of 0.6 gives 0.15 + 0.06 = 0.21.
        double forwardOffset = 0.15D + entity.m_20205_() * 0.10D;

        double footX = baseX + rightX * lateralOffset + forwardX * forwardOffset;
        double footZ = baseZ + rightZ * lateralOffset + forwardZ * forwardOffset;

        // Starts 0.1 below the feet: feet at y 64.0 give 63.9, which falls in block 63.
        BlockPos targetPos = BlockPos.m_274561_(footX, baseY - 0.1D, footZ);
        targetPos = adjustToGround(level, targetPos);
        if (targetPos == null) {
            return;
        }

        BlockState blockState = level.m_8055_(targetPos);
        FluidState fluidState = blockState.m_60819_();
        if (!fluidState.m_76178_()) {
            return;
        }
        VoxelShape shape = blockState.m_60812_(level, targetPos);
        // Uses the top of the block's shape so prints sit on partial blocks; an empty shape counts
        // as height 0.
        double shapeHeight = shape.m_83281_() ? 0.0D : shape.m_83297_(Direction.Axis.Y);
        double footY = targetPos.m_123342_() + shapeHeight + FootprintConfig.SURFACE_OFFSET.get();
        if (shapeHeight <= 0.0D) {
            footY = targetPos.m_123342_() + FootprintConfig.SURFACE_OFFSET.get();
        }

        double scale = entity.m_20205_();
        // The last three arguments carry forward X, the m_20205_ value as scale, and forward Z for
        // the particle to read.
        level.m_7106_(ModParticleTypes.FOOTPRINT.get(), footX, footY, footZ, forwardX, scale,
                forwardZ);
        state.nextLeft = !state.nextLeft;
        // Picks 5 when m_20142_ holds, else 12 when m_6047_ holds, else 8; since updateEntity
        // subtracts one before testing, a cooldown of 8 allows the next print on the eighth tick
        // after.
        state.cooldown = entity.m_20142_() ? 5 : entity.m_6047_() ? 12 : 8;
    }

    private static BlockPos adjustToGround(Level level, BlockPos initialPos) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos().m_122190_(initialPos);
        // Tries the start block and the two below it, returning the first that passes every check,
        // or null so no print is made over a deeper drop.
        for (int i = 0; i < 3; i++) {
            BlockState state = level.m_8055_(cursor);
            if (!state.m_60795_() && !state.m_60812_(level, cursor).m_83281_() && state.m_60819_().m_76178_()) {
                return cursor.m_7949_();
            }
            cursor.m_122173_(Direction.DOWN);
        }
        return null;
    }

    private static final class FootprintState {
        private int cooldown = 0;
        /**
         * Starts true so an entity first seen on the ground is not treated as landing.
         */
        private boolean wasOnGround = true;
        private boolean nextLeft = true;
    }
}
