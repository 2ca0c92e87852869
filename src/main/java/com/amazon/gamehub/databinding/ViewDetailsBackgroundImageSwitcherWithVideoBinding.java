/*
 * Binds the details-screen background layout: a ConstraintLayout root holding a scrim FrameLayout,
 * a ViewSwitcher for background images, a second FrameLayout and a PlayerView for video. inflate
 * builds the layout and passes it to bind. bind resolves the four children by id in that order and
 * returns a binding only when every one is present; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ViewDetailsBackgroundImageSwitcherWithVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backgroundImageScrim;

  @NonNull
  public final ViewSwitcher backgroundImageSwitcher;

  @NonNull
  public final FrameLayout backgroundImageSwitcherContainer;

  @NonNull
  public final PlayerView backgroundVideoPlayer;

  /**
   * Arguments are matched by position. backgroundImageScrim and backgroundImageSwitcherContainer
   * share the FrameLayout type, so swapping them would still compile but bind the wrong views.
   */
  private ViewDetailsBackgroundImageSwitcherWithVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backgroundImageScrim,
      @NonNull ViewSwitcher backgroundImageSwitcher,
      @NonNull FrameLayout backgroundImageSwitcherContainer,
      @NonNull PlayerView backgroundVideoPlayer) {
    this.rootView = rootView;
    this.backgroundImageScrim = backgroundImageScrim;
    this.backgroundImageSwitcher = backgroundImageSwitcher;
    this.backgroundImageSwitcherContainer = backgroundImageSwitcherContainer;
    this.backgroundVideoPlayer = backgroundVideoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailsBackgroundImageSwitcherWithVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailsBackgroundImageSwitcherWithVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView, so the returned root is the inflated layout
    // itself. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_details_background_image_switcher_with_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailsBackgroundImageSwitcherWithVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it identifies the failing view. For
      // example, a layout lacking background_image_switcher reports that name even if
      // background_video_player is missing too.
      id = R.id.background_image_scrim;
      FrameLayout backgroundImageScrim = rootView.findViewById(id);
      if (backgroundImageScrim == null) {
        break missingId;
      }

      id = R.id.background_image_switcher;
      ViewSwitcher backgroundImageSwitcher = rootView.findViewById(id);
      if (backgroundImageSwitcher == null) {
        break missingId;
      }

      id = R.id.background_image_switcher_container;
      FrameLayout backgroundImageSwitcherContainer = rootView.findViewById(id);
      if (backgroundImageSwitcherContainer == null) {
        break missingId;
      }

      id = R.id.background_video_player;
      PlayerView backgroundVideoPlayer = rootView.findViewById(id);
      if (backgroundVideoPlayer == null) {
        break missingId;
      }

      return new ViewDetailsBackgroundImageSwitcherWithVideoBinding((ConstraintLayout) rootView, backgroundImageScrim, backgroundImageSwitcher, backgroundImageSwitcherContainer, backgroundVideoPlayer);
    }
    // getResourceName gives the full package:type/name string, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
