/*
 * Gives the launcher screen's pieces to YouTubeActivityBase through overrides: its layout, list,
 * item layout, feed URL and adapter slot. Its empty view reads as loading during an update and as
 * no videos once a feed is loaded.
 */
package com.lorrodex.videos;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The launcher screen: the videos of the channel feed named by the feed_url setting.
 */
public class VideosActivity extends YouTubeActivityBase {
  private VideoListAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The base onCreate looks up the list and the content layout.
    setContentView(R.layout.videos);
    // getListView looks the list up anew on each call, so it works here before the base onCreate.
    // The empty view is the TextView whose text the two feed hooks set.
    getListView().setEmptyView(findViewById(android.R.id.empty));
    super.onCreate(savedInstanceState);
  }

  @Override
  protected String getFeedUrl() {
    // Returns the stored feed_url setting, or the built-in feed URL string when none is stored.
    return PreferenceManager.getDefaultSharedPreferences(this)
        .getString("feed_url", getString(R.string.feed_url));
  }

  @Override
  protected VideoListAdapter getAdapter() {
    return adapter;
  }

  @Override
  protected ListView getListView() {
    return (ListView) findViewById(android.R.id.list);
  }

  @Override
  protected int getItemLayout() {
    return R.layout.video_item;
  }

  @Override
  protected void setAdapter(VideoListAdapter adapter) {
    this.adapter = adapter;
    getListView().setAdapter(adapter);
  }

  @Override
  protected void onFeedLoaded() {
    ((TextView) findViewById(android.R.id.empty)).setText(R.string.no_videos);
  }

  @Override
  protected void prepareFeedUpdate() {
    ((TextView) findViewById(android.R.id.empty)).setText(R.string.loading);
  }

  @Override
  protected boolean usesCustomTitle() {
    return false;
  }

  @Override
  protected boolean showsHomeAsUp() {
    return false;
  }

  @Override
  protected int getTitleResId() {
    return R.string.app_name;
  }
}
