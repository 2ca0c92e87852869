/*
 * Binds the view_product_detail_primary_button layout, whose root is a
 * ProductDetailPrimaryButtonView. inflate creates the view and calls bind, which null-checks and
 * casts the root and stores it both as rootView and as primaryButton.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;
import com.amazon.gamehub.views.ProductDetailPrimaryButtonView;

public final class ViewProductDetailPrimaryButtonBinding implements ViewBinding {
  @NonNull
  private final ProductDetailPrimaryButtonView rootView;

  /**
   * This is the same object as the root, so changes made through either reference affect one view.
   */
  @NonNull
  public final ProductDetailPrimaryButtonView primaryButton;

  private ViewProductDetailPrimaryButtonBinding(@NonNull ProductDetailPrimaryButtonView rootView,
      @NonNull ProductDetailPrimaryButtonView primaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public ProductDetailPrimaryButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductDetailPrimaryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductDetailPrimaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, and addView attaches the view only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_product_detail_primary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductDetailPrimaryButtonBinding bind(@NonNull View rootView) {
    // Java lets null pass a cast, so this check keeps a null root out of the two @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    ProductDetailPrimaryButtonView primaryButton = (ProductDetailPrimaryButtonView) rootView;

    return new ViewProductDetailPrimaryButtonBinding((ProductDetailPrimaryButtonView) rootView,
        primaryButton);
  }
}
