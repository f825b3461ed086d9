/*
 * Sets feed_url before the activity is created, so its first fetch goes to the stub server. It
 * then runs that fetch through VideosActivityTest's helper before printing.
 */
package com.lorrodex.videos;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import feedserver.FeedServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: the launcher activity under Robolectric, its feed served by the stub feed
 * server from stubs/sample-feed.xml, printing the action bar's title and the list's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void start() throws Exception {
    FeedServer server = new FeedServer("sample", Paths.get("stubs/sample-feed.xml"));
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("feed_url", server.feedUrl("sample")).commit();
    VideosActivity activity = Robolectric.setupActivity(VideosActivity.class);
    // Runs the service that the activity started and delivers its broadcasts, so the list holds
    // the feed's videos before the server is stopped.
    VideosActivityTest.runStartedService();
    server.stop();

    System.out.println("[" + activity.getSupportActionBar().getTitle() + "]");
    ListView list = activity.getListView();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // getView with no view to reuse builds a new row each time. Each printed line is the title,
      // then the pubdate in parentheses, then the description.
      View row = list.getAdapter().getView(i, null, list);
      System.out.println(text(row, R.id.title) + "  (" + text(row, R.id.pubdate) + ")  " + text(row, R.id.description));
    }
  }
}
