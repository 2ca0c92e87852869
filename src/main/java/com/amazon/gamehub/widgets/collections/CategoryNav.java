package com.amazon.gamehub.widgets.collections;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.gamehub.R;
import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.WidgetAdapter;
import com.amazon.gamehub.adapters.WidgetEventListener;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.animation.InterpolatorFactory;
import com.amazon.gamehub.databinding.ViewCategoryNavCarouselBinding;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.CategoryState;
import com.amazon.gamehub.state.FeaturedRotatorState;
import com.amazon.gamehub.state.MiniDetailsState;
import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.utils.ResourceUtils;
import com.amazon.gamehub.widgets.ClientPresentationType;
import com.amazon.gamehub.widgets.Widget;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.items.CategoryNavItem;
import com.amazon.gamehub.widgets.items.CollectionNoPresentationData;
import com.google.common.base.Preconditions;

import java.util.List;

import timber.log.Timber;

/**
 * Shows the first widget in a fixed primary button container and the rest in a carousel. It moves
 * and fades itself (or its parent) to follow the featured rotator mode, the category nav mode and
 * the rotator video playback.
 */
public class CategoryNav extends CollectionNoPresentationData<CategoryNav.ViewHolder> implements WidgetEventListener {

    /**
     * The duration of the animation for layout changes when the
     * activity is in the RESUME state.
     */
    private static final int DEFAULT_TRANSITION_ANIMATION_DURATION_MS = 250;
    /** The animation time for sliding over the category nav pills. */
    private static final int PILL_ROW_SLIDE_DURATION_MS = 490;
    /** Position of the preselected item, when there are no items selected. */
    private static final int DEFAULT_SELECTED_POSITION = 0;

    /** Widget adapter to render the category nav widgets. */
    private WidgetAdapter widgetAdapter;

    /** The first category nav item, shown in the primary button container */
    private CategoryNavItem primaryCategoryNavItem;

    /** The category component item margin */
    private int categoryComponentMargin = 0;

    /** The category nav item height */
    private int categoryNavHeight = 0;

    /** Amount that the category nav needs to be translated y when the featured rotator is expanded */
    private int categoryNavTranslationYFeaturedRotatorExpanded = 0;

    /** The featured rotator height, used when calculating y translation of the component */
    private int featuredRotatorHeight = 0;

    /** Flag indicating whether this widget should animate its parent view (true) or itself (false) when
     * positioning for layout changes */
    private boolean shouldAnimateParentForLayoutChanges = false;

    private int categoryBreadCrumbMarginTop = 0;
    private int categoryBreadCrumbHeight = 0;

    private boolean isFullScreenVideoPlaying = false;

    /** Widget event listener. */
    private WidgetEventListener widgetEventListener;

    /**
     * Package-private so the injector in this package can assign these directly. They stay null
     * until onAttachToActivity injects them, so bind and the listener methods depend on that
     * running first.
     */
    FeaturedRotatorState featuredRotatorState;
    CategoryState categoryState;
    MiniDetailsState miniDetailsState;
    ActivityState activityState;

    public void setWidgetEventListener(WidgetEventListener widgetEventListener) {
        this.widgetEventListener = widgetEventListener;
    }

    @Override
    public ClientPresentationType getClientPresentationType() {
        return ClientPresentationType.CATEGORY_NAV;
    }

    @Override
    protected void onAttachToActivity() {
        super.onAttachToActivity();
        getDependencyComponent().inject(this);
    }

    public boolean isValid() {
        return !CollectionUtils.isEmpty(getWidgets());
    }

