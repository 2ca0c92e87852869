package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;

/**
 * Gives typed access to the logo image and score text of the view_metacritic layout through final
 * fields set once in the constructor.
 */
public final class ViewMetacriticBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView score;

  private ViewMetacriticBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo,
      @NonNull TextView score) {
    this.rootView = rootView;
    this.logo = logo;
    this.score = score;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMetacriticBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-specific layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMetacriticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here, and the view is attached to it by addView
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_metacritic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMetacriticBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // logo is looked up before score, so if both are missing the exception names logo.
      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups, so any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ViewMetacriticBinding((LinearLayout) rootView, logo, score);
    }
    // break leaves id set to the lookup that returned null, and that id is turned into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
