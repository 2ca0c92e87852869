/*
 * Binds the row header layout by finding its image, title and row container under a root view.
 * Unlike the other bindings, inflate adds the layout straight into the required parent and then
 * binds that parent. getRoot therefore returns the caller's ViewGroup rather than a new view.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amazon.gamehub.R;

public final class ViewRowHeaderBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout rowHeader;

  private ViewRowHeaderBinding(@NonNull View rootView, @NonNull ImageView headerImage,
      @NonNull TextView headerTitle, @NonNull LinearLayout rowHeader) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.headerTitle = headerTitle;
    this.rowHeader = rowHeader;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind can find
    // them by searching parent.
    inflater.inflate(R.layout.view_row_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRowHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before checking, so breaking out leaves id holding the first missing
    // view. For example, a layout without header_title stops at the second check and reports that
    // resource name.
    missingId: {
      id = R.id.header_image;
      ImageView headerImage = rootView.findViewById(id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.row_header;
      LinearLayout rowHeader = rootView.findViewById(id);
      if (rowHeader == null) {
        break missingId;
      }

      return new ViewRowHeaderBinding(rootView, headerImage, headerTitle, rowHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
