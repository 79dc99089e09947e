/*
 * Forge-bus handlers that hook mobs into the stealth system. Every mob joining a server level gets
 * the investigate goal. Each server-side living tick advances the awareness tracker and then
 * synchronizes its display. Each hurt mob may yield a reaction packet for the players tracking it.
 */
package com.yourname.stealthanddetection.event;

import com.yourname.stealthanddetection.ai.StealthAwarenessTracker;
import com.yourname.stealthanddetection.ai.goal.InvestigateSoundGoal;
import com.yourname.stealthanddetection.network.MobAwarenessDisplay;
import com.yourname.stealthanddetection.network.StealthChannel;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/** Server-side mob wiring: the investigate goal, the awareness tick and its display, and hurt reactions. */
@Mod.EventBusSubscriber(modid = "stealthanddetection")
public final class StealthMobEvents {
    private StealthMobEvents() {
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // The goal checks hostility itself, so every mob gets it.
        if (!event.getLevel().f_46443_ && event.getEntity() instanceof Mob mob) {
            // Priority 4 in the goal selector, where a lower number wins when goals compete for
            // the same flags.
            mob.f_21345_.m_25352_(4, new InvestigateSoundGoal(mob));
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof Mob mob && !mob.m_9236_().f_46443_) {
            // tick runs before synchronize so that the display sends the detection this tick
            // produced.
            StealthAwarenessTracker.tick(mob);
            MobAwarenessDisplay.synchronize(mob);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Mob mob) {
            // An empty result sends nothing; a present one goes to every client tracking the mob.
            MobAwarenessDisplay.damageReaction(mob, event.getSource(), event.getAmount()).ifPresent(reaction ->
                    StealthChannel.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> mob), reaction));
        }
    }
}
