/*
 * Wraps the inflated WebView player layout so callers reach its views through typed fields instead
 * of repeated lookups. Both inflate overloads lead into bind, which finds the one required child
 * by id. If that child is absent, bind throws a NullPointerException naming the resource. The
 * container field and the root are the same FrameLayout object.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.amazon.gamehub.R;

/**
 * A view binding class for activity_twitch.xml.
 */
public final class ActivityTwitchBinding {
  /**
   * The root of the layout file.
   */
  private final FrameLayout rootView;

  /**
   * The twitchPlayer element in the layout.
   * @see WebView
   * @see R.id#twitch_player
   */
  public final WebView twitchPlayer;

  /**
   * The twitchPlayerContainer element in the layout.
   * @see FrameLayout
   */
  public final FrameLayout twitchPlayerContainer;

  private ActivityTwitchBinding(FrameLayout rootView, WebView twitchPlayer,
      FrameLayout twitchPlayerContainer) {
    this.rootView = rootView;
    this.twitchPlayer = twitchPlayer;
    this.twitchPlayerContainer = twitchPlayerContainer;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityTwitchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTwitchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, and attaching is done by hand below; passing attachToParent true with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.activity_twitch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  public static ActivityTwitchBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing id, so
    // the code after the block reports that exact resource.
    missingId: {
      id = R.id.twitch_player;
      WebView twitchPlayer = rootView.findViewById(id);
      if (twitchPlayer == null) {
        break missingId;
      }

      // The container is the root itself, so a root that is not a FrameLayout throws
      // ClassCastException here even after the WebView was found.
      FrameLayout twitchPlayerContainer = (FrameLayout) rootView;
      return new ActivityTwitchBinding((FrameLayout) rootView, twitchPlayer,
          twitchPlayerContainer);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
