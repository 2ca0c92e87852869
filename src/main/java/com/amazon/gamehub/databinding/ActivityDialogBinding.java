/*
 * Wraps the dialog layout, exposing a loading indicator and a nested ViewBasicDialogBinding for
 * the included basic dialog. bind first finds the basic_dialog view and binds it with
 * ViewBasicDialogBinding.bind, then finds the loading indicator. An absent view raises a
 * NullPointerException naming its resource, and the root is cast to FrameLayout.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.amazon.gamehub.R;

public final class ActivityDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a nested binding rather than a raw View, which gives typed access to the included
   * dialog's own children.
   */
  @NonNull
  public final ViewBasicDialogBinding basicDialog;

  @NonNull
  public final LottieAnimationView loadingIndicator;

  private ActivityDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ViewBasicDialogBinding basicDialog,
      @NonNull LottieAnimationView loadingIndicator) {
    this.rootView = rootView;
    this.basicDialog = basicDialog;
    this.loadingIndicator = loadingIndicator;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.basic_dialog;
      View basicDialog = rootView.findViewById(id);
      if (basicDialog == null) {
        break missingId;
      }
      // The nested bind runs before loading_indicator is looked up, so any exception it throws
      // surfaces first, even if loading_indicator is also absent.
      ViewBasicDialogBinding binding_basicDialog = ViewBasicDialogBinding.bind(basicDialog);

      id = R.id.loading_indicator;
      LottieAnimationView loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      return new ActivityDialogBinding((FrameLayout) rootView, binding_basicDialog,
          loadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
