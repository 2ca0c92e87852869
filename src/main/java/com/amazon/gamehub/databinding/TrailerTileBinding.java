/*
 * Wraps a layout whose root is a custom trailer tile view. There are no child fields, so bind only
 * checks for null and casts, and getRoot is the sole accessor.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.gamehub.R;
import com.amazon.gamehub.views.TrailerTileView;

/**
 * A view binding class for trailer_tile.xml.
 */
public final class TrailerTileBinding {
  /**
   * The root of the layout file.
   */
  private final TrailerTileView rootView;

  private TrailerTileBinding(TrailerTileView rootView) {
    this.rootView = rootView;
  }

  public TrailerTileView getRoot() {
    return rootView;
  }

  public static TrailerTileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TrailerTileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.trailer_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  public static TrailerTileBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting null would succeed, which is why the null check above is explicit; a root of another
    // type throws ClassCastException here.
    return new TrailerTileBinding((TrailerTileView) rootView);
  }
}
