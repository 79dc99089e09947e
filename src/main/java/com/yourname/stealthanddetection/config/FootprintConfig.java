/*
 * Declares a Forge config spec under a footprints section with on/off switches, two opacities, a
 * surface offset, a lifetime and an entity blacklist, all built once in the static initializer
 * into SPEC. Other code reads the public values directly, while the private blacklist is reachable
 * only through isBlacklisted.
 */
package com.yourname.stealthanddetection.config;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

/** Display-only footprint settings. */
public final class FootprintConfig {
    /**
     * Built last, after every value is defined; each value's get() returns data only once this
     * spec has been registered and loaded.
     */
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.BooleanValue HIGHLIGHT_IN_FOCUS;
    public static final ForgeConfigSpec.IntValue LIFETIME_TICKS;
    public static final ForgeConfigSpec.DoubleValue OPACITY;
    public static final ForgeConfigSpec.DoubleValue FOCUS_OPACITY;
    public static final ForgeConfigSpec.DoubleValue SURFACE_OFFSET;
    /** Entity type IDs which never generate footprints. */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLACKLIST;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Puts each key defined before pop under this section, for example footprints.enabled.
        builder.push("footprints");
        ENABLED = builder.comment("Show footprints from nearby living entities.").define("enabled", true);
        HIGHLIGHT_IN_FOCUS = builder.comment("Highlight visible footprints during focused observation.").define("highlightInFocus", true);
        OPACITY = builder.comment("Normal footprint opacity; lower values are more transparent.")
                .defineInRange("opacity", 0.22D, 0.0D, 1.0D);
        FOCUS_OPACITY = builder.comment("Focused footprint opacity, rendered as a single layer.")
                .defineInRange("focusOpacity", 0.55D, 0.0D, 1.0D);
        SURFACE_OFFSET = builder.comment("Height above the collision surface, in blocks, to prevent z-fighting.")
                .defineInRange("surfaceOffset", 0.015D, 0.002D, 0.05D);
        // Default 20 * 50 = 1000 ticks, or 50 seconds; the allowed range runs from one second to
        // 12000 ticks, which is ten minutes.
        LIFETIME_TICKS = builder.comment("Footprint lifetime in ticks; 20 ticks is one second.")
                .defineInRange("lifetimeTicks", 20 * 50, 20, 12000);
        BLACKLIST = builder.comment("Entity type IDs that should never spawn footprints (e.g. \"minecraft:slime\").")
                .defineListAllowEmpty("blacklist", List.of("minecraft:slime"), entry -> entry instanceof String);
        builder.pop();
        SPEC = builder.build();
    }

    private FootprintConfig() { }

    /**
     * Compares each entry with the full namespace:path text of id, ignoring case, so
     * "Minecraft:Slime" matches minecraft:slime; returns false when the list is empty.
     */
    public static boolean isBlacklisted(ResourceLocation id) {
        return BLACKLIST.get().stream().anyMatch(entry -> entry.equalsIgnoreCase(id.toString()));
    }
}
