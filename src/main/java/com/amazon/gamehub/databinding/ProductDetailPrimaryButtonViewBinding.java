/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, then treats that
 * parent as the root. The image and primary text are therefore looked up among the parent's
 * descendants, and a missing id is reported by name in a NullPointerException.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.gamehub.R;

import java.util.Objects;

/**
 * A view binding class for product_detail_primary_button_view.xml.
 */
public final class ProductDetailPrimaryButtonViewBinding {
  /**
   * The root of the layout file.
   */
  private final View rootView;

  /**
   * The image element in the layout.
   * @see ImageView
   * @see R.id#image
   */
  public final ImageView image;

  /**
   * The primaryText element in the layout.
   * @see TextView
   * @see R.id#primary_text
   */
  public final TextView primaryText;

  private ProductDetailPrimaryButtonViewBinding(View rootView, ImageView image,
      TextView primaryText) {
    this.rootView = rootView;
    this.image = image;
    this.primaryText = primaryText;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the layout's views are added into it rather than kept under a
   * root of their own; the two-argument LayoutInflater.inflate attaches to the non-null parent,
   * and bind then receives the parent itself.
   */
  public static ProductDetailPrimaryButtonViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.product_detail_primary_button_view, parent);
    return bind(parent);
  }

  public static ProductDetailPrimaryButtonViewBinding bind(View rootView) {
    int id;
    missingId: {
      // The image is checked before the text, so if both are missing, the message names the image
      // id.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = rootView.findViewById(id);
      if (primaryText == null) {
        break missingId;
      }

      // rootView stays an uncast View, so any parent type is accepted, and getRoot returns that
      // same parent.
      return new ProductDetailPrimaryButtonViewBinding(rootView, image, primaryText);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
