/*
 * Binds a category screen layout whose root is a ConstraintLayout and exposes its eleven children
 * as final fields. Either inflate overload produces the root and hands it to bind, which looks up
 * each required id in a fixed order. Five of the children are included sub-layouts, so the raw
 * view found for each is passed to that sub-layout's own bind, and the resulting wrapper is stored
 * instead. The first id that cannot be found stops the search and is reported by resource name in
 * a NullPointerException.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.amazon.gamehub.R;

/**
 * A view binding class for fragment_category.xml.
 */
public final class FragmentCategoryBinding {
  /**
   * The root of the layout file.
   */
  private final ConstraintLayout rootView;

  /**
   * The backgroundVideoViewSwitcher element in the layout.
   * @see ViewCategoryBackgroundImageSwitcherWithVideoBinding
   * @see R.id#background_video_view_switcher
   */
  public final ViewCategoryBackgroundImageSwitcherWithVideoBinding backgroundVideoViewSwitcher;

  /**
   * The categoryBreadcrumb element in the layout.
   * @see TextView
   * @see R.id#category_breadcrumb
   */
  public final TextView categoryBreadcrumb;

  /**
   * The categoryNavContainer element in the layout.
   * @see FrameLayout
   * @see R.id#category_nav_container
   */
  public final FrameLayout categoryNavContainer;

  /**
   * The featuredRotatorContainer element in the layout.
   * @see FrameLayout
   * @see R.id#featured_rotator_container
   */
  public final FrameLayout featuredRotatorContainer;

  /**
   * The frBarrier element in the layout.
   * @see Barrier
   * @see R.id#fr_barrier
   */
  public final Barrier frBarrier;

  /**
   * The hint element in the layout.
   * @see ViewHintBinding
   * @see R.id#hint
   */
  public final ViewHintBinding hint;

  /**
   * The loadingIndicator element in the layout.
   * @see LottieAnimationView
   * @see R.id#loading_indicator
   */
  public final LottieAnimationView loadingIndicator;

  /**
   * The mainContentRows element in the layout.
   * @see ViewCategoryRowsBinding
   * @see R.id#main_content_rows
   */
  public final ViewCategoryRowsBinding mainContentRows;

  /**
   * The mainContentRowsBarrier element in the layout.
   * @see Barrier
   * @see R.id#main_content_rows_barrier
   */
  public final Barrier mainContentRowsBarrier;

  /**
   * The miniDetailsContainer element in the layout.
   * @see ViewCategoryMiniDetailBinding
   * @see R.id#mini_details_container
   */
  public final ViewCategoryMiniDetailBinding miniDetailsContainer;

  /**
   * The pageMessage element in the layout.
   * @see ViewPageMessageBinding
   * @see R.id#page_message
   */
  public final ViewPageMessageBinding pageMessage;

