package com.yourname.stealthanddetection.client.hud;

/** Immutable last-seen mob-indicator data with a forced damage-reaction fade path. */
public record MobIndicatorState(float detection, int stage, boolean reaction, long receivedAt) {
    public static MobIndicatorState awareness(float detection, int stage, long now) {
        return new MobIndicatorState(detection, stage, false, now);
    }

    public static MobIndicatorState reaction(long now) {
        return new MobIndicatorState(1f, 3, true, now);
    }

    public int displayStage() {
        if (reaction) return 3;
        // Example: detection 0.25 supports stage 1 at most, so a reported stage 3 shows as 1.
        int progress = detection >= 0.99f ? 3 : detection >= 0.30f ? 2 : detection >= 0.20f ? 1 : 0;
        // The shown stage never exceeds what the current detection level supports.
        return Math.min(stage, progress);
    }

    public float alpha(long now) {
        long age = Math.max(0L, now - receivedAt);
        long hold = reaction ? 1_200L : 3_000L;
        long fade = reaction ? 300L : 3_000L;
        // Awareness stays fully opaque for 3000 ms and then fades linearly to 0 at 6000 ms. A
        // reaction holds for 1200 ms and is gone at 1500 ms.
        return Math.max(0f, Math.min(1f, 1f - (float) (age - hold) / fade));
    }
}
