/*
 * Binds the view_product_detail layout: a FrameLayout root holding text views, tag and provider
 * rows, maturity rating views, and an included score block bound through ViewMetacriticBinding.
 * inflate creates the tree and calls bind. bind looks up thirteen required children in a fixed
 * order and binds the included block as soon as it is found. The binding is built only when every
 * lookup succeeds, and the first missing id stops the lookups and is named in a
 * NullPointerException.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;
import com.amazon.gamehub.views.EllipsizedTextView;

public final class ViewProductDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The lookup result is cast to EllipsizedTextView from the views package, so a plain TextView
   * under this id throws ClassCastException.
   */
  @NonNull
  public final EllipsizedTextView description;

  @NonNull
  public final LinearLayout gameModeTags;

  @NonNull
  public final LinearLayout genreTags;

  @NonNull
  public final LinearLayout maturityRatingContentContainer;

  @NonNull
  public final TextView maturityRatingContentDescriptors;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View maturityRatingContentDivider;

  @NonNull
  public final ImageView maturityRatingIcon;

  @NonNull
  public final TextView maturityRatingInteractiveElements;

  /**
   * This is a nested binding rather than a view, and its root is reached through
   * metacritic.getRoot().
   */
  @NonNull
  public final ViewMetacriticBinding metacritic;

  @NonNull
  public final LinearLayout providers;

  @NonNull
  public final TextView publishersText;

  @NonNull
  public final TextView releaseYearText;

  @NonNull
  public final TextView title;

  private ViewProductDetailBinding(@NonNull FrameLayout rootView,
      @NonNull EllipsizedTextView description, @NonNull LinearLayout gameModeTags,
      @NonNull LinearLayout genreTags, @NonNull LinearLayout maturityRatingContentContainer,
      @NonNull TextView maturityRatingContentDescriptors,
      @NonNull View maturityRatingContentDivider, @NonNull ImageView maturityRatingIcon,
      @NonNull TextView maturityRatingInteractiveElements, @NonNull ViewMetacriticBinding metacritic,
      @NonNull LinearLayout providers, @NonNull TextView publishersText,
      @NonNull TextView releaseYearText, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.gameModeTags = gameModeTags;
    this.genreTags = genreTags;
    this.maturityRatingContentContainer = maturityRatingContentContainer;
    this.maturityRatingContentDescriptors = maturityRatingContentDescriptors;
    this.maturityRatingContentDivider = maturityRatingContentDivider;
    this.maturityRatingIcon = maturityRatingIcon;
    this.maturityRatingInteractiveElements = maturityRatingInteractiveElements;
    this.metacritic = metacritic;
    this.providers = providers;
    this.publishersText = publishersText;
    this.releaseYearText = releaseYearText;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-specific layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here, and the view is attached by addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups follow this fixed order, so when several views are missing the message names the
      // earliest, starting with description.
      id = R.id.description;
      EllipsizedTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.game_mode_tags;
      LinearLayout gameModeTags = rootView.findViewById(id);
      if (gameModeTags == null) {
        break missingId;
      }

      id = R.id.genre_tags;
      LinearLayout genreTags = rootView.findViewById(id);
      if (genreTags == null) {
        break missingId;
      }

      id = R.id.maturity_rating_content_container;
      LinearLayout maturityRatingContentContainer = rootView.findViewById(id);
      if (maturityRatingContentContainer == null) {
        break missingId;
      }

      id = R.id.maturity_rating_content_descriptors;
      TextView maturityRatingContentDescriptors = rootView.findViewById(id);
      if (maturityRatingContentDescriptors == null) {
        break missingId;
      }

      id = R.id.maturity_rating_content_divider;
      View maturityRatingContentDivider = rootView.findViewById(id);
      if (maturityRatingContentDivider == null) {
        break missingId;
      }

      id = R.id.maturity_rating_icon;
      ImageView maturityRatingIcon = rootView.findViewById(id);
      if (maturityRatingIcon == null) {
        break missingId;
      }

      id = R.id.maturity_rating_interactive_elements;
      TextView maturityRatingInteractiveElements = rootView.findViewById(id);
      if (maturityRatingInteractiveElements == null) {
        break missingId;
      }

      id = R.id.metacritic;
      View metacritic = rootView.findViewById(id);
      if (metacritic == null) {
        break missingId;
      }
      // Binding the included view right after its lookup means a missing logo or score inside it
      // throws from ViewMetacriticBinding.bind and names that inner id. This happens before
      // providers and the later views are checked.
      ViewMetacriticBinding binding_metacritic = ViewMetacriticBinding.bind(metacritic);

      id = R.id.providers;
      LinearLayout providers = rootView.findViewById(id);
      if (providers == null) {
        break missingId;
      }

      id = R.id.publishers_text;
      TextView publishersText = rootView.findViewById(id);
      if (publishersText == null) {
        break missingId;
      }

      id = R.id.release_year_text;
      TextView releaseYearText = rootView.findViewById(id);
      if (releaseYearText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast happens last, so a root of another type throws ClassCastException
      // only after every child has been found.
      return new ViewProductDetailBinding((FrameLayout) rootView, description, gameModeTags,
          genreTags, maturityRatingContentContainer, maturityRatingContentDescriptors,
          maturityRatingContentDivider, maturityRatingIcon, maturityRatingInteractiveElements,
          binding_metacritic, providers, publishersText, releaseYearText, title);
    }
    // id is still set to the lookup that returned null, and getResourceName gives its readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
