package com.lorrodex.videos;

import android.app.Activity;

final class ActivityChecker {

    /** True while the activity is neither finishing nor destroyed. */
    public static boolean isActive(Activity activity) {
        // Activity.isDestroyed needs API level 17 or later.
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
