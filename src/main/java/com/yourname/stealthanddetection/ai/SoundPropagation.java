package com.yourname.stealthanddetection.ai;

import com.yourname.stealthanddetection.config.SoundConfig;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** How loud a surface is and how much of a sound passes the blocks between its origin and a listener. */
public final class SoundPropagation {
    /**
     * Block tags in this mod's namespace. Where tags overlap, the checks below try SOFT first,
     * then LIGHT, then HEAVY, and the first match wins.
     */
    public static final TagKey<Block> SOFT = tag("sound/soft");
    public static final TagKey<Block> LIGHT = tag("sound/light");
    public static final TagKey<Block> HEAVY = tag("sound/heavy");
    /** The segment is sampled every 0.1 blocks, so no crossed block is skipped except at a corner. */
    private static final double SAMPLE_STEP = 0.1;

    private SoundPropagation() {
    }

    /** Soft surfaces muffle a step or impact, heavy ones ring louder; every other surface is 1. */
    public static float surfaceLoudness(ServerLevel level, BlockPos pos, Entity source) {
        BlockState state = level.m_8055_(pos);
        if (state.m_204336_(SOFT)) {
            return 0.5F;
        }
        return state.m_204336_(HEAVY) ? 1.3F : 1.0F;
    }

    /**
     * The fraction of a sound that reaches {@code to}: the product of the transmission of each
     * distinct block with a collision shape that the segment crosses, leaving out the blocks at
     * its two ends and any block in an unloaded chunk.
     */
    public static float transmission(ServerLevel level, Vec3 from, Vec3 to, Entity listener) {
        // With occlusion off, every path carries the full sound, as the occlusion test checks.
        if (!SoundConfig.OCCLUSION.get()) {
            return 1.0F;
        }
        BlockPos start = BlockPos.m_274446_(from);
        BlockPos end = BlockPos.m_274446_(to);
        Set<BlockPos> crossed = new HashSet<>();
        Vec3 segment = to.m_82546_(from);
        double length = from.m_82554_(to);
        double transmission = 1.0;
        // The loop stops early once transmission hits zero, since later factors cannot raise it.
        // When from equals to, the length is 0, the loop never runs and the result is 1.
        for (double travelled = 0.0; travelled < length && transmission > 0.0; travelled += SAMPLE_STEP) {
            BlockPos pos = BlockPos.m_274446_(from.m_82549_(segment.m_82490_(travelled / length)));
            // The set counts a block once however many samples land in it. The end blocks are
            // skipped so the blocks holding the origin and the listener do not muffle the sound.
            if (pos.equals(start) || pos.equals(end) || !crossed.add(pos) || !level.m_46805_(pos)) {
                continue;
            }
            BlockState state = level.m_8055_(pos);
            // An untagged block that gets past this check uses the wall share. Factors multiply,
            // so two walls at 0.3 pass 0.09.
            if (!state.m_60812_(level, pos).m_83281_()) {
                transmission *= state.m_204336_(SOFT) ? SoundConfig.SOFT_TRANSMISSION.get()
                        : state.m_204336_(LIGHT) ? SoundConfig.LIGHT_TRANSMISSION.get()
                        : state.m_204336_(HEAVY) ? SoundConfig.HEAVY_TRANSMISSION.get()
                        : SoundConfig.WALL_TRANSMISSION.get();
            }
        }
        return (float) transmission;
    }

    private static TagKey<Block> tag(String path) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("stealthanddetection", path));
    }
}
