/*
 * Turns player steps, falls, player-caused vanilla game events and impacts of tagged projectiles
 * into calls to emitNoise. emitNoise scores each nearby candidate mob and hands the score to
 * StealthAwarenessTracker and MobAwarenessDisplay. Three weak-keyed maps store per-player or
 * per-projectile tick stamps that throttle how often each source may emit. Every handler works
 * only on a ServerLevel and only for players that pass eligible.
 */
package com.yourname.stealthanddetection.event;

import com.yourname.stealthanddetection.ai.SoundPropagation;
import com.yourname.stealthanddetection.ai.StealthAwarenessTracker;
import com.yourname.stealthanddetection.ai.StealthMobRules;
import com.yourname.stealthanddetection.config.SoundConfig;
import com.yourname.stealthanddetection.network.MobAwarenessDisplay;
import com.yourname.stealthanddetection.util.StealthUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.VanillaGameEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Turns player footsteps, falls, block actions and projectile impacts into noise that nearby
 * idle hostile mobs can hear through {@link SoundPropagation} and the awareness tracker.
 */
@Mod.EventBusSubscriber(modid = "stealthanddetection")
public final class StealthSoundEvents
{
    public static final TagKey<EntityType<?>> DISTRACTIONS =
            TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("stealthanddetection", "sound/distractions"));

    /**
     * Game time before which no further step noise is emitted. A missing entry reads as
     * Long.MIN_VALUE, so a player's first qualifying step always emits.
     */
    private static final Map<Player, Long> NEXT_STEP = new WeakHashMap<>();
    /**
     * Per player, the last tick each (event, block) pair was seen. Entries older than 20 ticks are
     * pruned on every game event, so the inner map stays small.
     */
    private static final Map<Player, Map<ActionKey, Long>> RECENT_ACTIONS = new WeakHashMap<>();
    /**
     * Last tick each projectile produced impact noise, so repeated impact events within 4 ticks
     * emit once.
     */
    private static final Map<Projectile, Long> RECENT_IMPACTS = new WeakHashMap<>();

    private StealthSoundEvents() { }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event)
    {
        if (event.phase != TickEvent.Phase.END || !(event.player.m_9236_() instanceof ServerLevel level)) return;
        Player player = event.player;
        if (!eligible(player) || !player.m_20096_() || player.m_20161_()) return;
        if (player.m_20184_().m_165925_() < 0.01D) return;

        long now = level.m_46467_();
        if (NEXT_STEP.getOrDefault(player, Long.MIN_VALUE) > now) return;

        // Sprinting is louder (0.6 vs 0.4) and also shortens the step interval set below to 6
        // ticks instead of 10.
        float intensity = player.m_20142_() ? 0.6F : 0.4F;
        intensity *= SoundPropagation.surfaceLoudness(level, player.m_20097_(), player);
        // The step noise uses radius 14, is not salient, and is personal, so the player's stealth
        // modifier weakens it.
        emitNoise(level, player, player.m_20182_().m_82520_(0.0D, 0.1D, 0.0D), 14.0D, intensity, false, true);
        NEXT_STEP.put(player, now + (player.m_20142_() ? 6L : 10L));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerFall(LivingFallEvent event)
    {
        if (!(event.getEntity() instanceof Player player) || !(player.m_9236_() instanceof ServerLevel level)) return;
        if (!eligible(player) || event.getDistance() < 2.0F) return;
        // For a fall of 3, intensity is 3/4 = 0.75 (inside the 0.6–1 clamp) and radius is 8 + 6 =
        // 14. A fall of 10 gives radius 28, capped to 24. Falls under 2 have already returned.
        float intensity = Mth.m_14036_(event.getDistance() / 4.0F, 0.6F, 1.0F);
        intensity *= SoundPropagation.surfaceLoudness(level, player.m_20097_(), player);
        emitNoise(level, player, player.m_20182_().m_82520_(0.0D, 0.1D, 0.0D),
                Mth.m_14036_(8.0F + event.getDistance() * 2.0F, 12.0F, 24.0F), intensity, true, true);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onGameEvent(VanillaGameEvent event)
    {
        if (!(event.getLevel() instanceof ServerLevel level)
                || !(event.getCause() instanceof Player player)
                || !eligible(player) || !SoundConfig.BLOCK_ACTIONS.get()) return;

        NoiseProfile profile = profileFor(event.getVanillaEvent());
        if (profile == null) return;

        Vec3 position = event.getEventPosition();
        long now = level.m_46467_();
        // Per-player debounce so repeated events at the same block within two ticks count once
        Map<ActionKey, Long> recent = RECENT_ACTIONS.computeIfAbsent(player, ignored -> new HashMap<>());
        recent.entrySet().removeIf(entry -> now - entry.getValue() > 20L);
        ActionKey key = new ActionKey(event.getVanillaEvent(), BlockPos.m_274446_(position));
        // The stamp is refreshed even when the event is suppressed, so a chain of events each
        // under 2 ticks apart stays muted after the first.
        Long previous = recent.put(key, now);
        if (previous != null && now - previous < 2L) return;
        emitNoise(level, player, position, profile.radius(), profile.intensity(), profile.salient(), false);
    }

    /**
     * Maps a vanilla game event to a radius, base intensity and salience. Any event not listed
     * returns null, and onGameEvent then emits nothing.
     */
    public static NoiseProfile profileFor(GameEvent event)
    {
        if (event == GameEvent.f_157794_) return new NoiseProfile(16.0D, 0.9F, true);
        if (event == GameEvent.f_157797_) return new NoiseProfile(12.0D, 0.65F, false);
        if (event == GameEvent.f_157796_ || event == GameEvent.f_157793_
                || event == GameEvent.f_157803_ || event == GameEvent.f_157802_) {
            return new NoiseProfile(12.0D, 0.7F, true);
        }
        if (event == GameEvent.f_223702_ || event == GameEvent.f_223703_
                || event == GameEvent.f_157792_) return new NoiseProfile(10.0D, 0.55F, false);
        if (event == GameEvent.f_157778_) return new NoiseProfile(10.0D, 0.45F, false);
        if (event == GameEvent.f_157816_ || event == GameEvent.f_157769_) {
            return new NoiseProfile(10.0D, 0.6F, false);
        }
        return null;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onProjectileImpact(ProjectileImpactEvent event)
    {
        Projectile projectile = event.getProjectile();
        HitResult hit = event.getRayTraceResult();
        // Because && binds tighter than ||, the last two terms together skip only entity hits
        // whose impact result is SKIP_ENTITY. Other entity hits still emit noise.
        if (!(projectile.m_9236_() instanceof ServerLevel level)
                || !(projectile.m_19749_() instanceof Player player)
                || !eligible(player) || !SoundConfig.PROJECTILE_DISTRACTIONS.get()
                || !projectile.m_6095_().m_204039_(DISTRACTIONS)
                || hit.m_6662_() == HitResult.Type.MISS
                || hit.m_6662_() == HitResult.Type.ENTITY
                && event.getImpactResult() == ProjectileImpactEvent.ImpactResult.SKIP_ENTITY) return;

        long now = level.m_46467_();
        Long previous = RECENT_IMPACTS.put(projectile, now);
        if (previous != null && now - previous < 4L) return;

        Vec3 position = hit.m_82450_();
        float intensity = 1.0F;
        // Block hits are scaled by the struck surface's loudness. Entity hits keep intensity 1.0
        // and the exact hit position.
        if (hit instanceof BlockHitResult blockHit) {
            intensity *= SoundPropagation.surfaceLoudness(level, blockHit.m_82425_(), projectile);
            // Nudge the origin slightly off the struck face
            position = position.m_82549_(Vec3.m_82528_(blockHit.m_82434_().m_122436_()).m_82490_(0.08D));
        }
        // Impact noise is salient and not personal, so the thrower's stealth modifier does not
        // reduce it.
        emitNoise(level, player, position, 18.0D, intensity, true, false);
    }

    /**
     * Convenience overload that emits a non-salient, personal noise.
     */
    public static void emitNoise(ServerLevel level, Player player, Vec3 origin, double radius, float intensity)
    {
        emitNoise(level, player, origin, radius, intensity, false, true);
    }

    /**
     * Alerts nearby idle hostile mobs to a noise at the origin. When {@code personal} is true the
     * strength is divided by the player's stealth modifier.
     */
    public static void emitNoise(ServerLevel level, Player player, Vec3 origin, double radius,
                                 float intensity, boolean salient, boolean personal)
    {
        // Rejects null or non-finite origins, non-positive or non-finite radius and intensity, and
        // origins whose block position fails the level check. Nothing is emitted in those cases.
        if (!SoundConfig.ENABLED.get() || !eligible(player) || origin == null
                || !Double.isFinite(origin.f_82479_) || !Double.isFinite(origin.f_82480_) || !Double.isFinite(origin.f_82481_)
                || !Double.isFinite(radius) || radius <= 0.0D
                || !Float.isFinite(intensity) || intensity <= 0.0F
                || !level.m_46805_(BlockPos.m_274446_(origin))) return;

        radius = Math.min(radius, 64.0D);
        List<Mob> candidates = level.m_6443_(Mob.class, new AABB(origin, origin).m_82400_(radius),
                candidate -> candidate.m_6084_() && StealthMobRules.isHostile(candidate)
                        && candidate.m_5448_() == null && !candidate.m_7307_(player));
        // Sorting nearest-first means the 64-mob cap in the loop keeps the closest listeners.
        candidates.sort(Comparator.comparingDouble(candidate -> candidate.m_20238_(origin)));
        // The 0.001 floor prevents division by zero. A modifier below 1 raises the value, and the
        // clamp below caps it at 1.
        float stealthDivisor = personal
                ? Math.max(StealthUtils.getStealthModifier(player), 0.001F)
                : 1.0F;

        for (int index = 0; index < Math.min(64, candidates.size()); index++) {
            Mob mob = candidates.get(index);
            double distance = mob.m_20182_().m_82554_(origin);
            // The search box reaches its corners, which lie beyond the radius, so mobs outside the
            // sphere are skipped here.
            if (distance >= radius) continue;

            // Example: radius 14, distance 7, intensity 0.4 gives attenuation 0.5 and 0.4*0.5 +
            // 0.2 = 0.4. A transmission of 0.5 makes that 0.2, and a divisor of 0.8 makes it 0.25,
            // which passes the 0.025 cutoff. The +0.2 lets mobs near the edge still hear before
            // transmission is applied.
            float attenuation = 1.0F - (float) (distance / radius);
            float value = Mth.m_14036_(intensity * attenuation + 0.2F, 0.0F, 1.0F);
            value *= SoundPropagation.transmission(level, origin, mob.m_146892_(), mob);
            value = Mth.m_14036_(value / stealthDivisor, 0.0F, 1.0F);
            if (value < 0.025F) continue;
            StealthAwarenessTracker.addNoise(mob, player, origin, value, salient);
            MobAwarenessDisplay.synchronize(mob);
        }
    }

    private static boolean eligible(Player player)
    {
        // emitNoise repeats this check, so direct callers of the public overloads get the same
        // filtering as the handlers.
        return player != null && player.m_6084_() && !player.m_5833_() && !player.m_7500_();
    }

    /**
     * Record equality makes the same event at the same block position one debounce key.
     */
    private record ActionKey(GameEvent event, BlockPos position) { }

    public record NoiseProfile(double radius, float intensity, boolean salient) { }
}
