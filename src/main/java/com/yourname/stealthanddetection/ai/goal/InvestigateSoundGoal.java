/*
 * Walks a mob toward the last known position held by StealthAwarenessTracker while
 * StealthMobRules.isHostile holds, m_5448_ is null and the awareness stage is 2, for a window of
 * 100 ticks. m_8036_ picks the position and sound revision, m_8056_ sets the timer and paths
 * there, and m_8037_ re-paths when the stored position moves and keeps the look point on it.
 * m_8041_ stops navigation, marks the revision handled and blocks new attempts for 20 ticks.
 * handledRevision and nextAttempt persist across runs, so the same revision is chased again only
 * when sawVisual is set.
 */
package com.yourname.stealthanddetection.ai.goal;

import com.yourname.stealthanddetection.ai.StealthAwarenessTracker;
import com.yourname.stealthanddetection.ai.StealthMobRules;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class InvestigateSoundGoal extends Goal {
    private final Mob mob;
    private Vec3 targetPos;
    private Path path;
    private int timer;
    private int repathTicks;
    private long nextAttempt;
    /**
     * Starts at -1, so the first revision seen differs from it unless the tracker itself reports
     * -1.
     */
    private long handledRevision = -1L;
    private long activeRevision;

    public InvestigateSoundGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        Optional<StealthAwarenessTracker.AwarenessState> state = StealthAwarenessTracker.get(mob);
        if (!StealthMobRules.isHostile(mob) || mob.m_5448_() != null || state.isEmpty()
                || state.get().stage() != 2
                || mob.m_9236_().m_46467_() < nextAttempt) {
            return false;
        }
        // A visual sighting skips the revision test; otherwise only a revision not already handled
        // by an earlier run qualifies.
        if (state.get().sawVisual() || state.get().soundRevision() != handledRevision) {
            targetPos = state.get().lastKnownPos().orElse(null);
            if (targetPos == null) {
                return false;
            }
            // Held until m_8041_ copies it into handledRevision, and refreshed on each re-path.
            activeRevision = state.get().soundRevision();
            return true;
        }
        return false;
    }

    @Override
    public void m_8056_() {
        timer = 100; // 5 seconds
        repathTicks = 0;
        moveToSound();
    }

    @Override
    public boolean m_8045_() {
        return timer > 0 && mob.m_5448_() == null && StealthMobRules.isHostile(mob)
                && StealthAwarenessTracker.get(mob)
                .map(state -> state.stage() == 2)
                .orElse(false);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        timer--;
        StealthAwarenessTracker.AwarenessState state = StealthAwarenessTracker.get(mob).orElse(null);
        if (state == null) {
            return;
        }
        Vec3 updatedTarget = state.lastKnownPos().orElse(targetPos);
        repathTicks++;
        // repathTicks is only reset when a re-path happens, so once it reaches 10 this test runs
        // every tick until the target has moved past the 0.25 threshold, or until m_26571_ holds
        // while the mob is still beyond 2.25 from it.
        if (repathTicks >= 10 && updatedTarget != null
                && (updatedTarget.m_82557_(targetPos) > 0.25
                || mob.m_21573_().m_26571_() && mob.m_20182_().m_82557_(updatedTarget) > 2.25)) {
            repathTicks = 0;
            targetPos = updatedTarget;
            activeRevision = state.soundRevision();
            moveToSound();
        }
        if (targetPos != null) {
            // Look around the target, scanning wider once the path is finished
            double offset = mob.m_21573_().m_26571_() ? 1.5 : 0.25;
            // A random draw r gives (r - 0.5) * offset, so for r in [0,1) the look point strays up
            // to 0.125 each way while moving and up to 0.75 once the path is done; Y stays half a
            // block above the target.
            mob.m_21563_().m_24946_(targetPos.f_82479_ + (mob.m_217043_().m_188500_() - 0.5) * offset,
                    targetPos.f_82480_ + 0.5, targetPos.f_82481_ + (mob.m_217043_().m_188500_() - 0.5) * offset);
        }
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
        handledRevision = activeRevision;
        // Blocks m_8036_ for 20 game ticks after every run, whether it timed out or was cut short.
        nextAttempt = mob.m_9236_().m_46467_() + 20L;
        targetPos = null;
        path = null;
    }

    private void moveToSound() {
        // When no path is found nothing moves the mob, but m_8037_ still turns its look and
        // retries after 10 ticks if the position shifts.
        path = mob.m_21573_().m_7864_(BlockPos.m_274446_(targetPos), 1);
        if (path != null) {
            mob.m_21573_().m_26536_(path, 1.05D);
        }
    }
}
