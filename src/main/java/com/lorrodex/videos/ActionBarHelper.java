package com.lorrodex.videos;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * The action bar code that the app's activities share.
 */
final class ActionBarHelper {

    /** The theme mode setting, an index into R.array.theme_colors; 0 when unset. */
    public static int getThemeMode(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getInt("theme_mode", 0);
    }

    /**
     * The home-as-up arrow makes the action bar send android.R.id.home, which handleOptionsItem
     * turns into finish().
     */
    public static void setupActionBar(ActionBar ab, boolean customTitle, boolean homeAsUp) {
        // A custom title is set by the activity afterwards; either way the title is shown.
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    /**
     * Only the action bar is themed here.
     */
    public static void applyActivityTheme(Activity activity, ActionBar ab, int mode) {
        applyActionBarTheme(ab, mode);
    }

    /** Gives the action bar the colour of the theme mode; mode -1 leaves it as it is. */
    public static void applyActionBarTheme(ActionBar ab, int mode) {
        if (ab != null && mode != -1) {
            // Any mode other than -1 must index theme_colors or the lookup throws; the unset
            // default 0 needs at least one colour.
            int[] colors = ab.getThemedContext().getResources().getIntArray(R.array.theme_colors);
            ab.setBackgroundDrawable(new ColorDrawable(colors[mode]));
        }
    }

    public static void inflateMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.main, menu);
    }

    /** Handles the home item by finishing the activity; false for any other item. */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
