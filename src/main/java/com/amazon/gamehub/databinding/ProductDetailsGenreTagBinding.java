/*
 * Wraps a layout consisting of a single TextView, which is both the root and the text field, so
 * bind performs no id lookup and only casts.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.gamehub.R;

/**
 * A view binding class for product_details_genre_tag.xml.
 */
public final class ProductDetailsGenreTagBinding {
  /**
   * The root of the layout file.
   */
  private final TextView rootView;

  /**
   * The text element in the layout.
   * @see TextView
   */
  public final TextView text;

  private ProductDetailsGenreTagBinding(TextView rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  public TextView getRoot() {
    return rootView;
  }

  public static ProductDetailsGenreTagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProductDetailsGenreTagBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, then added to the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.product_details_genre_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  /**
   * The explicit null check is needed because casting null succeeds in Java; without it, a null
   * root would produce a binding with both fields null. A non-TextView root throws
   * ClassCastException at the cast.
   */
  public static ProductDetailsGenreTagBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;
    return new ProductDetailsGenreTagBinding((TextView) rootView, text);
  }
}
