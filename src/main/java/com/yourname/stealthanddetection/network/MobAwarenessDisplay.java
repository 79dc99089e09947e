/*
 * Tells clients how aware each mob is. Mobs that StealthMobRules counts as hostile get their
 * detection level and stage sent to every tracking client. Other mobs instead get a one-off
 * reaction packet when a living source hurts them. sendAwareness remembers the last snapshot sent
 * for each mob so it can drop repeats. synchronize reads the tracker state, passes it to
 * sendAwareness, and sends a zero reset once the tracker state is gone. damageReaction only builds
 * its packet and leaves sending to the caller.
 */
package com.yourname.stealthanddetection.network;

import com.yourname.stealthanddetection.ai.StealthAwarenessTracker;
import com.yourname.stealthanddetection.ai.StealthMobRules;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.network.PacketDistributor;

public final class MobAwarenessDisplay {
    public static final TagKey<EntityType<?>> REACTION_ONLY = StealthMobRules.REACTION_ONLY;
    public static final TagKey<EntityType<?>> FULL_AWARENESS = StealthMobRules.FULL_AWARENESS;

    /**
     * Weak keys let entries go once a mob is unreachable; having no entry means nothing nonzero is
     * pending on clients.
     */
    private static final Map<Mob, Snapshot> SENT = new WeakHashMap<>();

    private MobAwarenessDisplay() {
    }

    public static boolean usesFullAwareness(Mob mob) {
        return StealthMobRules.isHostile(mob);
    }

    public static void sendAwareness(Mob mob, float detection, int stage) {
        if (mob.m_9236_().f_46443_ || !usesFullAwareness(mob)) {
            return;
        }
        long tick = mob.m_9236_().m_46467_();
        Snapshot previous = SENT.get(mob);
        // Skip packets that would repeat the last sent state within a second
        if (previous != null
                && previous.stage == stage
                && Math.abs(previous.detection - detection) < 0.005F
                && tick - previous.tick < 20L) {
            // Example: previous 0.500 at stage 1, tick 100; a send of 0.503 at stage 1, tick 110
            // is dropped, but the same send at tick 120 goes out because 120-100 is not below 20.
            return;
        }

        StealthChannel.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> mob),
                new S2CMobAwareness(mob.m_19879_(), detection, stage)
        );

        // Dropping the snapshot stops synchronize from resending the zero reset, and the next
        // nonzero value is never deduplicated.
        if (detection <= 0.0F) {
            SENT.remove(mob);
        } else {
            SENT.put(mob, new Snapshot(detection, stage, tick));
        }
    }

    public static void synchronize(Mob mob) {
        if (mob.m_9236_().f_46443_ || !usesFullAwareness(mob)) {
            return;
        }

        // Without sawVisual the stage is capped at 1, so a stage of 3 is sent as 1.
        StealthAwarenessTracker.get(mob).ifPresentOrElse(state -> sendAwareness(mob, state.detection(),
                state.sawVisual() ? state.stage() : Math.min(state.stage(), 1)), () -> {
            if (SENT.containsKey(mob)) {
                sendAwareness(mob, 0.0F, 0);
            }
        });
    }

    public static Optional<S2CMobReaction> damageReaction(Mob mob, DamageSource source, float amount) {
        // The negated comparison also rejects NaN amounts; an amount at least mob.m_21223_() gets
        // no reaction.
        if (mob.m_9236_().f_46443_ || !mob.m_6084_() || !(amount > 0.0F) || amount >= mob.m_21223_()) {
            return Optional.empty();
        }
        // Hostile mobs already show awareness, so reactions only go to other mobs, and only when
        // source.m_7639_() is a LivingEntity.
        if (usesFullAwareness(mob) || !(source.m_7639_() instanceof LivingEntity)) {
            return Optional.empty();
        }
        return Optional.of(new S2CMobReaction(mob.m_19879_()));
    }

    private record Snapshot(float detection, int stage, long tick) {
    }
}
