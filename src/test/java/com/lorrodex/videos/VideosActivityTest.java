/*
 * End-to-end Robolectric tests of the launcher screen against a stub feed server that holds three
 * videos. They cover the list's order, the refresh item's progress view, a failed fetch, a screen
 * keeping its own feed, the five-minute fetch window, and opening and sharing a video. The helpers
 * run the service an activity started on the service's worker looper and can then deliver its
 * broadcasts on the main looper.
 */
package com.lorrodex.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;

import feedserver.FeedServer;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {
  private FeedServer server;

  @Before
  public void startServer() throws Exception {
    // Each test gets a new server named CH and a feed_url pointing at it, so every activity in the
    // test fetches from it.
    server = new FeedServer("CH", Paths.get("stubs/sample-feed.xml"));
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("feed_url", server.feedUrl("CH")).commit();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Runs the service that the activity started; its broadcasts wait on the main looper. */
  private static void runServiceWork() {
    // Takes the next started-service intent. A test that expects no fetch checks for null itself
    // instead of calling this helper.
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertNotNull("no service started", intent);
    // startCommand hands the intent to the IntentService, which queues it for its own worker
    // thread instead of handling it here.
    Robolectric.buildService(YouTubeService.class, intent).create().startCommand(0, 1);
    // Idling every looper except the main one runs onHandleIntent; the broadcasts it sends stay
    // queued on the main looper until the caller delivers them.
    for (Looper looper : ShadowLooper.getAllLoopers()) {
      if (looper != Looper.getMainLooper()) {
        shadowOf(looper).idle();
      }
    }
  }

  static void runStartedService() {
    runServiceWork();
    // Delivers the queued FEED_STARTING and FEED_PROCESSED broadcasts together.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String rowTitle(ListView list, int position) {
    return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
  }

  @Test
  public void startShowsTheChannelsVideosNewestFirst() {
    VideosActivity activity = Robolectric.setupActivity(VideosActivity.class);
    runStartedService();

    ListView list = activity.getListView();
    // The provider's default pubdate DESC order puts the newest of the three videos first.
    assertEquals(3, list.getAdapter().getCount());
    assertEquals("Third video", rowTitle(list, 0));
    assertEquals("Second video", rowTitle(list, 1));
    assertEquals("First video", rowTitle(list, 2));
  }

  @Test
  public void refreshShowsProgressUntilTheFeedIsProcessed() {
    VideosActivity activity = Robolectric.setupActivity(VideosActivity.class);
    runStartedService();
    MenuItem refreshItem = ReflectionHelpers.getField(activity, "refreshItem");
    // Once the first fetch has been fully processed, the refresh item has no progress view.
    assertNull(refreshItem.getActionView());

    shadowOf(activity).clickMenuItem(R.id.refresh);
    runServiceWork();
    // runOneTask delivers only the first queued broadcast, so the progress view can be checked
    // before the processed broadcast clears it.
    shadowOf(Looper.getMainLooper()).runOneTask(); // FEED_STARTING
    assertTrue(refreshItem.getActionView() instanceof ProgressBar);

    shadowOf(Looper.getMainLooper()).idle(); // FEED_PROCESSED
    assertNull(refreshItem.getActionView());
    // Stored again, the feed's videos replace their rows rather than doubling them.
    assertEquals(3, activity.getListView().getAdapter().getCount());
  }

  @Test
  public void aFeedThatCannotBeFetchedLeavesTheListAndEndsTheRefresh() {
    VideosActivity activity = Robolectric.setupActivity(VideosActivity.class);
    runStartedService();
    // With the server stopped, the fetch throws an IOException; the service catches it and still
    // sends the end broadcast.
    server.stop();

    shadowOf(activity).clickMenuItem(R.id.refresh);
    runStartedService();

    MenuItem refreshItem = ReflectionHelpers.getField(activity, "refreshItem");
    assertNull(refreshItem.getActionView());
    // The videos stored by the first fetch remain, in the same order.
    assertEquals(3, activity.getListView().getAdapter().getCount());
    assertEquals("Third video", rowTitle(activity.getListView(), 0));
  }

  @Test
  public void aScreenKeepsItsOwnFeedAfterAnotherFeedScreenWasOpened() {
    ActivityController<VideosActivity> first = Robolectric.buildActivity(VideosActivity.class).setup();
    runStartedService();
    // The first screen is paused while another screen starts with a different feed_url.
    first.pause();
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("feed_url", server.feedUrl("OTHER")).commit();
    Robolectric.setupActivity(VideosActivity.class);
    runStartedService();

    first.resume();
    shadowOf(first.get()).clickMenuItem(R.id.refresh);
    runStartedService();
    // The first screen's refresh must still fill its list from its own CH feed of three videos.
    assertEquals(3, first.get().getListView().getAdapter().getCount());
  }

  @Test
  public void startFetchesAgainOnlyOutsideTheFiveMinuteWindow() {
    Robolectric.setupActivity(VideosActivity.class);
    runStartedService();

    // Within five minutes of the last update, a new screen starts no service.
    Robolectric.setupActivity(VideosActivity.class);
    assertNull("fetched within five minutes",
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

    // A stored time stamp outside the window must make a new screen fetch, and so must text that
    // parseTimeStamp returns null for; runStartedService asserts that a service was started.
    for (String lastUpdate : new String[] { "2026-01-01 10:00:00", "not a time stamp" }) {
      ContentValues values = new ContentValues();
      values.put("last_update", lastUpdate);
      RuntimeEnvironment.getApplication().getContentResolver()
          .update(ChannelEntries.CONTENT_URI, values, null, null);
      Robolectric.setupActivity(VideosActivity.class);
      runStartedService();
    }
  }

  @Test
  public void clickingARowOpensItsVideo() {
    VideosActivity activity = Robolectric.setupActivity(VideosActivity.class);
    runStartedService();
    ListView list = activity.getListView();

    // Position 0 is the newest video. With no activity resolving the player intent, the click
    // starts the web watch link.
    list.performItemClick(null, 0, 0);
    assertEquals(Uri.parse("http://www.youtube.com/watch?v=vid00000003"),
        shadowOf(activity).getNextStartedActivity().getData());

    Intent player = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:vid00000003"));
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = "player";
    info.activityInfo.name = "Player";
    // Once a player resolves the vnd.youtube intent, the same click starts that intent instead.
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(player, info);
    list.performItemClick(null, 0, 0);
    assertEquals(player.getData(), shadowOf(activity).getNextStartedActivity().getData());
  }

  @Test
  public void longClickingARowSharesItsLink() {
    VideosActivity activity = Robolectric.setupActivity(VideosActivity.class);
    runStartedService();
    ListView list = activity.getListView();

    // Calls the long-click listener that VideoListAdapter set directly, for position 1, the second
    // newest video.
    list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    // The shared text is the second video's watch link, followed by a colon and a space.
    assertEquals("http://www.youtube.com/watch?v=vid00000002: ", share.getStringExtra(Intent.EXTRA_TEXT));
  }
}
