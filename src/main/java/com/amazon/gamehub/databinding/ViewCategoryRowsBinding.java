/*
 * Wraps the category rows layout, whose root is a WidgetVerticalGridView, and exposes it both
 * through getRoot and as mainContentRows. bind does no id lookups; it only checks for null and
 * casts the root.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;
import com.amazon.gamehub.views.WidgetVerticalGridView;

public final class ViewCategoryRowsBinding implements ViewBinding {
  @NonNull
  private final WidgetVerticalGridView rootView;

  /**
   * The same object as rootView, assigned in bind by casting the root.
   */
  @NonNull
  public final WidgetVerticalGridView mainContentRows;

  private ViewCategoryRowsBinding(@NonNull WidgetVerticalGridView rootView,
      @NonNull WidgetVerticalGridView mainContentRows) {
    this.rootView = rootView;
    this.mainContentRows = mainContentRows;
  }

  @Override
  @NonNull
  public WidgetVerticalGridView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryRowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached. addView attaches it only when
    // asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.view_category_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryRowsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    WidgetVerticalGridView mainContentRows = (WidgetVerticalGridView) rootView;

    return new ViewCategoryRowsBinding((WidgetVerticalGridView) rootView, mainContentRows);
  }
}
