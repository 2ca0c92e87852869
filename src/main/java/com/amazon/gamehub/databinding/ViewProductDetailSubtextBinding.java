/*
 * Binds the view_product_detail_subtext layout, whose root is a single TextView. bind null-checks
 * the root and casts it, then stores it both as rootView and as primaryText, so the binding has no
 * child lookups that could fail.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;

public final class ViewProductDetailSubtextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same TextView as the root, not a child of it.
   */
  @NonNull
  public final TextView primaryText;

  private ViewProductDetailSubtextBinding(@NonNull TextView rootView,
      @NonNull TextView primaryText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductDetailSubtextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductDetailSubtextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, and the view is attached by addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_product_detail_subtext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductDetailSubtextBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so this check keeps a null root out of the @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView primaryText = (TextView) rootView;

    return new ViewProductDetailSubtextBinding((TextView) rootView, primaryText);
  }
}
