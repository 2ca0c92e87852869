/*
 * Wraps the category navigation item layout, whose root is itself a Button. The binding therefore
 * does no child lookups, and both of its references point to that one Button.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;

public final class ViewCategoryNavItemBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button categoryNavItemButton;

  private ViewCategoryNavItemBinding(@NonNull Button rootView,
      @NonNull Button categoryNavItemButton) {
    this.rootView = rootView;
    this.categoryNavItemButton = categoryNavItemButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryNavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_category_nav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryNavItemBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because bind calls no findViewById here that would
    // otherwise fail on a null root. The message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A cast rather than a lookup: the button is the root, and a root of another type throws
    // ClassCastException here.
    Button categoryNavItemButton = (Button) rootView;

    return new ViewCategoryNavItemBinding((Button) rootView, categoryNavItemButton);
  }
}
