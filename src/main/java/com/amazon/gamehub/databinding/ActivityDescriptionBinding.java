/*
 * Wraps an inflated description layout and exposes its title, description text and scroll
 * container as fields. inflate builds the view tree and hands it to bind, which looks up each
 * required child by ID. If any child is absent, bind fails with that view's resource name, so a
 * binding that is returned always holds all three views. The root must be a LinearLayout because
 * bind casts it.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.gamehub.R;

public final class ActivityDescriptionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ScrollView descriptionContainer;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every view has been checked.
   */
  private ActivityDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ScrollView descriptionContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so that the root gets layout parameters suited
    // to it. Attaching happens separately below, and attachToParent set to true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_container;
      ScrollView descriptionContainer = rootView.findViewById(id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityDescriptionBinding((LinearLayout) rootView, description,
          descriptionContainer, title);
    }
    // This line is reached only through a break, and id still holds the ID of the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
