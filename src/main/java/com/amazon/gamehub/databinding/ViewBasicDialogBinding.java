package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amazon.gamehub.R;

/**
 * A view binding class for view_basic_dialog.xml.
 */
public final class ViewBasicDialogBinding {
  /**
   * The root of the layout file.
   */
  private final ConstraintLayout rootView;

  /**
   * The icon element in the layout.
   * @see ImageView
   * @see R.id#icon
   */
  public final ImageView icon;

  /**
   * The leftPanel element in the layout.
   * @see FrameLayout
   * @see R.id#left_panel
   */
  public final FrameLayout leftPanel;

  /**
   * The primaryText element in the layout.
   * @see TextView
   * @see R.id#primary_text
   */
  public final TextView primaryText;

  /**
   * The primaryTextImage element in the layout.
   * @see ImageView
   * @see R.id#primary_text_image
   */
  public final ImageView primaryTextImage;

  /**
   * The secondaryText element in the layout.
   * @see TextView
   * @see R.id#secondary_text
   */
  public final TextView secondaryText;

  private ViewBasicDialogBinding(ConstraintLayout rootView, ImageView icon, FrameLayout leftPanel,
      TextView primaryText, ImageView primaryTextImage, TextView secondaryText) {
    this.rootView = rootView;
    this.icon = icon;
    this.leftPanel = leftPanel;
    this.primaryText = primaryText;
    this.primaryTextImage = primaryTextImage;
    this.secondaryText = secondaryText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are not turned into layout params
   * until the view is added.
   */
  public static ViewBasicDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the parent's layout params apply, then adds the root by hand when asked.
   * attachToParent true with a null parent throws on addView.
   */
  public static ViewBasicDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_basic_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  /**
   * Five views are required and checked in this order: icon, left_panel, primary_text,
   * primary_text_image, secondary_text. Only the first missing one is reported, so restoring it
   * may expose the next.
   */
  public static ViewBasicDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.left_panel;
      FrameLayout leftPanel = rootView.findViewById(id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = rootView.findViewById(id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.primary_text_image;
      ImageView primaryTextImage = rootView.findViewById(id);
      if (primaryTextImage == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = rootView.findViewById(id);
      if (secondaryText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all lookups; a root of another type throws
      // ClassCastException.
      return new ViewBasicDialogBinding((ConstraintLayout) rootView, icon, leftPanel, primaryText,
          primaryTextImage, secondaryText);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
