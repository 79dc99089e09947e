// Stand-in for Minecraft's net.minecraft.util.Mth: math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() { }

    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    public static int m_14045_(int value, int min, int max) { return value < min ? min : Math.min(value, max); }
    /**
     * Exact Math.sin and Math.cos here; Minecraft's versions read a lookup table.
     */
    public static float m_14031_(float radians) { return (float) Math.sin(radians); }
    public static float m_14089_(float radians) { return (float) Math.cos(radians); }
    public static double m_14139_(double delta, double a, double b) { return a + delta * (b - a); }
    public static float m_14179_(float delta, float a, float b) { return a + delta * (b - a); }
}
