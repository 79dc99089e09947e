// Stand-in for Mojang's com.mojang.blaze3d.platform.InputConstants: the kinds of input.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() { }

    /**
     * No SCANCODE here, unlike Minecraft's Type.
     */
    public enum Type { KEYSYM, MOUSE }
}
