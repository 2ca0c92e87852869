/*
 * Binds the category navigation carousel layout: a LinearLayout root holding a separator view, a
 * leanback HorizontalGridView and a FrameLayout button container. inflate creates the layout and
 * hands off to bind. bind finds the three children by id in turn and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;

public final class ViewCategoryNavCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View categoryButtonSeparator;

  /**
   * Typed as the leanback HorizontalGridView, so the view with this id must be that class or a
   * subclass. Any other type fails with ClassCastException during bind.
   */
  @NonNull
  public final HorizontalGridView categoryNavCarousel;

  @NonNull
  public final FrameLayout primaryCategoryNavItemButtonContainer;

  private ViewCategoryNavCarouselBinding(@NonNull LinearLayout rootView,
      @NonNull View categoryButtonSeparator, @NonNull HorizontalGridView categoryNavCarousel,
      @NonNull FrameLayout primaryCategoryNavItemButtonContainer) {
    this.rootView = rootView;
    this.categoryButtonSeparator = categoryButtonSeparator;
    this.categoryNavCarousel = categoryNavCarousel;
    this.primaryCategoryNavItemButtonContainer = primaryCategoryNavItemButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryNavCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryNavCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching is done by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_category_nav_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryNavCarouselBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.category_button_separator;
      View categoryButtonSeparator = rootView.findViewById(id);
      if (categoryButtonSeparator == null) {
        break missingId;
      }

      id = R.id.category_nav_carousel;
      HorizontalGridView categoryNavCarousel = rootView.findViewById(id);
      if (categoryNavCarousel == null) {
        break missingId;
      }

      id = R.id.primary_category_nav_item_button_container;
      FrameLayout primaryCategoryNavItemButtonContainer = rootView.findViewById(id);
      if (primaryCategoryNavItemButtonContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, so a wrong root type is detected only after all
      // three children were found.
      return new ViewCategoryNavCarouselBinding((LinearLayout) rootView, categoryButtonSeparator,
          categoryNavCarousel, primaryCategoryNavItemButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
