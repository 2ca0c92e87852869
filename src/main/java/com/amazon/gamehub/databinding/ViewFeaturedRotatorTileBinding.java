/*
 * Binds the view_featured_rotator_tile layout: a RelativeLayout root with image, gradient, text,
 * icon and button children. inflate builds the view tree from the layout and hands it to bind.
 * bind looks up twelve required children by id in a fixed order and passes them, with the root, to
 * the private constructor. ViewFeaturedRotatorBinding calls bind on its included tile, so an error
 * raised here surfaces while the rotator is being bound.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Holds final references to each required child, so callers avoid repeated findViewById calls, and
 * every field is set once in the constructor.
 */
public final class ViewFeaturedRotatorTileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout backgroundImageContainer;

  /**
   * The lookup's generic result is cast to FlexboxLayout at the assignment, so a view of another
   * type under this id throws ClassCastException.
   */
  @NonNull
  public final FlexboxLayout featuredTileMainContent;

  /**
   * Typed as plain View, like the other two gradient fields, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View frBottomGradient;

  @NonNull
  public final View frGradient;

  @NonNull
  public final View frTopGradient;

  @NonNull
  public final Button learnMore;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final FlexboxLayout primaryTextContent;

  @NonNull
  public final ImageView primaryTextIcon;

  @NonNull
  public final ImageView productIcon;

  @NonNull
  public final TextView secondaryText;

  private ViewFeaturedRotatorTileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull FrameLayout backgroundImageContainer,
      @NonNull FlexboxLayout featuredTileMainContent, @NonNull View frBottomGradient,
      @NonNull View frGradient, @NonNull View frTopGradient, @NonNull Button learnMore,
      @NonNull TextView primaryText, @NonNull FlexboxLayout primaryTextContent,
      @NonNull ImageView primaryTextIcon, @NonNull ImageView productIcon,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundImageContainer = backgroundImageContainer;
    this.featuredTileMainContent = featuredTileMainContent;
    this.frBottomGradient = frBottomGradient;
    this.frGradient = frGradient;
    this.frTopGradient = frTopGradient;
    this.learnMore = learnMore;
    this.primaryText = primaryText;
    this.primaryTextContent = primaryTextContent;
    this.primaryTextIcon = primaryTextIcon;
    this.productIcon = productIcon;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeaturedRotatorTileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-specific layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeaturedRotatorTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, because attach is false. The view is added
    // by addView only when attachToParent is true, before bind checks the tree.
    View root = inflater.inflate(R.layout.view_featured_rotator_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeaturedRotatorTileBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names the
      // earliest one, such as background_image before background_image_container.
      id = R.id.background_image;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.background_image_container;
      FrameLayout backgroundImageContainer = rootView.findViewById(id);
      if (backgroundImageContainer == null) {
        break missingId;
      }

      id = R.id.featured_tile_main_content;
      FlexboxLayout featuredTileMainContent = rootView.findViewById(id);
      if (featuredTileMainContent == null) {
        break missingId;
      }

      id = R.id.fr_bottom_gradient;
      View frBottomGradient = rootView.findViewById(id);
      if (frBottomGradient == null) {
        break missingId;
      }

      id = R.id.fr_gradient;
      View frGradient = rootView.findViewById(id);
      if (frGradient == null) {
        break missingId;
      }

      id = R.id.fr_top_gradient;
      View frTopGradient = rootView.findViewById(id);
      if (frTopGradient == null) {
        break missingId;
      }

      id = R.id.learn_more;
      Button learnMore = rootView.findViewById(id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = rootView.findViewById(id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.primary_text_content;
      FlexboxLayout primaryTextContent = rootView.findViewById(id);
      if (primaryTextContent == null) {
        break missingId;
      }

      id = R.id.primary_text_icon;
      ImageView primaryTextIcon = rootView.findViewById(id);
      if (primaryTextIcon == null) {
        break missingId;
      }

      id = R.id.product_icon;
      ImageView productIcon = rootView.findViewById(id);
      if (productIcon == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = rootView.findViewById(id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup has succeeded, so a wrong
      // root type surfaces as ClassCastException rather than as the missing-view error.
      return new ViewFeaturedRotatorTileBinding((RelativeLayout) rootView, backgroundImage,
          backgroundImageContainer, featuredTileMainContent, frBottomGradient, frGradient,
          frTopGradient, learnMore, primaryText, primaryTextContent, primaryTextIcon, productIcon,
          secondaryText);
    }
    // This is reached only through break. id still holds the resource id of the lookup that
    // returned null, and getResourceName turns it into the package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
