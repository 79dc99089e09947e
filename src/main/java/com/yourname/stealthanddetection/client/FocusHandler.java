/*
 * Runs a client focus mode on each client tick: the bound key (through FocusHoldTimer) sets
 * active, intensity eases toward 1 or 0, and a desaturation post effect is loaded once per
 * activation with its saturation uniform driven by intensity. The handler remembers the PostChain
 * it loaded so it only unloads its own, and forgets it if another effect takes its place. A
 * missing level or player, level unload and logout reset everything, while releasing the key or
 * mouse button clears active at once.
 */
package com.yourname.stealthanddetection.client;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.logging.LogUtils;
import com.yourname.stealthanddetection.config.FocusConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "stealthanddetection", value = Dist.CLIENT)
public final class FocusHandler {
    public static final ResourceLocation EFFECT =
            new ResourceLocation("stealthanddetection", "shaders/post/desaturate.json");
    private static boolean active;
    private static float intensity;
    /**
     * Set after one load attempt so a failing shader is not retried every tick; cleared only once
     * focus goes inactive or on reset.
     */
    private static boolean shaderAttempted;
    private static PostChain ownedEffect;
    private static Uniform saturation;
    private static final FocusHoldTimer HOLD = new FocusHoldTimer();

    private FocusHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91073_ == null || client.f_91074_ == null) {
            reset();
            return;
        }

        // Held only when the config enables focus, no screen is open, the remaining client and
        // player checks pass and the key is down; FocusHoldTimer then decides from this and the
        // clock whether active holds.
        boolean held = FocusConfig.ENABLED.get()
                && client.f_91080_ == null
                && !client.m_91104_()
                && client.m_91302_()
                && client.f_91074_.m_6084_()
                && !client.f_91074_.m_5833_()
                && FocusKeyMapping.FOCUS.m_90857_();
        active = HOLD.update(held, System.nanoTime());
        // Moves intensity 1/14 of the remaining gap per tick: from 0 it reaches about 0.07 after
        // one tick and about half after 9 to 10 ticks.
        intensity = Mth.m_14179_(1.0F / 14.0F, intensity, active ? 1.0F : 0.0F);
        // The fade only nears zero, so it is snapped to exactly 0 to let the release check below
        // fire.
        if (intensity < 0.001F) {
            intensity = 0.0F;
        }

        // Another effect replaced ours, so forget ours without unloading and leave the new one in
        // place.
        if (ownedEffect != null && client.f_91063_.m_109149_() != ownedEffect) {
            ownedEffect = null;
            saturation = null;
        }
        if (!FocusConfig.DESATURATION.get() || intensity == 0.0F) {
            releaseShader(client);
        } else if (active && !shaderAttempted && client.f_91063_.m_109149_() == null) {
            shaderAttempted = true;
            client.f_91063_.m_109128_(EFFECT);
            ownedEffect = client.f_91063_.m_109149_();
            saturation = ownedEffect == null ? null : FocusShader.findSaturation(ownedEffect);
            // Without the saturation uniform the effect is unloaded again; shaderAttempted stays
            // true, so no reload happens until focus is released.
            if (saturation == null) {
                releaseShader(client);
                LogUtils.getLogger().warn("Focus shader unavailable; footprint highlighting remains active");
            }
        }

        if (saturation != null) {
            // Full intensity gives 1 - 0.90 = 0.10 saturation, zero gives 1.0.
            saturation.m_5985_(1.0F - 0.90F * intensity);
        }
        if (!active) {
            shaderAttempted = false;
        }
    }

    public static boolean isActive() {
        return active;
    }

    public static float getIntensity() {
        return intensity;
    }

    public static void reset() {
        HOLD.reset();
        active = false;
        intensity = 0.0F;
        shaderAttempted = false;
        releaseShader(Minecraft.m_91087_());
    }

    private static void releaseShader(Minecraft client) {
        // Unload only while the current effect is still the one loaded here.
        if (ownedEffect != null && client.f_91063_.m_109149_() == ownedEffect) {
            client.f_91063_.m_109086_();
        }
        ownedEffect = null;
        saturation = null;
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel().m_5776_()) {
            reset();
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        reset();
    }

    @SubscribeEvent
    public static void onMouseRelease(InputEvent.MouseButton.Post event) {
        // Ends focus right on release instead of on the next tick; intensity still fades out over
        // the following ticks.
        if (event.getAction() == GLFW.GLFW_RELEASE && FocusKeyMapping.FOCUS.m_90830_(event.getButton())) {
            HOLD.reset();
            active = false;
        }
    }

    @SubscribeEvent
    public static void onKeyRelease(InputEvent.Key event) {
        if (event.getAction() == GLFW.GLFW_RELEASE
                && FocusKeyMapping.FOCUS.m_90832_(event.getKey(), event.getScanCode())) {
            HOLD.reset();
            active = false;
        }
    }
}
