/*
 * Builds a Forge config spec under an indicators section for the floating stealth indicator:
 * switches, a head gap, scale, brightness, draw distance and a list of per-entity-type height
 * corrections. validOffset is used twice: the spec uses it to check list entries while loading,
 * and heightOffset uses it to guard each entry before parsing. heightOffset scans the list on
 * every call and returns the value of the first matching entry.
 */
package com.yourname.stealthanddetection.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/** Floating stealth indicator settings. */
public final class IndicatorConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.BooleanValue AVOID_EPIC_FIGHT, AVOID_EPIC_FIGHT_TARGET;
    public static final ForgeConfigSpec.BooleanValue AVOID_NAMEPLATES;
    public static final ForgeConfigSpec.DoubleValue HEAD_GAP;
    public static final ForgeConfigSpec.DoubleValue SCALE;
    public static final ForgeConfigSpec.DoubleValue BRIGHTNESS;
    public static final ForgeConfigSpec.DoubleValue MAX_DISTANCE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> HEIGHT_OFFSETS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("indicators");
        ENABLED = builder.define("enabled", true);
        AVOID_EPIC_FIGHT = builder.define("avoidEpicFightHealthBar", true);
        AVOID_EPIC_FIGHT_TARGET = builder.comment("Always reserve target-indicator space when Epic Fight is installed, even while untargeted.")
                .define("avoidEpicFightTargetIndicator", true);
        AVOID_NAMEPLATES = builder.define("avoidNameplates", true);
        HEAD_GAP = builder.comment("Fixed gap above the live body/eye height, in blocks. Default clears nameplates and Epic Fight targeting.")
                .defineInRange("headGap", 0.80D, 0.0D, 2.0D);
        SCALE = builder.defineInRange("scale", 1.5D, 0.25D, 3.0D);
        BRIGHTNESS = builder.comment("Icon colour brightness, independent of world lighting and opacity.")
                .defineInRange("brightness", 0.75D, 0.0D, 1.0D);
        MAX_DISTANCE = builder.defineInRange("maxDistance", 48.0D, 8.0D, 128.0D);
        HEIGHT_OFFSETS = builder.comment("Per-type height corrections in blocks. Example: modid:creature=0.3")
                .defineListAllowEmpty("heightOffsets", List.of(), IndicatorConfig::validOffset);
        builder.pop();
        SPEC = builder.build();
    }

    /**
     * Accepts only text of the form namespace:path=number, with a lowercase ID and a finite value
     * from -16 to 16. For example "modid:creature=0.3" passes, and "modid:creature=20" fails.
     */
    public static boolean validOffset(Object input) {
        if (!(input instanceof String text)) return false;
        // The -1 limit keeps trailing empty fields, so "a:b=" gives two fields and then fails to
        // parse, and "a:b=1=2" gives three fields and is rejected.
        String[] fields = text.split("=", -1);
        if (fields.length != 2 || !fields[0].matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) return false;
        try {
            double value = Double.parseDouble(fields[1]);
            // parseDouble accepts "NaN" and "Infinity", so the isFinite check is needed as well as
            // the range test.
            return Double.isFinite(value) && value >= -16.0D && value <= 16.0D;
        } catch (NumberFormatException ignored) { return false; }
    }

    public static double heightOffset(String entityType) {
        for (String entry : HEIGHT_OFFSETS.get()) {
            // Skipping entries that fail the check means a malformed value is ignored here instead
            // of making parseDouble throw.
            if (!validOffset(entry)) continue;
            String[] fields = entry.split("=", 2);
            // The match is exact and case-sensitive, unlike the footprint blacklist. When a type
            // appears more than once, the earliest entry wins.
            if (fields[0].equals(entityType)) return Double.parseDouble(fields[1]);
        }
        return 0.0D;
    }

    private IndicatorConfig() { }
}