  /**
   * Private, so instances come only from bind, which creates one only after every raw view lookup
   * has returned non-null.
   */
  private FragmentCategoryBinding(ConstraintLayout rootView,
      ViewCategoryBackgroundImageSwitcherWithVideoBinding backgroundVideoViewSwitcher,
      TextView categoryBreadcrumb, FrameLayout categoryNavContainer,
      FrameLayout featuredRotatorContainer, Barrier frBarrier, ViewHintBinding hint,
      LottieAnimationView loadingIndicator, ViewCategoryRowsBinding mainContentRows,
      Barrier mainContentRowsBarrier, ViewCategoryMiniDetailBinding miniDetailsContainer,
      ViewPageMessageBinding pageMessage) {
    this.rootView = rootView;
    this.backgroundVideoViewSwitcher = backgroundVideoViewSwitcher;
    this.categoryBreadcrumb = categoryBreadcrumb;
    this.categoryNavContainer = categoryNavContainer;
    this.featuredRotatorContainer = featuredRotatorContainer;
    this.frBarrier = frBarrier;
    this.hint = hint;
    this.loadingIndicator = loadingIndicator;
    this.mainContentRows = mainContentRows;
    this.mainContentRowsBarrier = mainContentRowsBarrier;
    this.miniDetailsContainer = miniDetailsContainer;
    this.pageMessage = pageMessage;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentCategoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false so the call returns this layout's root, not the parent;
    // attaching happens below only when requested, and requesting it with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  /**
   * A null rootView fails at the first findViewById call with a plain NullPointerException rather
   * than the descriptive one below. findViewById searches rootView and all of its descendants, so
   * each id may sit at any depth.
   */
  public static FragmentCategoryBinding bind(View rootView) {
    int id;
    // Each failed lookup uses break to leave this labeled block, skipping the return, while id
    // still holds the failing id; only a run in which all eleven checks pass reaches the
    // constructor.
    missingId: {
      id = R.id.background_video_view_switcher;
      View backgroundVideoViewSwitcher = rootView.findViewById(id);
      if (backgroundVideoViewSwitcher == null) {
        break missingId;
      }
      // The null check must come first because the wrapper is built from the found view; from here
      // on, the field holds the sub-layout's binding, not the raw view.
      ViewCategoryBackgroundImageSwitcherWithVideoBinding viewCategoryBackgroundImageSwitcherWithVideoBinding = ViewCategoryBackgroundImageSwitcherWithVideoBinding.bind(backgroundVideoViewSwitcher);

      // Lookups run in field order, so when several ids are absent, only the first one in this
      // sequence is named in the exception.
      id = R.id.category_breadcrumb;
      TextView categoryBreadcrumb = rootView.findViewById(id);
      if (categoryBreadcrumb == null) {
        break missingId;
      }

      id = R.id.category_nav_container;
      FrameLayout categoryNavContainer = rootView.findViewById(id);
      if (categoryNavContainer == null) {
        break missingId;
      }

      id = R.id.featured_rotator_container;
      FrameLayout featuredRotatorContainer = rootView.findViewById(id);
      if (featuredRotatorContainer == null) {
        break missingId;
      }

      id = R.id.fr_barrier;
      Barrier frBarrier = rootView.findViewById(id);
      if (frBarrier == null) {
        break missingId;
      }

      id = R.id.hint;
      View hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }
      // The included hint layout is wrapped the same way as the background switcher above.
      ViewHintBinding viewHintBinding = ViewHintBinding.bind(hint);

      id = R.id.loading_indicator;
      LottieAnimationView loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.main_content_rows;
      View mainContentRows = rootView.findViewById(id);
      if (mainContentRows == null) {
        break missingId;
      }
      // The rows sub-layout is wrapped in its own binding before the barrier lookup continues.
      ViewCategoryRowsBinding viewCategoryRowsBinding = ViewCategoryRowsBinding.bind(mainContentRows);

      id = R.id.main_content_rows_barrier;
      Barrier mainContentRowsBarrier = rootView.findViewById(id);
      if (mainContentRowsBarrier == null) {
        break missingId;
      }

      id = R.id.mini_details_container;
      View miniDetailsContainer = rootView.findViewById(id);
      if (miniDetailsContainer == null) {
        break missingId;
      }
      // The mini details container is an included layout as well, so it is wrapped rather than
      // stored raw.
      ViewCategoryMiniDetailBinding viewCategoryMiniDetailBinding = ViewCategoryMiniDetailBinding.bind(miniDetailsContainer);

      id = R.id.page_message;
      View pageMessage = rootView.findViewById(id);
      if (pageMessage == null) {
        break missingId;
      }
      // This is the last lookup; reaching the next statement means every required id was present.
      ViewPageMessageBinding viewPageMessageBinding = ViewPageMessageBinding.bind(pageMessage);

      // The root is cast to ConstraintLayout only here, after all lookups succeed, so a root of
      // another type passes every check and then throws ClassCastException at this point.
      return new FragmentCategoryBinding((ConstraintLayout) rootView,
          viewCategoryBackgroundImageSwitcherWithVideoBinding, categoryBreadcrumb,
          categoryNavContainer, featuredRotatorContainer, frBarrier, viewHintBinding,
          loadingIndicator, viewCategoryRowsBinding, mainContentRowsBarrier,
          viewCategoryMiniDetailBinding, viewPageMessageBinding);
    }
    // getResourceName turns the numeric id into its full resource name; for example, an absent
    // loading indicator yields a message ending in id/loading_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
