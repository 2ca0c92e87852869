/*
 * Wraps the detail page layout and exposes its loading indicator and its GHVerticalGridView main
 * content. inflate creates the tree, and bind checks both children by ID in order, throwing a
 * NullPointerException that names the first one absent. The root is cast to ConstraintLayout, so
 * any other root type fails with ClassCastException.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.amazon.gamehub.R;
import com.amazon.gamehub.views.GHVerticalGridView;

public final class ActivityDetailPageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView loadingIndicator;

  @NonNull
  public final GHVerticalGridView mainContent;

  private ActivityDetailPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loadingIndicator, @NonNull GHVerticalGridView mainContent) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.mainContent = mainContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root element are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailPageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: if both views are absent, the error names
      // loading_indicator.
      id = R.id.loading_indicator;
      LottieAnimationView loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.main_content;
      GHVerticalGridView mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so an absent child is reported before a
      // wrong root type.
      return new ActivityDetailPageBinding((ConstraintLayout) rootView, loadingIndicator,
          mainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
