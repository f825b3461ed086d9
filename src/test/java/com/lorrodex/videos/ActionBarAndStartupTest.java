/*
 * Robolectric tests of the first-start dialog and of the launcher screen's action bar: its theme
 * colour, its title and its home handling. Robolectric gives each test fresh default preferences,
 * so the first activity in a test counts as a first start.
 */
package com.lorrodex.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActionBarAndStartupTest {

  @Test
  public void theFirstStartShowsTheDialogAndLaterStartsDoNot() {
    VideosActivity activity = Robolectric.setupActivity(VideosActivity.class);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals(activity.getString(R.string.welcome), shadowOf(dialog).getMessage().toString());

    Robolectric.setupActivity(VideosActivity.class);
    // The second activity finds first_start already false, so only the first dialog has been
    // shown.
    assertEquals(1, ShadowDialog.getShownDialogs().size());
  }

  @Test
  public void theActionBarTakesTheThemeModesColourAndHomeFinishes() {
    int[] colors = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.theme_colors);
    for (int mode = 0; mode < 2; mode++) {
      PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
          .putInt("theme_mode", mode).commit();
      VideosActivity activity = Robolectric.setupActivity(VideosActivity.class);

      assertEquals("Videos", activity.getSupportActionBar().getTitle());
      // Finds the platform's action_bar_container view by its system id and reads its private
      // mBackground field, because that drawable holds the colour set through the action bar.
      View container = activity.getWindow().getDecorView().findViewById(
          Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
      ColorDrawable background = ReflectionHelpers.getField(container, "mBackground");
      assertEquals(colors[mode], background.getColor());

      // The home item must finish the activity, as handleOptionsItem does for android.R.id.home.
      shadowOf(activity).clickMenuItem(android.R.id.home);
      assertTrue(activity.isFinishing());
    }
  }
}
