/*
 * Declares a Forge config spec under a sound section with switches for sound handling, occlusion,
 * block-action sounds and projectile distractions. It also holds four transmission fractions
 * grouped by kind of barrier. All of them are built once in the static initializer and read by
 * other code through the public fields.
 */
package com.yourname.stealthanddetection.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** Physical and distraction-related sound options. */
public final class SoundConfig {
    /**
     * Built after every value is defined, so all the keys under sound are part of it.
     */
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.BooleanValue OCCLUSION;
    public static final ForgeConfigSpec.BooleanValue BLOCK_ACTIONS;
    public static final ForgeConfigSpec.BooleanValue PROJECTILE_DISTRACTIONS;
    /**
     * Each transmission value is a fraction from 0.0, where nothing passes, to 1.0, where
     * everything passes. The defaults run soft 0.08, heavy 0.30, ordinary wall 0.45 and light
     * 0.75.
     */
    public static final ForgeConfigSpec.DoubleValue WALL_TRANSMISSION;
    public static final ForgeConfigSpec.DoubleValue SOFT_TRANSMISSION;
    public static final ForgeConfigSpec.DoubleValue LIGHT_TRANSMISSION;
    public static final ForgeConfigSpec.DoubleValue HEAVY_TRANSMISSION;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Keys defined before pop take the form sound.enabled, sound.occlusion and so on.
        builder.push("sound");
        ENABLED = builder.define("enabled", true);
        OCCLUSION = builder.comment("Attenuate each intersected barrier without loading new chunks.").define("occlusion", true);
        BLOCK_ACTIONS = builder.define("blockActions", true);
        PROJECTILE_DISTRACTIONS = builder.comment("Snowballs, eggs and tagged projectile impacts attract hostile mobs.").define("projectileDistractions", true);
        WALL_TRANSMISSION = builder.comment("Fraction transmitted through each ordinary solid block.")
                .defineInRange("wallTransmission", 0.45D, 0.0D, 1.0D);
        SOFT_TRANSMISSION = builder.comment("Wool and sound-absorbing materials.")
                .defineInRange("softTransmission", 0.08D, 0.0D, 1.0D);
        LIGHT_TRANSMISSION = builder.comment("Glass, foliage and light barriers.")
                .defineInRange("lightTransmission", 0.75D, 0.0D, 1.0D);
        HEAVY_TRANSMISSION = builder.comment("Metal and heavy barriers.")
                .defineInRange("heavyTransmission", 0.30D, 0.0D, 1.0D);
        builder.pop();
        SPEC = builder.build();
    }

    /**
     * The private constructor keeps the class from being instantiated, so it is used only through
     * its static fields.
     */
    private SoundConfig() { }
}
