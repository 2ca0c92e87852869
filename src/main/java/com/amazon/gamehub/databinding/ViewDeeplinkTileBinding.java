/*
 * Binds the deeplink tile layout: a BorderedFrameLayout root with a background image, an icon and
 * a title text. inflate builds the layout and calls bind. bind resolves the three children by id
 * and either returns the binding or throws a NullPointerException carrying the resource name of
 * the first missing view.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;
import com.amazon.gamehub.leanback.widget.BorderedFrameLayout;

public final class ViewDeeplinkTileBinding implements ViewBinding {
  @NonNull
  private final BorderedFrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ViewDeeplinkTileBinding(@NonNull BorderedFrameLayout rootView,
      @NonNull ImageView background, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public BorderedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeeplinkTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeeplinkTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An attachToParent of true with a null parent fails at addView. With false, the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_deeplink_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeeplinkTileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run background, then icon, then title. If both icon and title are absent, the
      // exception names only icon.
      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to BorderedFrameLayout only here, after all children were found, so a
      // different root type shows up as ClassCastException.
      return new ViewDeeplinkTileBinding((BorderedFrameLayout) rootView, background, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
