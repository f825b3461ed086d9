package com.lorrodex.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {
  private FeedServer server;

  @Before
  public void startServer() throws Exception {
    server = new FeedServer("CH", Paths.get("stubs/sample-feed.xml"));
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("feed_url", server.feedUrl("CH")).commit();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Runs the service that the activity started, then delivers its broadcasts. */
  static void runStartedService() {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertNotNull("no service started", intent);
    Robolectric.buildService(YouTubeService.class, intent).create().startCommand(0, 1);
    for (Looper looper : ShadowLooper.getAllLoopers()) {
      if (looper != Looper.getMainLooper()) {
        shadowOf(looper).idle();
      }
    }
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
    assertEquals(3, list.getAdapter().getCount());
    assertEquals("Third video", rowTitle(list, 0));
    assertEquals("Second video", rowTitle(list, 1));
    assertEquals("First video", rowTitle(list, 2));
  }
}
