package com.lorrodex.videos;

/**
 * Easing functions.
 */
public final class Easing {

    /** Cubic ease-out starting at 0 and reaching {@code change} at {@code duration}. */
    public static float easeOutCubic(float time, float change, float duration) {
        // Example: time 0.5, duration 1, change 100 gives t = -0.5 and a result of 87.5.
        float t = time / duration - 1.f;
        return (t * (t * t) + 1.f) * change + 0.f;
    }
}
