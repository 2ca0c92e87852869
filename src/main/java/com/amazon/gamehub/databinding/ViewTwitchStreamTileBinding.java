/*
 * Binds the stream tile layout, whose root is a BorderedFrameLayout holding a background image and
 * a title. inflate creates the view without attaching it and optionally adds it to a parent. bind
 * then checks that both children exist before wrapping the root.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.gamehub.R;
import com.amazon.gamehub.leanback.widget.BorderedFrameLayout;

public final class ViewTwitchStreamTileBinding {
  @NonNull
  private final BorderedFrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView title;

  private ViewTwitchStreamTileBinding(@NonNull BorderedFrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.title = title;
  }

  @NonNull
  public BorderedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwitchStreamTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwitchStreamTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.view_twitch_stream_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwitchStreamTileBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the exception names the first missing child. If
    // background_image is absent, title is never searched for.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a BorderedFrameLayout, otherwise this cast throws
      // ClassCastException even though both children were found.
      return new ViewTwitchStreamTileBinding((BorderedFrameLayout) rootView, backgroundImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
