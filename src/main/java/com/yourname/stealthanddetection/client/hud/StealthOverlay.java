/*
 * Keeps a per-mob map of indicator states fed by network updates, and draws each tracked mob's
 * icon as a textured quad above it after particles render. updateMobAwareness and
 * showDamageReaction store MobIndicatorState entries keyed by entity id. The render handler walks
 * that map each frame: it prunes stale entries, skips mobs filtered by config, distance, frustum
 * or a blocking block, and places the rest with IndicatorLayout. The map and the client fields
 * belong to one ClientLevel instance, and currentLevel, called on every update, tick and frame,
 * clears them whenever that instance changes.
 */
package com.yourname.stealthanddetection.client.hud;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.yourname.stealthanddetection.client.api.IndicatorPlacement;
import com.yourname.stealthanddetection.client.integration.EpicFightHealthBarProbe;
import com.yourname.stealthanddetection.config.IndicatorConfig;
import com.yourname.stealthanddetection.network.MobAwarenessDisplay;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.OptionalDouble;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

/** Client-only renderer for per-mob awareness indicators. */
@Mod.EventBusSubscriber(modid = "stealthanddetection", value = Dist.CLIENT)
public final class StealthOverlay {
    /**
     * These values are volatile so writes from another thread are visible to readers. currentLevel
     * resets them to full visibility, stage zero and no update whenever the level changes.
     */
    public static volatile float CLIENT_VIS = 1.0f;
    public static volatile int CLIENT_ALERT_STAGE = 0;
    public static volatile long LAST_UPDATE_MS = 0L;

    private static final ResourceLocation ALERT = icon("stealth_alert");
    /**
     * Question icons exist for every multiple of 5 from 5 to 50. Watching icons exist for 5, for
     * every multiple of 10 from 10 to 90, and for 95. resolveIcon walks down to the nearest key
     * present.
     */
    private static final Map<Integer, ResourceLocation> QUESTION_ICONS = new HashMap<>();
    private static final Map<Integer, ResourceLocation> WATCHING_ICONS = new HashMap<>();
    /**
     * Entries never outlive their level, because currentLevel clears the map when the level
     * instance changes.
     */
    private static final Map<Integer, MobIndicatorState> MOB_DATA = new HashMap<>();
    private static ClientLevel dataLevel;
    private static final float ICON_SIZE = 16f;

    static { for (int percent = 5; percent <= 50; percent += 5) QUESTION_ICONS.put(percent, icon("stealth_question_" + percent + "pct")); for (int percent : new int[] {5, 10, 20, 30, 40, 50, 60, 70, 80, 90, 95}) WATCHING_ICONS.put(percent, icon("stealth_watching_" + percent + "pct")); }
    private StealthOverlay() {}

    /** Updates only mobs that use the full awareness display. */
    public static void updateMobAwareness(int entityId, float suspicion, int stage) {
        ClientLevel level = currentLevel();
        // Only ids that resolve to a Mob using the full awareness display are stored, so this path
        // and showDamageReaction never write entries for the same kind of mob.
        if (level == null || !(level.m_6815_(entityId) instanceof Mob mob) || !MobAwarenessDisplay.usesFullAwareness(mob)) return;
        // A NaN, infinite or non-positive suspicion removes the entry, so such values never reach
        // the clamps below.
        if (!Float.isFinite(suspicion) || suspicion <= 0f) {
            MOB_DATA.remove(entityId);
            return;
        }
        // Suspicion is clamped to 0..1 and stage to 0..3, which keeps displayStage within its
        // thresholds. Each update restarts the fade timer.
        MOB_DATA.put(entityId, MobIndicatorState.awareness(
                Mth.m_14036_(suspicion, 0f, 1f), Mth.m_14045_(stage, 0, 3), now()));
    }

    /** Shows the alert reaction for mobs that do not use the full awareness display. */
    public static void showDamageReaction(int entityId) {
        ClientLevel level = currentLevel();
        // This is the inverse check of updateMobAwareness. A reaction always replaces the previous
        // entry with a fresh alert at full detection.
        if (level == null || !(level.m_6815_(entityId) instanceof Mob mob) || MobAwarenessDisplay.usesFullAwareness(mob)) return;
        MOB_DATA.put(entityId, MobIndicatorState.reaction(now()));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Checking the level at tick end clears stale data after a level change, even when no
        // packets or frames arrive.
        if (event.phase == TickEvent.Phase.END) {
            currentLevel();
        }
    }

