package com.yourname.stealthanddetection.client.api;

import com.yourname.stealthanddetection.client.FocusHandler;

/** Read-only view of the client focus state. */
public final class FocusView {
    /**
     * Holds only static forwarders, so instances are never created.
     */
    private FocusView() {}

    /** Whether focus is currently active. */
    public static boolean isActive() { return FocusHandler.isActive(); }

    /** Current focus intensity. */
    public static float intensity() { return FocusHandler.getIntensity(); }
}
