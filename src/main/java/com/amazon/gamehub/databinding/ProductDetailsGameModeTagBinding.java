/*
 * Binds a tag layout rooted at a LinearLayout that holds an icon and a text view. The inflate
 * overloads produce a detached root and optionally add it to a parent, then call bind. bind looks
 * up both children by id and throws a NullPointerException naming the first missing one.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.gamehub.R;

/**
 * A view binding class for product_details_game_mode_tag.xml.
 */
public final class ProductDetailsGameModeTagBinding {
  /**
   * The root of the layout file.
   */
  private final LinearLayout rootView;

  /**
   * The icon element in the layout.
   * @see ImageView
   * @see R.id#icon
   */
  public final ImageView icon;

  /**
   * The text element in the layout.
   * @see TextView
   * @see R.id#text
   */
  public final TextView text;

  public LinearLayout getRoot() {
    return rootView;
  }

  private ProductDetailsGameModeTagBinding(LinearLayout rootView, ImageView icon, TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  public static ProductDetailsGameModeTagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProductDetailsGameModeTagBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so root is always this layout's LinearLayout; adding it to the
    // parent is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.product_details_game_mode_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  public static ProductDetailsGameModeTagBinding bind(View rootView) {
    int id;
    missingId: {
      // The icon is looked up before the text, so this is the id reported when both are absent.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after both ids are found, so a non-LinearLayout root throws
      // ClassCastException here rather than the missing-id exception.
      return new ProductDetailsGameModeTagBinding((LinearLayout) rootView, icon, text);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
