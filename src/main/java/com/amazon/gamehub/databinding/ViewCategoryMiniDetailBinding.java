/*
 * Binds the category mini-detail layout into one object whose public fields expose each required
 * view. The layout is a ConstraintLayout root with age rating, star rating, metadata rows, tag
 * lists, a title, a description, a ViewSwitcher for background images and a PlayerView. inflate
 * builds the layout and hands it to bind. bind resolves twenty children by id, wraps the
 * metacritic subtree in a ViewMetacriticBinding, and either returns a complete instance or throws
 * a NullPointerException naming the first id it could not find. The instance holds nothing beyond
 * these references, which are fixed at construction.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.amazon.gamehub.R;
import com.amazon.gamehub.views.StarRatingView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.flexbox.FlexboxLayout;

public final class ViewCategoryMiniDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout ageRatingContainer;

  @NonNull
  public final ImageView ageRatingIcon;

  @NonNull
  public final TextView ageRatingText;

  @NonNull
  public final ViewSwitcher backgroundImageSwitcher;

  @NonNull
  public final FrameLayout imageVideoContainer;

  /**
   * Exposed as a nested binding rather than a raw View, so callers reach the metacritic subviews
   * through it.
   */
  @NonNull
  public final ViewMetacriticBinding metacritic;

  @NonNull
  public final View miniDetailsGradient;

  @NonNull
  public final LinearLayout miniDetailsMainContent;

  /**
   * Refers to the same ConstraintLayout as rootView. bind fills it by casting the root, not by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout miniDetailsMainContentContainer;

  @NonNull
  public final PlayerView miniDetailsPlayer;

  @NonNull
  public final FlexboxLayout primaryMetadataRow;

  @NonNull
  public final TextView productDetailDescription;

  @NonNull
  public final LinearLayout productDetailGameModeTags;

  @NonNull
  public final LinearLayout productDetailGenreTags;

  @NonNull
  public final TextView productDetailTitle;

  @NonNull
  public final LinearLayout providers;

  @NonNull
  public final FlexboxLayout secondaryMetadataRow;

  @NonNull
  public final LinearLayout starRatingContainer;

  @NonNull
  public final TextView starRatingReviewerCount;

  @NonNull
  public final StarRatingView starRatingView;

  @NonNull
  public final View topGradient;

  /**
   * Parameters follow the field order, and bind passes them by position. Reordering one side
   * without the other would silently swap views of the same type, such as the six LinearLayout
   * parameters, and the code would still compile.
   */
  private ViewCategoryMiniDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ageRatingContainer, @NonNull ImageView ageRatingIcon,
      @NonNull TextView ageRatingText, @NonNull ViewSwitcher backgroundImageSwitcher,
      @NonNull FrameLayout imageVideoContainer, @NonNull ViewMetacriticBinding metacritic,
      @NonNull View miniDetailsGradient, @NonNull LinearLayout miniDetailsMainContent,
      @NonNull ConstraintLayout miniDetailsMainContentContainer,
      @NonNull PlayerView miniDetailsPlayer, @NonNull FlexboxLayout primaryMetadataRow,
      @NonNull TextView productDetailDescription,
      @NonNull LinearLayout productDetailGameModeTags,
      @NonNull LinearLayout productDetailGenreTags, @NonNull TextView productDetailTitle,
      @NonNull LinearLayout providers, @NonNull FlexboxLayout secondaryMetadataRow,
      @NonNull LinearLayout starRatingContainer, @NonNull TextView starRatingReviewerCount,
      @NonNull StarRatingView starRatingView, @NonNull View topGradient) {
    this.rootView = rootView;
    this.ageRatingContainer = ageRatingContainer;
    this.ageRatingIcon = ageRatingIcon;
    this.ageRatingText = ageRatingText;
    this.backgroundImageSwitcher = backgroundImageSwitcher;
    this.imageVideoContainer = imageVideoContainer;
    this.metacritic = metacritic;
    this.miniDetailsGradient = miniDetailsGradient;
    this.miniDetailsMainContent = miniDetailsMainContent;
    this.miniDetailsMainContentContainer = miniDetailsMainContentContainer;
    this.miniDetailsPlayer = miniDetailsPlayer;
    this.primaryMetadataRow = primaryMetadataRow;
    this.productDetailDescription = productDetailDescription;
    this.productDetailGameModeTags = productDetailGameModeTags;
    this.productDetailGenreTags = productDetailGenreTags;
    this.productDetailTitle = productDetailTitle;
    this.providers = providers;
    this.secondaryMetadataRow = secondaryMetadataRow;
    this.starRatingContainer = starRatingContainer;
    this.starRatingReviewerCount = starRatingReviewerCount;
    this.starRatingView = starRatingView;
    this.topGradient = topGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryMiniDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryMiniDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attachment to the explicit addView gives the root layout
    // params from the parent and keeps the returned root equal to the inflated layout. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.view_category_mini_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryMiniDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Views are checked in the listed order, and the first null stops the search. If
      // age_rating_icon and top_gradient were both missing, only age_rating_icon would be
      // reported, because top_gradient is never reached.
      id = R.id.age_rating_container;
      LinearLayout ageRatingContainer = rootView.findViewById(id);
      if (ageRatingContainer == null) {
        break missingId;
      }

      id = R.id.age_rating_icon;
      ImageView ageRatingIcon = rootView.findViewById(id);
      if (ageRatingIcon == null) {
        break missingId;
      }

      id = R.id.age_rating_text;
      TextView ageRatingText = rootView.findViewById(id);
      if (ageRatingText == null) {
        break missingId;
      }

      id = R.id.background_image_switcher;
      ViewSwitcher backgroundImageSwitcher = rootView.findViewById(id);
      if (backgroundImageSwitcher == null) {
        break missingId;
      }

      id = R.id.image_video_container;
      FrameLayout imageVideoContainer = rootView.findViewById(id);
      if (imageVideoContainer == null) {
        break missingId;
      }

      id = R.id.metacritic;
      View metacritic = rootView.findViewById(id);
      if (metacritic == null) {
        break missingId;
      }
      // The nested binding is created as soon as the metacritic view is found, before the
      // remaining lookups. If a later id is missing, it is thrown away together with everything
      // else found so far.
      ViewMetacriticBinding binding_metacritic = ViewMetacriticBinding.bind(metacritic);

      id = R.id.mini_details_gradient;
      View miniDetailsGradient = rootView.findViewById(id);
      if (miniDetailsGradient == null) {
        break missingId;
      }

      id = R.id.mini_details_main_content;
      LinearLayout miniDetailsMainContent = rootView.findViewById(id);
      if (miniDetailsMainContent == null) {
        break missingId;
      }

      // There is no lookup and no id assignment here, because the container is the root itself.
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout miniDetailsMainContentContainer = (ConstraintLayout) rootView;

      id = R.id.mini_details_player;
      PlayerView miniDetailsPlayer = rootView.findViewById(id);
      if (miniDetailsPlayer == null) {
        break missingId;
      }

      id = R.id.primary_metadata_row;
      FlexboxLayout primaryMetadataRow = rootView.findViewById(id);
      if (primaryMetadataRow == null) {
        break missingId;
      }

      id = R.id.product_detail_description;
      TextView productDetailDescription = rootView.findViewById(id);
      if (productDetailDescription == null) {
        break missingId;
      }

      id = R.id.product_detail_game_mode_tags;
      LinearLayout productDetailGameModeTags = rootView.findViewById(id);
      if (productDetailGameModeTags == null) {
        break missingId;
      }

      id = R.id.product_detail_genre_tags;
      LinearLayout productDetailGenreTags = rootView.findViewById(id);
      if (productDetailGenreTags == null) {
        break missingId;
      }

      id = R.id.product_detail_title;
      TextView productDetailTitle = rootView.findViewById(id);
      if (productDetailTitle == null) {
        break missingId;
      }

      id = R.id.providers;
      LinearLayout providers = rootView.findViewById(id);
      if (providers == null) {
        break missingId;
      }

      id = R.id.secondary_metadata_row;
      FlexboxLayout secondaryMetadataRow = rootView.findViewById(id);
      if (secondaryMetadataRow == null) {
        break missingId;
      }

      id = R.id.star_rating_container;
      LinearLayout starRatingContainer = rootView.findViewById(id);
      if (starRatingContainer == null) {
        break missingId;
      }

      id = R.id.star_rating_reviewer_count;
      TextView starRatingReviewerCount = rootView.findViewById(id);
      if (starRatingReviewerCount == null) {
        break missingId;
      }

      // findViewById infers its return type from the assignment. A view with this id but of
      // another type therefore fails with ClassCastException right here, not with the missing-view
      // exception, and the same holds for every typed lookup above.
      id = R.id.star_rating_view;
      StarRatingView starRatingView = rootView.findViewById(id);
      if (starRatingView == null) {
        break missingId;
      }

      id = R.id.top_gradient;
      View topGradient = rootView.findViewById(id);
      if (topGradient == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root is cast once more, this time for
      // the rootView field.
      return new ViewCategoryMiniDetailBinding((ConstraintLayout) rootView, ageRatingContainer,
          ageRatingIcon, ageRatingText, backgroundImageSwitcher, imageVideoContainer,
          binding_metacritic, miniDetailsGradient, miniDetailsMainContent,
          miniDetailsMainContentContainer, miniDetailsPlayer, primaryMetadataRow,
          productDetailDescription, productDetailGameModeTags, productDetailGenreTags,
          productDetailTitle, providers, secondaryMetadataRow, starRatingContainer,
          starRatingReviewerCount, starRatingView, topGradient);
    }
    // id holds the resource id of the lookup that failed, because each check assigns id just
    // before calling findViewById. getResourceName converts it to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
