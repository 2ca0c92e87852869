/*
 * Wraps a layout whose only view is the root image view, which is exposed both through getRoot and
 * as the image field. bind casts the root instead of searching by id.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.gamehub.R;
import com.amazon.gamehub.views.AnimatedClickableBorderedImageView;

/**
 * A view binding class for screenshot_tile.xml.
 */
public final class ScreenshotTileBinding {
  /**
   * The root of the layout file.
   */
  private final AnimatedClickableBorderedImageView rootView;

  /**
   * The image element in the layout.
   * @see AnimatedClickableBorderedImageView
   */
  public final AnimatedClickableBorderedImageView image;

  private ScreenshotTileBinding(AnimatedClickableBorderedImageView rootView,
      AnimatedClickableBorderedImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  public AnimatedClickableBorderedImageView getRoot() {
    return rootView;
  }

  public static ScreenshotTileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScreenshotTileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is returned detached and then attached by hand, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.screenshot_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  /**
   * Without this check, a null root would pass both casts and yield a binding with null fields; a
   * root of any other view type throws ClassCastException at the cast instead.
   */
  public static ScreenshotTileBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AnimatedClickableBorderedImageView image = (AnimatedClickableBorderedImageView) rootView;
    return new ScreenshotTileBinding((AnimatedClickableBorderedImageView) rootView, image);
  }
}