    @Override
    protected void bind() {
        // Dimensions are read on every bind. The offset helpers use these cached values, so they
        // reflect the last bind.
        featuredRotatorHeight = ResourceUtils.getDimensionFromResource(getPageActivity(), R.dimen.featured_tile_height);
        categoryNavHeight = ResourceUtils.getDimensionFromResource(getPageActivity(), R.dimen.category_button_height);
        categoryNavTranslationYFeaturedRotatorExpanded = ResourceUtils.getDimensionFromResource(getPageActivity(), R.dimen.translation_y_fr_expanded);
        categoryComponentMargin = ResourceUtils.getDimensionFromResource(getPageActivity(), R.dimen.category_component_margin);
        categoryBreadCrumbMarginTop = ResourceUtils.getDimensionFromResource(getPageActivity(), R.dimen.category_breadcrumb_margin_top);
        categoryBreadCrumbHeight = ResourceUtils.getDimensionFromResource(getPageActivity(), R.dimen.category_breadcrumb_height);

        List widgets = getWidgets();

        // An empty list disables the nav. With the mode at DISABLED, the isDisabled checks in
        // attach and detach skip observer registration and removal.
        if (CollectionUtils.isEmpty(widgets)) {
            categoryState.categoryNavMode.setValue(CategoryState.CategoryNavMode.DISABLED);
            getContainer().setVisibility(View.GONE);
            return;
        }

        // Index 0 is always the primary button. DEFAULT_SELECTED_POSITION indexes this full list,
        // so the default selection is the primary item, not the first carousel item.
        primaryCategoryNavItem = (CategoryNavItem) widgets.get(0);
        CategoryNavItem.ViewHolder primaryCategoryButtonViewHolder =
                primaryCategoryNavItem.createViewHolder(widgetViewHolder.binding.primaryCategoryNavItemButtonContainer, viewHolderConfiguration);
        widgetViewHolder.binding.primaryCategoryNavItemButtonContainer.removeAllViews();
        widgetViewHolder.binding.primaryCategoryNavItemButtonContainer.addView(primaryCategoryButtonViewHolder.itemView);
        primaryCategoryNavItem.bindView(primaryCategoryButtonViewHolder, viewHolderConfiguration, getPageActivity(), getPageFragment(), this);

        //If there is more than one item, render the remaining items in the carousel
        if (widgets.size() > 1) {
            // subList is a view backed by the widget list, not a copy, so structural changes to
            // that list would affect the carousel contents.
            List widgetsForRecyclerView = widgets.subList(1, widgets.size());
            widgetAdapter = new WidgetAdapter(pageActivity);
            widgetAdapter.replaceWidgets(widgetsForRecyclerView);
            widgetViewHolder.binding.categoryNavCarousel.swapAdapter(widgetAdapter, false);

            // animate=false gives zero durations, so the nav snaps straight to its resting
            // position and alpha on bind.
            setSelectedPosition(DEFAULT_SELECTED_POSITION);
            setTranslationY(false);
            setAlpha(false);
        } else {
            // A single item disables the nav but still selects the primary item, so requestFocus
            // keeps a target.
            categoryState.categoryNavMode.setValue(CategoryState.CategoryNavMode.DISABLED);
            setSelectedPosition(DEFAULT_SELECTED_POSITION);
            getContainer().setVisibility(View.GONE);
        }
    }

    @Override
    protected void attachAdditionalListeners() {
        super.attachAdditionalListeners();

        // Must match the guard in detachAdditionalListeners so registration and removal stay
        // paired.
        if (isDisabled()) {
            return;
        }

        if (widgetAdapter != null) {
            widgetAdapter.setChildWidgetEventListener(this);
        }

        // Observers are keyed by this as owner. detachAdditionalListeners removes them by that
        // same owner.
        featuredRotatorState.featuredRotatorMode.observeWithLambda(getPageActivity(), this,
            featuredRotatorMode -> onFeaturedRotatorModeChanged(featuredRotatorMode));

        featuredRotatorState.isFeaturedRotatorVideoPlaying.observeWithLambda(getPageActivity(), this,
                isFeaturedRotatorPlaying -> onFeaturedRotatorVideoPlayerStateChanged(isFeaturedRotatorPlaying));

        categoryState.categoryNavMode.observeWithLambda(getPageActivity(), this,
                categoryNavMode -> onCategoryNavModeChanged(categoryNavMode));

    }

    @Override
    public void unbind() {
        super.unbind();
        if (primaryCategoryNavItem != null) {
            primaryCategoryNavItem.unbind();
        }
    }

    @Override
    protected void detachAdditionalListeners() {
        super.detachAdditionalListeners();

        if (isDisabled()) {
            return;
        }

        if (widgetAdapter != null) {
            widgetAdapter.setChildWidgetEventListener(null);
        }


        featuredRotatorState.featuredRotatorMode.removeLambdaObserverByOwner(this);
        featuredRotatorState.isFeaturedRotatorVideoPlaying.removeLambdaObserverByOwner(this);
        categoryState.categoryNavMode.removeLambdaObserverByOwner(this);
    }

    /**
     * If the current category mode is Disabled, returns true, else false.
     */
    private boolean isDisabled() {
        return categoryState.categoryNavMode.getValue() == CategoryState.CategoryNavMode.DISABLED;
    }

    /**
     * If the featured rotator is present, return true, else false
     */
    private boolean isFeaturedRotatorPresent() {
        return featuredRotatorState.featuredRotatorMode.getValue() != FeaturedRotatorState.FeaturedRotatorMode.DISABLED;
    }

    /**
     * Select the specified position in the widget list.
     *
     * @param position List position to be selected.
     */
    private void setSelectedPosition(final int position) {
        // Positions at or past the end are ignored. A negative position is not checked and would
        // throw from get.
        List<? extends Widget<? extends WidgetViewHolder, ?>> widgets = getWidgets();

        if (CollectionUtils.isEmpty(widgets) || position >= widgets.size()) {
            return;
        }

        widgets.get(position).setSelected(true, false);
    }

