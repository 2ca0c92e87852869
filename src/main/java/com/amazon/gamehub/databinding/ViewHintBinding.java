/*
 * Binds the view_hint layout, whose root is itself a HintView, so no child lookups are needed and
 * the hint field refers to the root. inflate creates the view and hands it to bind, which
 * null-checks the root and then casts it.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;
import com.amazon.tv.caltrain.widget.HintView;

public final class ViewHintBinding implements ViewBinding {
  @NonNull
  private final HintView rootView;

  /**
   * This is the same object as rootView, exposed under its own name.
   */
  @NonNull
  public final HintView hint;

  private ViewHintBinding(@NonNull HintView rootView, @NonNull HintView hint) {
    this.rootView = rootView;
    this.hint = hint;
  }

  @Override
  @NonNull
  public HintView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHintBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would be stored in both
    // @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    HintView hint = (HintView) rootView;

    return new ViewHintBinding((HintView) rootView, hint);
  }
}
