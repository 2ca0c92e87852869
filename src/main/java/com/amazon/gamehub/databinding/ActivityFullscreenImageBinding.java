/*
 * Wraps the fullscreen image layout, exposing a DotIndicator, a loading indicator and a
 * ViewSwitcher for screenshot images. inflate builds the tree under an optional parent, and bind
 * confirms that all three children exist, in a fixed order, so a returned binding never holds a
 * null view. An absent child ends in a NullPointerException naming that child's resource, and a
 * root other than FrameLayout ends in ClassCastException.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.amazon.gamehub.R;
import com.amazon.gamehub.views.DotIndicator;

public final class ActivityFullscreenImageBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DotIndicator dotIndicator;

  @NonNull
  public final LottieAnimationView loadingIndicator;

  /**
   * A ViewSwitcher holds at most two children and shows one of them at a time.
   */
  @NonNull
  public final ViewSwitcher screenshotImageSwitcher;

  private ActivityFullscreenImageBinding(@NonNull FrameLayout rootView,
      @NonNull DotIndicator dotIndicator, @NonNull LottieAnimationView loadingIndicator,
      @NonNull ViewSwitcher screenshotImageSwitcher) {
    this.rootView = rootView;
    this.dotIndicator = dotIndicator;
    this.loadingIndicator = loadingIndicator;
    this.screenshotImageSwitcher = screenshotImageSwitcher;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot set to false, so the returned View is the layout's own root
    // rather than the parent, and that root is what bind expects.
    View root = inflater.inflate(R.layout.activity_fullscreen_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenImageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // If dot_indicator exists but the other two views do not, the error names loading_indicator,
      // the first lookup that fails.
      id = R.id.dot_indicator;
      DotIndicator dotIndicator = rootView.findViewById(id);
      if (dotIndicator == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      LottieAnimationView loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.screenshot_image_switcher;
      ViewSwitcher screenshotImageSwitcher = rootView.findViewById(id);
      if (screenshotImageSwitcher == null) {
        break missingId;
      }

      return new ActivityFullscreenImageBinding((FrameLayout) rootView, dotIndicator,
          loadingIndicator, screenshotImageSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
