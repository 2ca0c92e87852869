/*
 * Wraps the provider icon layout, whose root is a single ImageView: inflate creates the view,
 * optionally adds it to a parent, and bind casts it.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.gamehub.R;

public final class ViewProviderIconBinding {
  @NonNull
  private final ImageView rootView;

  private ViewProviderIconBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProviderIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProviderIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_provider_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProviderIconBinding bind(@NonNull View rootView) {
    // The annotation is not checked at runtime, so a null root fails here with a named exception.
    // A root that is not an ImageView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewProviderIconBinding((ImageView) rootView);
  }
}
