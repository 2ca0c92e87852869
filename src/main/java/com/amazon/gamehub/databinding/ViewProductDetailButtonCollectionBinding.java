/*
 * Binds the view_product_detail_button_collection layout, whose LinearLayout root has no bound
 * children, so the binding holds only the root returned by getRoot. inflate builds the tree and
 * passes it to bind, which null-checks the root and casts it.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;

public final class ViewProductDetailButtonCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewProductDetailButtonCollectionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductDetailButtonCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductDetailButtonCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, and the view is attached by addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_product_detail_button_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductDetailButtonCollectionBinding bind(@NonNull View rootView) {
    // With no lookups here, this check is what stops a null root, which a Java cast would let
    // through, from reaching the @NonNull field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ViewProductDetailButtonCollectionBinding((LinearLayout) rootView);
  }
}
