/*
 * Binds a layout that is inflated into a caller-supplied parent, with the parent treated as the
 * root. bind finds the single required image by id and throws a NullPointerException naming it
 * when it is absent.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.gamehub.R;

import java.util.Objects;

/**
 * A view binding class for trailer_tile_view.xml.
 */
public final class TrailerTileViewBinding {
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

  private TrailerTileViewBinding(View rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * requireNonNull rejects a null parent with the message parent before inflation; the views are
   * attached into the parent, so bind searches the parent's hierarchy and getRoot returns the
   * parent.
   */
  public static TrailerTileViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.trailer_tile_view, parent);
    return bind(parent);
  }

  public static TrailerTileViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // rootView is stored as a plain View, so any parent type works here without a cast.
      return new TrailerTileViewBinding(rootView, image);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
