/*
 * Binds the view_page_message layout: a LinearLayout root with a title and a message text. inflate
 * builds the tree and calls bind. bind finds both TextViews by id and then reuses the root as
 * pageMessageContainer, so that field and getRoot return the same object.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;

public final class ViewPageMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTitle;

  /**
   * This is not a separate child, because bind sets it to the root itself.
   */
  @NonNull
  public final LinearLayout pageMessageContainer;

  private ViewPageMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull TextView messageTitle, @NonNull LinearLayout pageMessageContainer) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.messageTitle = messageTitle;
    this.pageMessageContainer = pageMessageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-specific layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, and attaching is done by addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_page_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPageMessageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // message_text is checked before message_title, so when both are missing the exception names
      // message_text.
      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = rootView.findViewById(id);
      if (messageTitle == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      LinearLayout pageMessageContainer = (LinearLayout) rootView;

      return new ViewPageMessageBinding((LinearLayout) rootView, messageText, messageTitle,
          pageMessageContainer);
    }
    // When break jumps here, id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
