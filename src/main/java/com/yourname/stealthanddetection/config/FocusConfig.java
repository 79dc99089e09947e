/*
 * Builds the client focus spec once at class load, with both switches under a focus section and on
 * by default. StealthAndDetection registers SPEC, and callers read ENABLED and DESATURATION
 * through get().
 */
package com.yourname.stealthanddetection.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** Client settings for focused observation. */
public final class FocusConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.BooleanValue DESATURATION;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // push and pop keep both keys inside the focus table of the TOML file.
        builder.push("focus");
        ENABLED = builder.comment("Holding the focus key enters focused observation.").define("enabled", true);
        DESATURATION = builder.comment("Desaturate the screen while focused.").define("desaturation", true);
        builder.pop();
        SPEC = builder.build();
    }

    private FocusConfig() { }
}
