/*
 * Wraps a banner tile layout consisting of a single image view that is both the root and the
 * backgroundImage field. Both inflate overloads end in bind, which casts the root without any id
 * lookup.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.gamehub.R;
import com.amazon.gamehub.views.AnimatedClickableBorderedImageView;

/**
 * A view binding class for view_banner_tile.xml.
 */
public final class ViewBannerTileBinding {
  /**
   * The root of the layout file.
   */
  private final AnimatedClickableBorderedImageView rootView;

  /**
   * The backgroundImage element in the layout.
   * @see AnimatedClickableBorderedImageView
   */
  public final AnimatedClickableBorderedImageView backgroundImage;

  private ViewBannerTileBinding(AnimatedClickableBorderedImageView rootView,
      AnimatedClickableBorderedImageView backgroundImage) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
  }

  public AnimatedClickableBorderedImageView getRoot() {
    return rootView;
  }

  public static ViewBannerTileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewBannerTileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach; the parent receives the view only when attachToParent is true,
    // and it must then be non-null.
    View root = inflater.inflate(R.layout.view_banner_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  /**
   * Casting null succeeds in Java, so this check is what stops a null root from producing a
   * binding whose fields are both null; any view of another type fails with ClassCastException at
   * the cast below.
   */
  public static ViewBannerTileBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AnimatedClickableBorderedImageView backgroundImage = (AnimatedClickableBorderedImageView) rootView;
    return new ViewBannerTileBinding((AnimatedClickableBorderedImageView) rootView,
        backgroundImage);
  }
}
