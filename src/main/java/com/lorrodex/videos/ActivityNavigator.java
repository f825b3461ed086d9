/*
 * Keeps one shared TransitionHelper in a static field. setupContentLayout creates it on demand and
 * shows it in an activity's layout; resume and pause are passed on only while it exists; destroy
 * drops it, so the next layout gets new transitions. navigate starts the request's intent from the
 * request's own activity.
 */
package com.lorrodex.videos;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Starts navigation requests and hands the activities' lifecycle on to the app's transitions.
 */
public final class ActivityNavigator {
    private static TransitionHelper transitions;

    /** Readies the transitions that the next activity's content layout is handed to. */
    public static void prepare() {
        if (transitions == null)
            transitions = new TransitionHelper();
    }

    public static void navigate(Activity activity, NavigationRequest request) {
        request.activity.startActivity(request.intent);
    }

    public static void setupContentLayout(Activity activity, LinearLayout layout) {
        prepare();
        transitions.show(activity, layout);
    }

    public static void onActivityResume(Activity activity) {
        if (transitions != null)
            transitions.onResume(activity);
    }

    public static void onActivityPause(Activity activity) {
        if (transitions != null)
            transitions.onPause(activity);
    }

    public static void onActivityDestroy(Activity activity) {
        // Any activity's destroy clears it, so a later resume or pause does nothing until
        // setupContentLayout runs again.
        transitions = null;
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    public static void onActivityBackPressed(Activity activity) {
    }
}
