/*
 * Static entry points that forward to the tracker, stealth utilities and sound events, so callers
 * never handle the internal state types. Awareness copies the tracker's state into a public
 * record, exposing lockedAlert as alerted.
 */
package com.yourname.stealthanddetection.api;

import com.yourname.stealthanddetection.ai.StealthAwarenessTracker;
import com.yourname.stealthanddetection.event.StealthSoundEvents;
import com.yourname.stealthanddetection.util.StealthUtils;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class StealthApi {
    private StealthApi() {
    }

    public static void suppressDetection(Mob mob, int durationTicks) {
        // Applied only when the mob's level has f_46443_ false; otherwise the call does nothing.
        if (!mob.m_9236_().f_46443_) {
            StealthAwarenessTracker.suppressDetection(mob, durationTicks);
        }
    }

    public static Optional<Awareness> getAwareness(Mob mob) {
        return StealthAwarenessTracker.get(mob).map(state -> new Awareness(state.targetId(), state.lastKnownPos(),
                state.detection(), state.stage(), state.sawVisual(), state.lockedAlert()));
    }

    public static float getStealthModifier(Player player) {
        return StealthUtils.getStealthModifier(player);
    }

    public static void emitNoise(ServerLevel level, Player source, Vec3 position, double radius, float intensity) {
        // NaN, infinite, zero or negative radius or intensity make the call emit nothing.
        if (!Double.isFinite(radius) || radius <= 0.0 || !Float.isFinite(intensity) || intensity <= 0.0f) {
            return;
        }
        StealthSoundEvents.emitNoise(level, source, position, radius, intensity);
    }

    public static void emitDistraction(ServerLevel level, Player source, Vec3 position, double radius, float intensity) {
        // Uses the seven-argument overload, passing true and false as its two extra flags.
        StealthSoundEvents.emitNoise(level, source, position, radius, intensity, true, false);
    }

    public record Awareness(Optional<UUID> targetId, Optional<Vec3> lastKnownPosition, float detection, int stage,
                            boolean sawVisual, boolean alerted) {
    }
}
