package com.yourname.stealthanddetection.client;

/**
 * Focus turns on once the key has been held without a break for a short delay, so a tap does not
 * flash the effect; a release ends it at once.
 */
public final class FocusHoldTimer {
    private static final long DELAY_NANOS = 250_000_000L;
    private boolean holding;
    private long heldSince;

    /** Whether focus is active at {@code nanoTime} with the key held or not. */
    public boolean update(boolean held, long nanoTime) {
        if (!held) {
            reset();
            return false;
        }
        if (!holding) {
            holding = true;
            heldSince = nanoTime;
        }
        // Subtracting nanoTime values stays correct across overflow. For example, pressed at 1.00
        // s, focus starts at 1.25 s.
        return nanoTime - heldSince >= DELAY_NANOS;
    }

    /**
     * Only holding is cleared. heldSince is set again on the next press, so its old value is never
     * read.
     */
    public void reset() {
        holding = false;
    }
}