    /** Drops every published mob identity when the level object is replaced or unloaded. */
    private static ClientLevel currentLevel() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // The comparison is by identity, so a new ClientLevel object, or null after leaving, both
        // count as a change.
        if (level != dataLevel) {
            MOB_DATA.clear();
            CLIENT_VIS = 1f;
            CLIENT_ALERT_STAGE = 0;
            LAST_UPDATE_MS = 0L;
            dataLevel = level;
        }
        return level;
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Only the after-particles stage is handled, so icons are drawn once per frame, after
        // particles.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft client = Minecraft.m_91087_();
        ClientLevel level = currentLevel();
        if (level == null || client.f_91074_ == null) return;
        var camera = event.getCamera();
        Vec3 cameraPos = camera.m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = client.m_91269_().m_110104_();
        boolean drewAnyIcon = false;
        long now = now();
        // Expired or no longer matching entries are removed while iterating.
        for (Iterator<Map.Entry<Integer, MobIndicatorState>> iterator = MOB_DATA.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<Integer, MobIndicatorState> tracked = iterator.next();
            MobIndicatorState state = tracked.getValue();
            float alpha = state.alpha(now);
            // An entry is dropped when its mob is missing or not alive, or its fade has reached
            // zero. It is also dropped when its kind no longer matches the mob's display mode,
            // such as a reaction on a full-awareness mob.
            if (!(level.m_6815_(tracked.getKey()) instanceof Mob mob) || !mob.m_6084_() || alpha <= 0f
                    || state.reaction() == MobAwarenessDisplay.usesFullAwareness(mob)) {
                iterator.remove();
                continue;
            }
            // These filters skip the mob but keep its entry, so the icon can return once the
            // condition clears while its fade keeps running.
            if (!IndicatorConfig.ENABLED.get() || client.f_91066_.f_92062_
                    || mob.m_20177_(client.f_91074_)
                    || (!state.reaction() && mob.m_7307_(client.f_91074_))) continue;
            Vec3 mobPos = mob.m_20318_(event.getPartialTick());
            double maxDist = IndicatorConfig.MAX_DISTANCE.get();
            // Squared distances are compared, so a maxDist of 32 allows a squared distance up to
            // 1024.
            if (cameraPos.m_82557_(mobPos) > maxDist * maxDist) continue;

            IndicatorLayout layout = layout(mob, event.getPartialTick());
            float scale = layout.scale();
            double top = layout.top();
            if (event.getFrustum() != null) {
                // Grow the culling box up to the icon above the mob.
                AABB testBox = mob.m_20191_().m_82363_(0.0, top - mob.m_20206_(), 0.0).m_82400_(0.5);
                if (!event.getFrustum().m_113029_(testBox)) continue;
            }
            // The ray aims at 80% of body height. Any block collider in the way hides the icon,
            // while fluids do not.
            Vec3 mobCenter = mobPos.m_82520_(0.0, mob.m_20206_() * 0.8, 0.0);
            if (level.m_45547_(new ClipContext(cameraPos, mobCenter, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, camera.m_90592_())).m_6662_() != HitResult.Type.MISS) continue;

            ResourceLocation icon = state.reaction() ? ALERT : resolveIcon(state.detection(), state.displayStage());
            Vec3 camRelative = mobPos.m_82546_(cameraPos);
            poseStack.m_85836_();
            poseStack.m_85837_(camRelative.f_82479_, camRelative.f_82480_ + top, camRelative.f_82481_);
            poseStack.m_252781_(client.m_91290_().m_253208_());
            // Because Y is scaled by -scale, the quad's rows 0..16 hang down from top and end at
            // top minus 16 times scale, which is exactly layout.bottom.
            poseStack.m_85841_(-scale, -scale, scale);
            drawIcon(poseStack, buffers.m_6299_(RenderType.m_110497_(icon)), alpha);
            poseStack.m_85849_();
            drewAnyIcon = true;
        }
        if (drewAnyIcon) {
            // The buffer is flushed only when this frame added at least one quad.
            buffers.m_109911_();
        }
    }

    /** Combines integration, Epic Fight and nameplate tops into this frame's layout. */
    static IndicatorLayout layout(Mob mob, float partialTick) {
        // Each source is an optional height above the mob's position, and maximum keeps the
        // highest present one. If all are empty, the bottom comes from gap and correction alone.
        OptionalDouble lift = IndicatorPlacement.overlayTop(mob, partialTick);
        if (IndicatorConfig.AVOID_EPIC_FIGHT.get()) {
            lift = maximum(lift, EpicFightHealthBarProbe.resolveHealthBarTop(mob, partialTick));
        }
        if (IndicatorConfig.AVOID_EPIC_FIGHT_TARGET.get()) {
            lift = maximum(lift, EpicFightHealthBarProbe.reservedTargetIndicatorTop(mob));
        }
        if (IndicatorConfig.AVOID_NAMEPLATES.get() && mob.m_8077_()
                && (mob.m_20151_() || Minecraft.m_91087_().f_91076_ == mob)) {
            // Nameplate clearance is a fixed body height plus 0.55.
            lift = maximum(lift, OptionalDouble.of(mob.m_20206_() + 0.55));
        }
        // String.valueOf turns a null registry key into the text null instead of throwing.
        String typeKey = String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_()));
        return IndicatorLayout.resolve(mob.m_20206_(), mob.m_20192_(), IndicatorConfig.HEAD_GAP.get(),
                IndicatorConfig.heightOffset(typeKey), IndicatorConfig.SCALE.get(), lift);
    }

    /**
     * When one side is empty the other is returned, so two empty sides stay empty.
     */
    private static OptionalDouble maximum(OptionalDouble first, OptionalDouble second) {
        if (first.isEmpty()) return second;
        if (second.isEmpty()) return first;
        return OptionalDouble.of(Math.max(first.getAsDouble(), second.getAsDouble()));
    }

    private static ResourceLocation resolveIcon(float detection, int stage) {
        // The alert stage always uses the alert icon.
        if (stage >= 3) return ALERT;
        // Detection is rounded to the nearest 5 percent and clamped to 5..95. For example, 0.37
        // gives round(7.4)=7, so 35. At stage 2 the watching map has no 35, so the loop picks 30.
        // At stage 1, 0.8 gives 80, which walks down to question 50.
        int rounded = Mth.m_14045_(Math.round(detection * 20f) * 5, 5, 95);
        Map<Integer, ResourceLocation> icons = stage >= 2 ? WATCHING_ICONS : QUESTION_ICONS;
        for (int percent = rounded; percent >= 5; percent -= 5) {
            ResourceLocation icon = icons.get(percent);
            if (icon != null) return icon;
        }
        return QUESTION_ICONS.get(5);
    }

    static void drawIcon(PoseStack pose, VertexConsumer buffer, float alpha) {
        Matrix4f matrix = pose.m_85850_().m_252922_();
        // u runs 0..1 across x, and v runs from 1 at y 16 to 0 at y 0. The brightness setting
        // tints all channels equally, alpha carries the fade, and full packed light makes the icon
        // ignore world lighting.
        float half = ICON_SIZE / 2f;
        float light = IndicatorConfig.BRIGHTNESS.get().floatValue();
        buffer.m_252986_(matrix, -half, ICON_SIZE, 0f).m_85950_(light, light, light, alpha).m_7421_(0f, 1f).m_85969_(15728880).m_5752_();
        buffer.m_252986_(matrix,  half, ICON_SIZE, 0f).m_85950_(light, light, light, alpha).m_7421_(1f, 1f).m_85969_(15728880).m_5752_();
        buffer.m_252986_(matrix,  half, 0f,       0f).m_85950_(light, light, light, alpha).m_7421_(1f, 0f).m_85969_(15728880).m_5752_();
        buffer.m_252986_(matrix, -half, 0f,       0f).m_85950_(light, light, light, alpha).m_7421_(0f, 0f).m_85969_(15728880).m_5752_();
    }

    private static ResourceLocation icon(String name) {
        return new ResourceLocation("stealthanddetection", "textures/hud/stealth_system/" + name + ".png");
    }

    /**
     * Milliseconds come from the monotonic nanosecond clock, so wall-clock changes do not disturb
     * the millisecond hold and fade times in MobIndicatorState.
     */
    private static long now() { return System.nanoTime() / 1_000_000L; }
}
