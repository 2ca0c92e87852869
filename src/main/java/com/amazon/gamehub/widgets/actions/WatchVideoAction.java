/*
 * Starts VideoPlayerActivity for the set videoUrl when executed, first logging a navigation
 * breadcrumb from the current activity's simple class name, and always reports the action as
 * handled.
 */
package com.amazon.gamehub.widgets.actions;

import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.activities.VideoPlayerActivity;
import com.amazon.gamehub.sentry.GHSentry;

public class WatchVideoAction extends ActivityAction {
  private String videoUrl;

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  @Override
  public boolean execute(final GameHubActivity pageActivity) {
    GHSentry.addBreadcrumbNav(pageActivity.getClass().getSimpleName(),
        VideoPlayerActivity.class.getSimpleName());
    startActivity(pageActivity, VideoPlayerActivity.create(pageActivity, videoUrl));
    return true;
  }
}
