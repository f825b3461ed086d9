/*
 * Uses a default shared preference to decide whether this is the app's first start, and asks the
 * activity for dialog 0 if it is.
 */
package com.lorrodex.videos;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class StartupHelper {

    /** Shows dialog 0 on the app's first start only. */
    public static void onActivityCreated(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean("first_start", true)) {
            // The flag is cleared in memory at once, so a later read in the same process sees
            // false before the write reaches disk.
            prefs.edit().putBoolean("first_start", false).apply();
            activity.showDialog(0);
        }
    }
}
