/*
 * Shows the videos of one feed URL from a content provider and keeps them current through
 * YouTubeService. On create and resume, refreshFeed stores the feed as a channel row, checks its
 * last_update stamp against a five-minute window and, when a fetch is due, registers a response
 * receiver, blanks the stamp and starts the service. The service's broadcasts reach the two nested
 * receivers, which toggle the refresh spinner. When a fetch completes, the response receiver
 * requeries the channel's entries into the shared cursor, hands it to the adapter and writes a new
 * stamp. onPause unregisters both receivers, hides progress and stops the service.
 */
package com.lorrodex.videos;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class YouTubeActivityBase extends SherlockActivity {
  String feedUrl;
  /**
   * Non-null while a fetch is in flight; refreshFeed does nothing while it is set, so a second
   * start is not issued.
   */
  private YouTubeResponseReceiver responseReceiver;
  private YouTubeStartReceiver startReceiver;
  private MenuItem refreshItem;

  /**
   * Remembers a request to show the spinner made before the options menu existed;
   * onCreateOptionsMenu replays it.
   */
  private boolean refreshPending;
  
  protected abstract String getFeedUrl();
  protected abstract VideoListAdapter getAdapter();

  protected abstract ListView getListView();
  protected abstract int getItemLayout();

  protected abstract void setAdapter(VideoListAdapter adapter);

  protected abstract void onFeedLoaded();
  protected abstract void prepareFeedUpdate();

  protected abstract boolean usesCustomTitle();
  protected abstract boolean showsHomeAsUp();
  protected abstract int getTitleResId();

  /**
   * -1 means not yet resolved; onCreate fills it only for activities without a custom title, so it
   * stays -1 for them.
   */
  int themeMode = -1;

  /**
   * Shared by the adapter, openVideo and shareVideo; reloadCursor replaces it.
   */
  Cursor cursor = null;
  /**
   * Set by refreshFeed from the channel row's URI, so refreshFeed must run before reloadCursor
   * filters entries by it.
   */
  long channelId = -1;

  /**
   * Nulls the field after unregistering, so repeated calls are harmless and refreshFeed may
   * register a fresh receiver.
   */
  protected final void unregisterResponseReceiver() {
    if (responseReceiver != null) {
      unregisterReceiver(responseReceiver);
      responseReceiver = null;
    }
  }

  /**
   * The null check keeps onCreate and onResume, which both call this, from registering a second
   * receiver.
   */
  private void registerStartReceiver() {
    if (startReceiver == null) {
      IntentFilter filter = new IntentFilter("com.lorrodex.videos.intent.action.FEED_STARTING");
      filter.addCategory(Intent.CATEGORY_DEFAULT);
      startReceiver = new YouTubeStartReceiver(this);
      registerReceiver(startReceiver, filter);
    }
  }

  /**
   * Without the menu item the request is only recorded; it clears the flag once the spinner is
   * actually shown.
   */
  protected final void showRefreshProgress() {
    if (refreshItem != null) {
      refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
      refreshPending = false;
    }
    else {
      refreshPending = true;
    }
  }

  /**
   * onFeedLoaded runs even with no menu item, and the pending flag is cleared so a later menu
   * creation does not start a spinner.
   */
  protected final void hideRefreshProgress() {
    if (refreshItem != null) {
      refreshItem.setActionView(null);
    }
    onFeedLoaded();
    refreshPending = false;
  }

  /**
   * The old cursor is unmanaged and deactivated before the new query so the activity does not keep
   * managing a cursor it no longer uses.
   */
  final void reloadCursor() {
    ContentResolver cr = getContentResolver();
    String[] dcols =
      new String[] { "_id", "title", "video_id",
          "description", "pubdate", "thumb" };
    String[] whereParams = new String[] { Long.toString(channelId) };
    if (cursor != null) {
      this.stopManagingCursor(cursor);
      cursor.deactivate();
      cursor = null;
    }
    cursor = cr.query(LinkEntries.CONTENT_URI, dcols, "channel_id = ?",
        whereParams, null);
    startManagingCursor(cursor);
  }

  @Override
  public void onBackPressed() {
    ActivityNavigator.onActivityBackPressed(this);
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    feedUrl = getFeedUrl();

    if (themeMode == -1 && !usesCustomTitle()) {
      themeMode = ActionBarHelper.getThemeMode(this);
    }
    ActionBar ab = getSupportActionBar();
    if (ab != null) {
      if (usesCustomTitle()) {
        ActionBarHelper.setupActionBar(ab, true, showsHomeAsUp());
        int titleResId = getTitleResId();
        if (ab != null) {
          ab.setTitle(titleResId);
        }
      }
      else {
        ActionBarHelper.setupActionBar(ab, false, showsHomeAsUp());
        ActionBarHelper.applyActivityTheme(this, ab, themeMode);
      }
    }

    registerStartReceiver();
    // Runs before reloadCursor below because it sets channelId, which the cursor query uses as its
    // filter.
    refreshFeed(false);

    // With no feed URL no cursor is loaded and no adapter is set.
    if (feedUrl != null && !feedUrl.equals("")) {
      reloadCursor();
      VideoListAdapter adapter = new VideoListAdapter(this, cursor, getListView(), getItemLayout());
      setAdapter(adapter);
    }

    LinearLayout lt = (LinearLayout) findViewById(R.id.contentLayout);
    ActivityNavigator.setupContentLayout(this, lt);

    StartupHelper.onActivityCreated(this);
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog dialog;

    switch (id) {
      // Dialog id 0 is the only one built here; others go to the superclass.
      case 0:
        dialog = DialogFactory.createDialog(this);
        break;
      default:
        dialog = super.onCreateDialog(id);
        break;
    }

    return dialog;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater mi = getSupportMenuInflater();
    ActionBarHelper.inflateMenu(mi, menu);

    refreshItem = menu.findItem(R.id.refresh);
    // showRefreshProgress ran earlier with no menu item, so it is repeated now that refreshItem
    // exists.
    if (refreshPending) {
      showRefreshProgress();
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    ActivityNavigator.onActivityDestroy(this);
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;

    switch (item.getItemId()) {
      case R.id.refresh:
        // A user refresh skips the five-minute check in refreshFeed.
        refreshFeed(true);
        break;
      default:
        // Give a chance to the common options item selection code to handle it
        if (!ActionBarHelper.handleOptionsItem(this, item)) {
          result = super.onOptionsItemSelected(item);
        }
        break;
    }
    return result;
  }

  @Override
  protected void onPause() {
    ActivityNavigator.onActivityPause(this);
    super.onPause();

    if (startReceiver != null) {
      unregisterReceiver(startReceiver);
      startReceiver = null;
    }
    unregisterResponseReceiver();

    // onFeedLoaded also runs here through hideRefreshProgress, even if no fetch finished.
    hideRefreshProgress();

    // force cancel any running YouTubeService
    Intent intent = new Intent(this, YouTubeService.class);
    stopService(intent);
  }

  @Override
  protected void onPrepareDialog(int id, Dialog dialog) {
    super.onPrepareDialog(id, dialog);
  }

  @Override
  protected void onResume() {
    super.onResume();
    ActivityNavigator.onActivityResume(this);
    registerStartReceiver();
    // If onCreate already started a fetch, responseReceiver is set and this call does nothing.
    refreshFeed(false);
  }

  @Override
  protected void onStart() {
    super.onStart();
    ActivityNavigator.onActivityStart(this);

    ActionBar ab = getSupportActionBar();
    // For custom-title activities themeMode is still -1 here.
    ActionBarHelper.applyActionBarTheme(ab, themeMode);
  }

  @Override
  protected void onStop() {
    super.onStop();
    ActivityNavigator.onActivityStop(this);
  }

  /**
   * A negative position is ignored; otherwise the shared cursor is moved to that row to read its
   * video_id.
   */
  public final void openVideo(int position) {
    if (position >= 0) {
      String videoId = "";
      String videoUrl = "";
      Cursor linksCursor = cursor;
      linksCursor.moveToPosition(position);
      videoId = linksCursor.getString(linksCursor.getColumnIndexOrThrow("video_id"));
      if (videoId != null && !videoId.equals("")) {
        // Create the video link.
        videoUrl = "http://www.youtube.com/watch?v=" + videoId;
      }

      Intent intent = null;
      // videoUrl is only built from a non-empty videoId, so on this branch intent stays null and
      // nothing is launched.
      if (videoId == null || videoId.equals("")) {
        // If there was no video_id, just use the regular video link
        if (videoUrl != null && !videoUrl.equals("")) {
          intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
        }
      }
      else {
        // Give the standalone player a try first
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        intent.putExtra("VIDEO_ID", videoId);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> results = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // No handler for the vnd.youtube URI, so the web watch URL is used instead.
        if (results.size() == 0) {
          intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
        }
      }

      if (intent != null) {
        try {
          startActivity(intent);
        }
        catch (ActivityNotFoundException ex) {
          // If the resolved activity still cannot be started, the web URL is tried once and any
          // further failure is ignored.
          intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
          try {
            startActivity(intent);
          }
          catch (Exception e) {
            // do nothing
          }
        }
      }
    }
  }

  /**
   * Example without force: last_update 10:00 gives a window end of 10:05; at 10:04 compareTo
   * returns positive and nothing is fetched, at 10:05 it returns zero and nothing is fetched, at
   * 10:06 it returns negative and a fetch starts.
   */
  public final void refreshFeed(boolean force) {
    // Skips while a fetch is in flight or when the activity has no feed URL.
    if (responseReceiver == null && feedUrl != null && !feedUrl.equals("")) {
      ContentResolver cr = getContentResolver();

      ContentValues values = new ContentValues();
      values.put("title", feedUrl);
      values.put("link", feedUrl);

      Uri uri = cr.insert(ChannelEntries.CONTENT_URI, values);

      boolean refresh = false;
      String currentTimeStamp = TimeStampUtils.getCurrentTimeStamp();

      Cursor channelCursor = cr.query(uri, null, null, null, null);
      if (channelCursor != null) {
        if (channelCursor.moveToFirst()) {
          // The channel id comes from the URI returned by insert, not from the queried row.
          channelId = ContentUris.parseId(uri);

          if (!force) {
            String lastUpdateEntry = channelCursor.getString(channelCursor
                .getColumnIndexOrThrow("last_update"));

            if (lastUpdateEntry != null && !lastUpdateEntry.equals("")) {
              Date syncTime = TimeStampUtils.parseTimeStamp(lastUpdateEntry);

              if (syncTime != null) {
                Calendar c = Calendar.getInstance();
                c.setTime(syncTime);
                c.add(Calendar.MINUTE, 5);
                Date newSyncTime = c.getTime();

                Date currentTime = TimeStampUtils.parseTimeStamp(currentTimeStamp);

                // As long as our time window for updates has lapsed,
                // we'll do a refresh
                int dateCompareResult = -1;
                if ((newSyncTime != null) && (currentTime != null)) {
                  dateCompareResult = newSyncTime.compareTo(currentTime);
                }

                if (dateCompareResult < 0) {
                  // Refresh because its been long enough since the last update
                  refresh = true;
                }
              }
              else {
                // Refresh because we don't have a record of the last update time
                refresh = true;
              }
            }
            else {
              // Refresh because we don't have a record of the last update time
              refresh = true;
            }
          }
          else {
            // Refresh because it was an explicit forcible request
            refresh = true;
          }
        }
        channelCursor.close();
      }

      if (refresh) {
        if (!force) {
          // prepareFeedUpdate runs only for automatic refreshes, never for a user-forced one.
          prepareFeedUpdate();
        }
        IntentFilter filter = new IntentFilter("com.lorrodex.videos.intent.action.FEED_PROCESSED");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        responseReceiver = new YouTubeResponseReceiver(this);
        // Registered before startService so the completion broadcast cannot arrive before a
        // receiver exists.
        registerReceiver(responseReceiver, filter);

        // Reset the last update time to force it to check for new items
        values = new ContentValues();
        // Blanking the stamp means a fetch interrupted before completion is retried on the next
        // call, since an empty stamp always counts as due.
        values.put("last_update", "");
        cr.update(ChannelEntries.CONTENT_URI, values, "_id=?", new String[] { channelId + "" });

        Intent intent = new Intent(this, YouTubeService.class);
        intent.putExtra("URL", feedUrl);
        intent.putExtra("CHANNEL_ID", channelId);
        intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", false);
        startService(intent);
      }
      else {
        unregisterResponseReceiver();
      }
    }
  }

  /**
   * Moves the shared cursor to the row and offers its watch URL through a chooser.
   */
  public final void shareVideo(int position) {
    if (position >= 0) {
      Cursor linksCursor = cursor;
      linksCursor.moveToPosition(position);

      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("text/plain");

      String videoId =
          linksCursor.getString(linksCursor.getColumnIndexOrThrow("video_id"));
      // Create the video link.
      String videoUrl = "http://www.youtube.com/watch?v=" + videoId;

      // The fixed prefix makes videoUrl non-empty, so the text always ends with ": ".
      if (!videoUrl.equals("")) {
        videoUrl += ": ";
      }

      shareIntent.putExtra(Intent.EXTRA_TEXT, videoUrl);
      startActivity(Intent.createChooser(shareIntent, getString(R.string.share_using)));
    }
  }

  /**
   * Receives status from the {@link YouTubeService} and updates the display when
   * processing of the feed completes.
   */
  public static class YouTubeResponseReceiver extends BroadcastReceiver {
    /**
     * Holds the activity so it can drive its spinner, cursor and adapter.
     */
    final YouTubeActivityBase activity;

    public YouTubeResponseReceiver(YouTubeActivityBase activity) {
      this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      String url = intent.getStringExtra("URL");

      // STARTING true means the service began this feed; false or absent means it finished.
      boolean starting = intent.getBooleanExtra("STARTING", false);

      // A FEED_STARTING action shows progress whatever URL it carries.
      if (intent.getAction().equals("com.lorrodex.videos.intent.action.FEED_STARTING")) {
        activity.showRefreshProgress();
      }
      else if (url != null && url.equals(activity.feedUrl)) {
        if (starting) {
          activity.showRefreshProgress();
        }
        else {
          // Completion: the spinner is hidden, entries requeried and swapped into the adapter,
          // then the receiver is removed so refreshFeed can start again.
          activity.hideRefreshProgress();

          activity.reloadCursor();
          VideoListAdapter adapter = activity.getAdapter();
          if (adapter != null) {
            adapter.changeCursor(activity.cursor);
            adapter.notifyDataSetChanged();
          }

          activity.unregisterResponseReceiver();

          String currentTimeStamp = TimeStampUtils.getCurrentTimeStamp();

          ContentResolver cr = activity.getContentResolver();

          // Store the last update time for the feed
          ContentValues values = new ContentValues();
          // Written only on completion, which starts the five-minute window used by refreshFeed.
          values.put("last_update", currentTimeStamp);
          cr.update(ChannelEntries.CONTENT_URI, values, "_id=?",
              new String[] { activity.channelId + "" });
        }
      }
    }
  }

  /**
   * Shows the refresh progress when the {@link YouTubeService} starts processing this feed.
   */
  public static class YouTubeStartReceiver extends BroadcastReceiver {
    /**
     * Held so a start broadcast for this feed can show the spinner even when no fetch was started
     * by this activity.
     */
    final YouTubeActivityBase activity;

    public YouTubeStartReceiver(YouTubeActivityBase activity) {
      this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      String url = intent.getStringExtra("URL");

      // Only starts of this activity's feed turn on the spinner. The URL must match its feedUrl
      // exactly.
      if (url != null && url.equals(activity.feedUrl)) {
        activity.showRefreshProgress();
      }
    }
  }
}