    /**
     * Get the selected item in the widget list. Remember, only one item in the entire CategoryNav
     * carousel can be selected at a time.
     */
    private Widget<?, ?> getSelectedNavItem() {
        // Returns the first selected widget in list order, or null when none is selected or the
        // list is empty.
        List<? extends Widget<? extends WidgetViewHolder,?>> widgets = getWidgets();

        if (CollectionUtils.isEmpty(widgets)) {
            return null;
        }
        for (Widget<?,?> w : widgets) {
            if (w.isSelected()) {
                return w;
            }
        }

        return null;
    }

    @Override
    public void onWidgetFocusChanged(final WidgetViewHolder holder, final Widget<?, ?> widget, final boolean hasFocus) {
        if (isDisabled()) {
            return;
        }

        // Only react when the category nav gains focus.
        if (!hasFocus) {
            return;
        }

        //null out mini details text when an item gains focus
        miniDetailsState.currentMiniDetails.setValue(null);

        // A DISABLED rotator is left DISABLED rather than switched to COLLAPSED.
        if (isFeaturedRotatorPresent()) {
            featuredRotatorState.featuredRotatorMode.setValue(FeaturedRotatorState.FeaturedRotatorMode.COLLAPSED);
        }
        // This update reaches onCategoryNavModeChanged through the observer, which fades the nav
        // in.
        categoryState.categoryNavMode.setValue(CategoryState.CategoryNavMode.NORMAL);
    }
    /**
     * Handle On FeaturedRotatorMode changed. This is used to reposition and fade the category nav.
     */
    private void onFeaturedRotatorModeChanged(FeaturedRotatorState.FeaturedRotatorMode featuredRotatorMode) {
        if (isDisabled()) {
            return;
        }
        // Every rotator mode change both repositions and refades, because the alpha also depends
        // on the video state.
        setTranslationY(true);
        setAlpha(true);
    }

