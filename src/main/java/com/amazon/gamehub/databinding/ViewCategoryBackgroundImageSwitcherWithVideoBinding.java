/*
 * Holds typed references to the views of the category background layout: an image, its FrameLayout
 * container, a PlayerView for video and three gradient views, all under a FrameLayout root.
 * inflate creates the layout with the parent's layout params, optionally adds it to the parent,
 * and then passes it to bind. bind resolves the six children by id in a fixed order and builds the
 * instance only when all of them are present.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ViewCategoryBackgroundImageSwitcherWithVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout backgroundImageContainer;

  @NonNull
  public final PlayerView backgroundVideoPlayer;

  @NonNull
  public final View frBottomGradient;

  @NonNull
  public final View frGradient;

  @NonNull
  public final View frTopGradient;

  private ViewCategoryBackgroundImageSwitcherWithVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull FrameLayout backgroundImageContainer,
      @NonNull PlayerView backgroundVideoPlayer, @NonNull View frBottomGradient,
      @NonNull View frGradient, @NonNull View frTopGradient) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundImageContainer = backgroundImageContainer;
    this.backgroundVideoPlayer = backgroundVideoPlayer;
    this.frBottomGradient = frBottomGradient;
    this.frGradient = frGradient;
    this.frTopGradient = frTopGradient;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryBackgroundImageSwitcherWithVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryBackgroundImageSwitcherWithVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards keeps the returned view
    // equal to the layout root. An attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_category_background_image_switcher_with_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryBackgroundImageSwitcherWithVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. If both background_image_container
      // and fr_top_gradient are absent, the search stops at the container, and only its name
      // appears in the exception message.
      id = R.id.background_image;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.background_image_container;
      FrameLayout backgroundImageContainer = rootView.findViewById(id);
      if (backgroundImageContainer == null) {
        break missingId;
      }

      id = R.id.background_video_player;
      PlayerView backgroundVideoPlayer = rootView.findViewById(id);
      if (backgroundVideoPlayer == null) {
        break missingId;
      }

      id = R.id.fr_bottom_gradient;
      View frBottomGradient = rootView.findViewById(id);
      if (frBottomGradient == null) {
        break missingId;
      }

      id = R.id.fr_gradient;
      View frGradient = rootView.findViewById(id);
      if (frGradient == null) {
        break missingId;
      }

      id = R.id.fr_top_gradient;
      View frTopGradient = rootView.findViewById(id);
      if (frTopGradient == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every child was found. A root of another
      // type therefore shows up as ClassCastException, not as a missing-view error.
      return new ViewCategoryBackgroundImageSwitcherWithVideoBinding((FrameLayout) rootView,
          backgroundImage, backgroundImageContainer, backgroundVideoPlayer, frBottomGradient,
          frGradient, frTopGradient);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message can be
    // read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
