/*
 * Binds a FrameLayout-rooted layout holding a ViewSwitcher used for background images. Both
 * inflate overloads end in bind, which finds the switcher by id. bind throws a
 * NullPointerException naming that id if it is missing and only then casts the root.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.amazon.gamehub.R;

/**
 * A view binding class for view_background_image_switcher.xml.
 */
public final class ViewBackgroundImageSwitcherBinding {
  /**
   * The root of the layout file.
   */
  private final FrameLayout rootView;

  /**
   * The backgroundImageSwitcher element in the layout.
   * @see ViewSwitcher
   * @see R.id#background_image_switcher
   */
  public final ViewSwitcher backgroundImageSwitcher;

  private ViewBackgroundImageSwitcherBinding(FrameLayout rootView,
      ViewSwitcher backgroundImageSwitcher) {
    this.rootView = rootView;
    this.backgroundImageSwitcher = backgroundImageSwitcher;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewBackgroundImageSwitcherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewBackgroundImageSwitcherBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so root is this layout's FrameLayout; attaching is optional and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_background_image_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  public static ViewBackgroundImageSwitcherBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.background_image_switcher;
      ViewSwitcher backgroundImageSwitcher = rootView.findViewById(id);
      if (backgroundImageSwitcher == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the lookup, so a wrong root type surfaces as
      // ClassCastException only once the switcher has been found.
      return new ViewBackgroundImageSwitcherBinding((FrameLayout) rootView,
          backgroundImageSwitcher);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
