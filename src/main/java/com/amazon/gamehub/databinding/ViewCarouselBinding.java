/*
 * Wraps the inflated carousel layout in one object with a field for each required view: a
 * LinearLayout root, a WidgetHorizontalGridView and a nested row header. Callers either call
 * inflate, which hands off to bind, or pass an already inflated view to bind directly. bind looks
 * up each child by id and throws a NullPointerException naming the first id it cannot find.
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
import com.amazon.gamehub.views.WidgetHorizontalGridView;

public final class ViewCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout carouselContainer;

  @NonNull
  public final WidgetHorizontalGridView carouselContent;

  @NonNull
  public final ViewRowHeaderBinding rowHeader;

  /**
   * The root arrives twice, as rootView and as carouselContainer, so both fields refer to the same
   * LinearLayout.
   */
  private ViewCarouselBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout carouselContainer, @NonNull WidgetHorizontalGridView carouselContent,
      @NonNull ViewRowHeaderBinding rowHeader) {
    this.rootView = rootView;
    this.carouselContainer = carouselContainer;
    this.carouselContent = carouselContent;
    this.rowHeader = rowHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the new root gets layout params that suit it.
    // Attaching is done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarouselBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The container needs no lookup because it is the root itself. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout carouselContainer = (LinearLayout) rootView;

      id = R.id.carousel_content;
      WidgetHorizontalGridView carouselContent = rootView.findViewById(id);
      if (carouselContent == null) {
        break missingId;
      }

      id = R.id.row_header;
      View rowHeader = rootView.findViewById(id);
      if (rowHeader == null) {
        break missingId;
      }
      // The row header subtree is exposed through its own binding, so callers reach its views
      // through ViewRowHeaderBinding rather than through a raw View.
      ViewRowHeaderBinding binding_rowHeader = ViewRowHeaderBinding.bind(rowHeader);

      return new ViewCarouselBinding((LinearLayout) rootView, carouselContainer, carouselContent,
          binding_rowHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
