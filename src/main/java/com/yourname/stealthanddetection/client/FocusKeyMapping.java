/*
 * Holds the single focus key mapping, bound to V by default; the two translation keys name the
 * entry and the mod's own category in the controls screen.
 */
package com.yourname.stealthanddetection.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import org.lwjgl.glfw.GLFW;

public final class FocusKeyMapping {
    /** Held for focused observation; registered by ClientModEvents. */
    public static final KeyMapping FOCUS = new KeyMapping("key.stealthanddetection.focus",
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, "key.categories.stealthanddetection");

    private FocusKeyMapping() {
    }
}
