/*
 * Binds the view_product_detail_button layout, whose root is a ProductDetailButtonView. bind casts
 * the root and stores it both as rootView and as primaryText, so there is no child lookup that
 * could fail with a missing-view error.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;
import com.amazon.gamehub.views.ProductDetailButtonView;

public final class ViewProductDetailButtonBinding implements ViewBinding {
  @NonNull
  private final ProductDetailButtonView rootView;

  /**
   * This is the same object as the root despite its name, because bind never searches for a child.
   */
  @NonNull
  public final ProductDetailButtonView primaryText;

  private ViewProductDetailButtonBinding(@NonNull ProductDetailButtonView rootView,
      @NonNull ProductDetailButtonView primaryText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
  }

  @Override
  @NonNull
  public ProductDetailButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductDetailButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductDetailButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, and addView attaches the view only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_product_detail_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductDetailButtonBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would be stored in both
    // @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is any other view type.
    ProductDetailButtonView primaryText = (ProductDetailButtonView) rootView;

    return new ViewProductDetailButtonBinding((ProductDetailButtonView) rootView, primaryText);
  }
}
