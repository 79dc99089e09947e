package com.yourname.stealthanddetection.ai;

import com.yourname.stealthanddetection.util.StealthUtils;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side awareness of each hostile mob: detection rises with heard noise and with sight of a
 * player, and decays once neither comes for a while.
 */
public final class StealthAwarenessTracker {
    /** Detection from which a mob that has seen the player is alerted; noise alone stays below it. */
    public static final float ALERT = 0.99F;
    /**
     * visiblePlayer compares squared distances, so the real bound is 16 × 16 = 256.
     */
    private static final double SIGHT_RANGE = 16.0;
    /** Ticks after the last noise or sighting before detection starts to decay. */
    private static final long HOLD_TICKS = 60L;
    /** Detection lost per tick while decaying, so full detection is gone five seconds later. */
    private static final float DECAY = 0.01F;
    /** Weak keys let unloaded mobs drop out, like the other per-mob maps. */
    private static final Map<Mob, State> STATES = new WeakHashMap<>();
    private static final Map<Mob, Long> SUPPRESSED_UNTIL = new WeakHashMap<>();

    private StealthAwarenessTracker() {
    }

    /** An immutable snapshot of one mob's awareness. */
    public record AwarenessState(Optional<UUID> targetId, Optional<Vec3> lastKnownPos, float detection, int stage,
                                 boolean sawVisual, boolean lockedAlert, long soundRevision) {
    }

    /**
     * The mutable record behind STATES. get copies it into an AwarenessState, so a returned
     * snapshot never changes later.
     */
    private static final class State {
        private UUID targetId;
        private Vec3 lastKnownPos;
        private float detection;
        private boolean sawVisual;
        private boolean lockedAlert;
        private long soundRevision;
        private long lastStimulus;
    }

    /** Empty for a mob with no awareness. */
    public static Optional<AwarenessState> get(Mob mob) {
        State state = STATES.get(mob);
        return state == null ? Optional.empty() : Optional.of(new AwarenessState(Optional.ofNullable(state.targetId),
                Optional.ofNullable(state.lastKnownPos), state.detection, stage(state.detection), state.sawVisual,
                state.lockedAlert, state.soundRevision));
    }

    /** The thresholds that MobIndicatorState.displayStage shows: 1 from 0.20, 2 from 0.30, 3 from ALERT. */
    private static int stage(float detection) {
        // For example, 0.25 gives stage 1, 0.5 gives stage 2 and 0.99 gives stage 3.
        return detection >= ALERT ? 3 : detection >= 0.30F ? 2 : detection >= 0.20F ? 1 : 0;
    }

    /**
     * A noise the mob heard at {@code origin}: a salient one counts fully, any other by half. Each
     * noise is a new sound revision for the investigate goal.
     */
    public static void addNoise(Mob mob, Player player, Vec3 origin, float value, boolean salient) {
        long now = mob.m_9236_().m_46467_();
        // A suppressed mob drops the whole noise, including its position, target and revision.
        if (isSuppressed(mob, now)) {
            return;
        }
        State state = STATES.computeIfAbsent(mob, ignored -> new State());
        // Noise is capped at 0.98, one hundredth under ALERT, so hearing alone never alerts. For
        // example, 0.9 plus a salient 0.4 stops at 0.98. The max keeps a higher level from an
        // earlier sighting from being lowered.
        float raised = Math.min(ALERT - 0.01F, state.detection + (salient ? value : value * 0.5F));
        state.detection = Math.max(state.detection, raised);
        state.lastKnownPos = origin;
        state.targetId = player.m_20148_();
        state.soundRevision++;
        state.lastStimulus = now;
    }

    /** For the given number of game ticks the mob gains no detection. */
    public static void suppressDetection(Mob mob, int ticks) {
        // Replaces any earlier suppression, so a shorter call can end a longer one early.
        SUPPRESSED_UNTIL.put(mob, mob.m_9236_().m_46467_() + ticks);
    }

    /**
     * Runs each tick of a hostile mob: a visible player raises detection, and a sighted mob that
     * reaches ALERT locks its alert and targets the player. A locked alert holds while the mob keeps
     * a target; otherwise detection decays and the state is dropped at zero.
     */
    public static void tick(Mob mob) {
        if (!StealthMobRules.isHostile(mob)) {
            return;
        }
        long now = mob.m_9236_().m_46467_();
        State state = STATES.get(mob);
        // While a locked mob keeps a target, sighting and decay are both skipped. lastStimulus is
        // refreshed so decay waits HOLD_TICKS after the target is lost.
        if (state != null && state.lockedAlert) {
            if (mob.m_5448_() != null) {
                state.lastStimulus = now;
                return;
            }
            state.lockedAlert = false;
        }
        // Sight is checked only for a mob with no target that is not suppressed.
        Player seen = mob.m_5448_() == null && !isSuppressed(mob, now) ? visiblePlayer(mob) : null;
        if (seen != null) {
            if (state == null) {
                state = new State();
                STATES.put(mob, state);
            }
            // Sight adds 0.02 per tick at the edge of the range and up to 0.10 close by, divided by
            // the player's stealth with the floor that noise uses.
            float nearness = 1.0F - (float) (mob.m_20270_(seen) / SIGHT_RANGE);
            // For example, at 5 blocks nearness is 11/16, so one tick adds 0.075, or 0.05 with a
            // modifier of 1.5. visiblePlayer keeps nearness between 0 and 1. The 0.001 floor stops
            // a zero or negative modifier from dividing by zero or flipping the sign.
            state.detection = Math.min(1.0F, state.detection
                    + (0.02F + 0.08F * nearness) / Math.max(StealthUtils.getStealthModifier(seen), 0.001F));
            state.sawVisual = true;
            state.targetId = seen.m_20148_();
            state.lastKnownPos = seen.m_20182_();
            state.lastStimulus = now;
            // Only sight can reach ALERT, so locking and targeting follow only a sighting.
            if (state.detection >= ALERT) {
                state.lockedAlert = true;
                mob.m_6710_(seen);
            }
        } else if (state != null && now - state.lastStimulus > HOLD_TICKS) {
            state.detection -= DECAY;
            if (state.detection <= 0.0F) {
                // At zero the state is dropped, so get returns empty again.
                STATES.remove(mob);
            }
        }
    }

    private static boolean isSuppressed(Mob mob, long now) {
        // The Long.MIN_VALUE default means a mob that was never suppressed is never blocked.
        return SUPPRESSED_UNTIL.getOrDefault(mob, Long.MIN_VALUE) > now;
    }

    /** The nearest player within sight range who can make noise and whom the mob can see. */
    private static Player visiblePlayer(Mob mob) {
        Player nearest = null;
        // Only a strictly closer player replaces the current pick, so on a tie the first in list
        // order is kept. The last check runs only for players that pass the range tests.
        for (Player player : mob.m_9236_().m_6907_()) {
            if (player.m_6084_() && !player.m_5833_() && !player.m_7500_()
                    && mob.m_20280_(player) <= SIGHT_RANGE * SIGHT_RANGE
                    && (nearest == null || mob.m_20280_(player) < mob.m_20280_(nearest))
                    && mob.m_142582_(player)) {
                nearest = player;
            }
        }
        return nearest;
    }
}