    /**
     * Set translation Y based on featured rotator mode
     */
    private void setTranslationY(final boolean animate) {
        //check for null mode before setting translationY
        final FeaturedRotatorState.FeaturedRotatorMode featuredRotatorMode = featuredRotatorState.featuredRotatorMode.getValue();

        if (featuredRotatorMode == null) {
            Timber.e("FeaturedRotatorMode was null, cannot set translationY for CategoryNav.");
            return;
        }

        int duration;
        int expandDuration;
        // Animation happens only while the activity is resumed. In any other lifecycle state,
        // changes apply with zero duration.
        final boolean isPostOnResume = activityState.activityLifeCycleState.getValue() == ActivityState.ActivityLifeCycleStatus.RESUME;
        if (isPostOnResume && animate) { //Animate change.
            duration = DEFAULT_TRANSITION_ANIMATION_DURATION_MS;
            expandDuration = PILL_ROW_SLIDE_DURATION_MS;
        }else {
            duration = 0;
            expandDuration = 0;
        }

        // NORMAL and EXPANDED slide over 490 ms with accelerate-decelerate easing. COLLAPSED and
        // DISABLED use the shorter 250 ms linear move.
        switch (featuredRotatorMode) {
            case NORMAL:
                getViewToAnimateForLayoutChanges()
                        .animate()
                        .translationY(0)
                        .withLayer()
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
                        .setDuration(expandDuration)
                        .start();
                break;
            case EXPANDED:
                getViewToAnimateForLayoutChanges()
                        .animate()
                        .translationY(getOffsetYFeaturedRotatorExpanded())
                        .withLayer()
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
                        .setDuration(expandDuration)
                        .start();
                break;

            case COLLAPSED:
            case DISABLED:
                getViewToAnimateForLayoutChanges()
                        .animate()
                        .translationY(getOffsetYFeaturedRotatorHidden())
                        .setDuration(duration)
                        .withLayer()
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR))
                        .start();
                break;
            default:
                break;
        }
    }

    /**
     * Offset Y used to reposition the category nav when the featured rotator is hidden
     */
    private int getOffsetYFeaturedRotatorHidden() {
        // Moves the nav up by the rotator height, minus room for the breadcrumb and margin.
        // Example: height 300, breadcrumb 40 + 20, margin 16 gives -300 + 60 + 16 = -224.
        int breadCrumbTotal = categoryBreadCrumbHeight + categoryBreadCrumbMarginTop;
        return -featuredRotatorHeight + breadCrumbTotal + categoryComponentMargin;
    }

    /**
     * Offset Y used to reposition the category nav when the featured rotator is expanded
     */
    private int getOffsetYFeaturedRotatorExpanded() {
        return categoryNavTranslationYFeaturedRotatorExpanded;
    }

    private void onCategoryNavModeChanged(CategoryState.CategoryNavMode categoryNavMode) {
        if (isDisabled()) {
            return;
        }

        setAlpha(true);
    }

    /**
     * The Boolean is unboxed on assignment, so a null value would throw. Unlike the other
     * handlers, this one has no isDisabled check.
     */
    private void onFeaturedRotatorVideoPlayerStateChanged(Boolean isFeaturedRotatorPlaying) {
        isFullScreenVideoPlaying = isFeaturedRotatorPlaying;
        setAlpha(true);
    }

    private void setAlpha(boolean animate) {
        final CategoryState.CategoryNavMode categoryNavMode = categoryState.categoryNavMode.getValue();

        if (categoryNavMode == null) {
            Timber.e("CategoryNavMode was null, cannot set alpha for CategoryNav.");
            return;
        }

        final boolean isPostOnResume = activityState.activityLifeCycleState.getValue() == ActivityState.ActivityLifeCycleStatus.RESUME;
        final int duration = (isPostOnResume && animate) ? DEFAULT_TRANSITION_ANIMATION_DURATION_MS : 0;

        switch (categoryNavMode) {
            case NORMAL:
                // While rotator video plays, the nav stays visible at half opacity instead of
                // hiding.
                final float alpha = isFullScreenVideoPlaying ? 0.5f : 1.0f;
                getViewToAnimateForLayoutChanges()
                        .animate()
                        .setDuration(duration)
                        .alpha(alpha)
                        .withLayer()
                        .start();
                break;

            // Hiding is always immediate, whatever the animate flag or lifecycle state.
            case COLLAPSED:
            case DISABLED:
                getViewToAnimateForLayoutChanges()
                        .animate()
                        .setDuration(0)
                        .alpha(0)
                        .withLayer()
                        .start();
                break;
            default:
                break;
        }
    }

    /**
     * Handle widget's selection state changes.
     *
     * @param holder {@link WidgetViewHolder} of widget who's selection state changed.
     * @param widget Widget who's selection state changed.
     * @param isSelected True if selected widget's view is selected, False otherwise.
     */
    @Override
    public void onWidgetSelectionChanged(WidgetViewHolder holder, Widget<?, ?> widget, boolean isSelected) {
        //Whenever selection changes, deselect all other
        for (Widget<? extends WidgetViewHolder, ?> w : getWidgets()) {
            if (w == widget) {
                continue;
            }
            w.setSelected(false, false);
        }

        //In the event that no widget is now selected, set our default selection.
        for (Widget<? extends WidgetViewHolder, ?> w : getWidgets()) {
            if (w.isSelected()) {
                return;
            }
        }
        setSelectedPosition(DEFAULT_SELECTED_POSITION);

    }


    @Override
    public boolean onWidgetKeyEvent(WidgetViewHolder holder, Widget<?, ?> widget, int keyCode, KeyEvent keyEvent) {
        // Without a listener, key events are reported as unhandled.
        boolean result = false;
        if (widgetEventListener != null) {
            result |= widgetEventListener.onWidgetKeyEvent(holder, widget, keyCode, keyEvent);
        }

        return result;
    }

    /**
     * Focus always goes to the selected item. If nothing is selected, the request is dropped.
     */
    @Override
    public void requestFocus() {
        //Enforce that our selected item always gets focus
        Widget<?, ?> w = getSelectedNavItem();
        if (w == null) {
            return;
        }
        w.requestFocus();
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        //not implemented
        return null;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        return new ViewHolder(ViewCategoryNavCarouselBinding.inflate(inflater, parent, attachToRoot));
    }

    public ViewHolder createViewHolder(ViewCategoryNavCarouselBinding binding) {
        return new ViewHolder(binding);
    }


    /**
     * Set the that the widget should animate its parent view (instead of itself) when positioning
     * to make room for layout changes. Must be called before the view is bound.
     * @param shouldAnimateParentForLayoutChanges true if the parent view should be animated, false
     *                                            otherwise. Defaults to false
     */
    public void setShouldAnimateParentForLayoutChanges(final boolean shouldAnimateParentForLayoutChanges) {
        // Throws IllegalStateException once the view is bound, because bind positions the view
        // chosen from this flag.
        Preconditions.checkState(!isViewBound());
        this.shouldAnimateParentForLayoutChanges = shouldAnimateParentForLayoutChanges;
    }

    /**
     * Retrieves the appropriate view to perform layout animations.
     * @return the parent view if the parent should be animated, the container view otherwise
     */
    private View getViewToAnimateForLayoutChanges() {
        // The same choice is used for both translation and alpha, so both always act on one view.
        return shouldAnimateParentForLayoutChanges ? getContainerParentView() : getContainer();
    }

    /**
     * The binding is private, but the enclosing CategoryNav reads it directly to reach the primary
     * container and carousel.
     */
    public static class ViewHolder extends WidgetViewHolder {
        private final ViewCategoryNavCarouselBinding binding;

        public ViewHolder(ViewCategoryNavCarouselBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
