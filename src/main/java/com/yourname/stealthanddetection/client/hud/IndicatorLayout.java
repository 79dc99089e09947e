package com.yourname.stealthanddetection.client.hud;

import java.util.OptionalDouble;

/** Pure, Minecraft-free vertical placement rules for the world-space indicator. */
public record IndicatorLayout(float scale, double bottom, double top) {
    /**
     * Bottom sits above whichever is higher: the bounding-box head or the eye level plus a small margin.
     * A reported overlay top within range lifts the bottom above it.
     */
    public static IndicatorLayout resolve(
            double bodyHeight, double eyeHeight, double gap, double correction, double sizeMultiplier, OptionalDouble overlayTop) {
        double height = Double.isFinite(bodyHeight) && bodyHeight > 0.0 ? bodyHeight : 1.0;
        double eye = Double.isFinite(eyeHeight) && eyeHeight >= 0.0 ? eyeHeight : 0.0;
        // Example: height 1.95 and eye 1.62 give reference 1.95. A mob whose eye sits above its
        // box uses eye + 0.1 instead.
        double reference = Math.max(height, eye + 0.1);
        double extra = Double.isFinite(correction) ? Math.max(-16.0, Math.min(16.0, correction)) : 0.0;
        double requestedGap = Double.isFinite(gap) ? Math.max(0.0, Math.min(2.0, gap)) : 0.8;
        double requestedSize = Double.isFinite(sizeMultiplier) ? Math.max(0.25, Math.min(3.0, sizeMultiplier)) : 1.0;
        // The height factor is held to 0.8..1.4. Example: height 1.95 at size 1 gives 0.025, a
        // 0.5-tall mob gives 0.02, and a 4-tall mob gives 0.035.
        float scale = (float) (0.025 * Math.max(0.8, Math.min(1.4, height / 1.95)) * requestedSize);
        // The 0.05 floor stops a large negative correction from sinking the icon to or below the
        // feet.
        double bottom = Math.max(0.05, reference + requestedGap + extra);
        if (overlayTop.isPresent() && Double.isFinite(overlayTop.getAsDouble())
                && overlayTop.getAsDouble() >= 0.0 && overlayTop.getAsDouble() <= reference + 2.0) {
            bottom = Math.max(bottom, overlayTop.getAsDouble() + 0.1);
        }
        // The icon is 16 units tall before scaling. Example: scale 0.025 gives a top 0.4 above the
        // bottom.
        return new IndicatorLayout(scale, bottom, bottom + 16.0 * scale);
    }
}
