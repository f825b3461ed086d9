/*
 * Robolectric tests of smaller parts: launching an activity or a plain class by its simple name,
 * showing a transition's layout and sliding it out after its delay, passing an AudioItem through a
 * Parcel and back, and the cubic ease-out curve.
 */
package com.lorrodex.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

  /** A class of the app's package that launchByName runs rather than starts. */
  public static class Runner {
    /**
     * Static, so the test can read after the launch which activity runIntent was given.
     */
    static Activity ranWith;

    public void runIntent(Activity activity) {
      ranWith = activity;
    }
  }

  /** A transition that shows one of the app's layouts. */
  static class ItemTransition extends SlideTransition {
    @Override
    protected boolean shouldInflate() {
      // Together these overrides make the transition inflate video_item and always accept the
      // view, so show adds it to the parent.
      return true;
    }

    @Override
    protected int getLayoutResId() {
      return R.layout.video_item;
    }

    @Override
    protected boolean prepareView(Activity activity, View view) {
      return true;
    }
  }

  @Test
  public void launchByNameStartsAnActivityOrRunsAnotherClass() {
    Activity activity = Robolectric.setupActivity(Activity.class);

    ActivityLauncher.launchByName(activity, "VideosActivity", "videos");
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(VideosActivity.class.getName(), started.getComponent().getClassName());
    // A name that resolves to an activity class of the package gives a started intent with
    // CLEAR_TOP set.
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

    ActivityLauncher.launchByName(activity, "NoSuchActivity", "none");
    // A name with no class behind it starts nothing.
    assertNull(shadowOf(activity).getNextStartedActivity());

    // The binary name PartsTest$Runner reaches the nested class; runIntent receives the launching
    // activity, and no activity is started.
    ActivityLauncher.launchByName(activity, "PartsTest$Runner", "runner");
    assertSame(activity, Runner.ranWith);
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void showAddsTheViewAndSlidesItOutAfterItsDelay() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    LinearLayout layout = new LinearLayout(activity);
    activity.setContentView(layout);

    assertTrue(new ItemTransition().show(activity, layout, SlideDirection.UP));
    View view = layout.getChildAt(0);
    assertEquals(View.VISIBLE, view.getVisibility());
    // Advancing the main looper by 21 seconds lets the delayed slide-out run, and its end hides
    // the view.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
    assertEquals(View.GONE, view.getVisibility());

    // A DOWN show adds a second child beside the first, and a null parent makes show return false.
    assertTrue(new ItemTransition().show(activity, layout, SlideDirection.DOWN));
    assertEquals(2, layout.getChildCount());
    assertFalse(new ItemTransition().show(activity, null, SlideDirection.UP));
  }

  @Test
  public void anAudioItemComesBackFromAParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(new AudioItem((byte) 0), 0);
    parcel.setDataPosition(0);
    // readParcelable finds the class by name and builds it through CREATOR, since AudioItem writes
    // no fields.
    assertTrue(parcel.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);
  }

  @Test
  public void easeOutCubicIsNearlyDoneHalfway() {
    // The cubic ease-out 1 − (1 − 0.5)³ gives 0.875 halfway, and 0.875 times 100 is 87.5.
    assertEquals(87.5f, Easing.easeOutCubic(0.5f, 100f, 1f), 0.0001f);
  }
}
