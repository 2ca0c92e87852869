/*
 * Binds the view_product_tile layout, whose root is an AnimatedClickableBorderedImageView. inflate
 * creates the view and calls bind, which null-checks the root, casts it, and stores it both as
 * rootView and as image.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;
import com.amazon.gamehub.views.AnimatedClickableBorderedImageView;

public final class ViewProductTileBinding implements ViewBinding {
  @NonNull
  private final AnimatedClickableBorderedImageView rootView;

  /**
   * This is the same object as the root, because bind performs no child lookup.
   */
  @NonNull
  public final AnimatedClickableBorderedImageView image;

  private ViewProductTileBinding(@NonNull AnimatedClickableBorderedImageView rootView,
      @NonNull AnimatedClickableBorderedImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public AnimatedClickableBorderedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, and addView attaches the view only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_product_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductTileBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would be stored in both
    // @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    AnimatedClickableBorderedImageView image = (AnimatedClickableBorderedImageView) rootView;

    return new ViewProductTileBinding((AnimatedClickableBorderedImageView) rootView, image);
  }
}
