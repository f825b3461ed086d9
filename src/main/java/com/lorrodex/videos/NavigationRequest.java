package com.lorrodex.videos;

import android.app.Activity;
import android.content.Intent;

/**
 * An intent to start from an activity.
 */
final class NavigationRequest {
    /**
     * Both fields are final, so a request never changes after construction.
     */
    final Activity activity;
    final Intent intent;

    public NavigationRequest(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
}
