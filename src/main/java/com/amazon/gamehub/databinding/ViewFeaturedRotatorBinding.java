/*
 * Binds the view_featured_rotator layout: a RelativeLayout root holding a dot indicator and an
 * included tile whose own children are bound by ViewFeaturedRotatorTileBinding. Both inflate
 * overloads end in bind, which looks up each required child once and keeps it in a final field. A
 * missing child makes bind throw a NullPointerException that names its resource, so no binding is
 * built with a null field.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;
import com.amazon.gamehub.views.FeaturedRotatorDotIndicator;

public final class ViewFeaturedRotatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FeaturedRotatorDotIndicator dotIndicator;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout featuredRotator;

  /**
   * This is a nested binding rather than a view, built by ViewFeaturedRotatorTileBinding.bind on
   * the child with id featured_tile.
   */
  @NonNull
  public final ViewFeaturedRotatorTileBinding featuredTile;

  private ViewFeaturedRotatorBinding(@NonNull RelativeLayout rootView,
      @NonNull FeaturedRotatorDotIndicator dotIndicator, @NonNull RelativeLayout featuredRotator,
      @NonNull ViewFeaturedRotatorTileBinding featuredTile) {
    this.rootView = rootView;
    this.dotIndicator = dotIndicator;
    this.featuredRotator = featuredRotator;
    this.featuredTile = featuredTile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeaturedRotatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-specific layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeaturedRotatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent type,
    // while attaching happens separately and only when asked.
    View root = inflater.inflate(R.layout.view_featured_rotator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeaturedRotatorBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dot_indicator;
      FeaturedRotatorDotIndicator dotIndicator = rootView.findViewById(id);
      if (dotIndicator == null) {
        break missingId;
      }

      // The root doubles as featuredRotator, and a root that is not a RelativeLayout fails here
      // with ClassCastException after the dot indicator lookup has already passed.
      RelativeLayout featuredRotator = (RelativeLayout) rootView;

      id = R.id.featured_tile;
      View featuredTile = rootView.findViewById(id);
      if (featuredTile == null) {
        break missingId;
      }
      // If a required view inside the tile is missing, the tile's own bind throws and names that
      // inner id instead of featured_tile.
      ViewFeaturedRotatorTileBinding binding_featuredTile = ViewFeaturedRotatorTileBinding.bind(featuredTile);

      return new ViewFeaturedRotatorBinding((RelativeLayout) rootView, dotIndicator, featuredRotator,
          binding_featuredTile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
