/*
 * Shows a vertical grid of content rows for the selected category filter page and shifts it up or
 * down to fit the featured rotator, category nav and mini details above it. bind reads layout
 * dimensions, installs a WidgetAdapter on the grid and sets the starting collapse, entered,
 * translation and alpha state. attachAdditionalListeners then subscribes to shared state objects,
 * and detachAdditionalListeners removes each of those subscriptions by owner. Changes to the
 * filter page, proxy stage, network or parental controls call refreshContent, which fetches the
 * page and replaces the rows. Row selection and grid focus write featured rotator and category nav
 * modes back to shared state, and the observers of those modes recompute the offset.
 */
package com.amazon.gamehub.widgets.collections;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.WidgetAdapter;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.databinding.ViewCategoryRowsBinding;
import com.amazon.gamehub.leanback.widget.OnChildViewHolderSelectedListener;
import com.amazon.gamehub.leanback.widget.VerticalGridView;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.Stage;
import com.amazon.gamehub.proxy.api.GetPageRequest;
import com.amazon.gamehub.proxy.model.page.WidgetResponse;
import com.amazon.gamehub.proxy.tasks.GetPageCallback;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.CarouselState;
import com.amazon.gamehub.state.CategoryState;
import com.amazon.gamehub.state.FeaturedRotatorState;
import com.amazon.gamehub.state.MiniDetailsState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.state.ParentalControlsState;
import com.amazon.gamehub.utils.ActivityUtils;
import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.utils.KeyEventUtils;
import com.amazon.gamehub.utils.ResourceUtils;
import com.amazon.gamehub.views.ViewCache;
import com.amazon.gamehub.views.WidgetVerticalGridView;
import com.amazon.gamehub.widgets.ClientPresentationType;
import com.amazon.gamehub.widgets.LocalWidget;
import com.amazon.gamehub.widgets.Page;
import com.amazon.gamehub.widgets.PageMemberGroup;
import com.amazon.gamehub.widgets.SupportedPageMemberGroup;
import com.amazon.gamehub.widgets.Widget;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.items.CollectionNoPresentationData;
import com.amazon.gamehub.widgets.models.MiniDetails;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * A local widget that also listens to its own grid for parent focus changes and key interception.
 * The constructor gives it a widget response that holds only a fixed id and forces the category
 * rows presentation type.
 */
public class CategoryRowsWidget
        extends CollectionNoPresentationData<CategoryRowsWidget.ViewHolder>
        implements LocalWidget,
        WidgetVerticalGridView.ParentFocusChangedListener,
        WidgetVerticalGridView.WidgetVerticalGridViewOnKeyInterceptListener {

    private static final boolean REFRESH_ON_START_ENABLED = false;
    
    // Default duration for transition animations.
    private static final int DEFAULT_TRANSITION_ANIMATION_DURATION_MS = 250;
    /**
     * Only id set on the widget response the constructor builds.
     */
    private static final String CATEGORY_ROWS_WIDGET_ID = "category_rows";
    
    /**
     * Holds the generated binding so the grid is reached as
     * widgetViewHolder.binding.mainContentRows instead of by view lookup.
     */
    public static class ViewHolder extends WidgetViewHolder {

        // View binding reference to avoid calling `findViewById`
        private final ViewCategoryRowsBinding binding;

        public ViewHolder(ViewCategoryRowsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * Every injected field stays null until onAttachToActivity runs inject, so bind and the
     * listener methods must come after it.
     */
    @Inject
    AppState appState;
    @Inject
    NetworkState networkState;
    @Inject
    ParentalControlsState parentalControlsState;
    @Inject
    CategoryState categoryState;
    @Inject
    MiniDetailsState miniDetailsState;
    @Inject
    CarouselState carouselState;
    @Inject
    FeaturedRotatorState featuredRotatorState;
    @Inject
    ActivityState activityState;
    @Inject
    ServiceRequestExecutor serviceRequestExecutor;
    @Inject
    ViewCache viewCache;

    /**
     * Adapter for the rows grid. It is created in bind and cleared and set to null in
     * clearWidgetView, so refreshContent and the delayed fill use it only between those two calls.
     */
    private WidgetAdapter contentRowsWidgetAdapter;
    /**
     * Pixel dimensions read from resources in bind and zero before it; the three offset getters
     * combine them into the grid's translation.
     */
    private int frheight = 0;
    private int featuredRotatorExpandedTranslationY = 0;
    private int miniDetailsHeight = 0;
    private int categoryBreadCrumbMarginTop = 0;
    private int categoryBreadCrumbHeight = 0;
    private int categoryComponentMargin = 0;
    private int categoryNavHeight = 0;
    private int categoryRowsMarginTop = 0;
    /**
     * Last translation applied to the container. setTranslationY compares against it to skip
     * repeat animations; it starts at 0, so a first computed offset of 0 applies nothing.
     */
    private int currentTranslationY = 0;
    /**
     * Last mini details seen by onMiniDetailsChanged, kept only to spot a change between null and
     * non-null.
     */
    private MiniDetails currentMiniDetails = null;
    /**
     * Created in bind. It carries the delayed first-load fill and is emptied in clearWidgetView
     * and on each later page response.
     */
    private Handler handler;
    /**
     * Asked whether to consume the back key on the top row; cleared on detach so back is not
     * consumed after that.
     */
    private CategoryRowsEventListener categoryRowsEventListener = null;

    /**
     * Mirrors the featured rotator video flag; while true both setAlpha and showContainer dim the
     * container to half opacity.
     */
    private boolean isFullScreenVideoPlaying = false;

    // Used to track the initial page load.
    private boolean isFirstLoad = true;

    /**
     * Builds the widget response from the fixed id and overrides the presentation type, so the
     * widget is ready before any server data arrives.
     */
    public CategoryRowsWidget() {
        setPdsWidget(WidgetResponse.builder().id(CATEGORY_ROWS_WIDGET_ID).build());
        setClientPresentationTypeOverride(ClientPresentationType.CATEGORY_ROWS);
    }

    public void setCategoryRowsEventListener(final CategoryRowsEventListener listener) {
        this.categoryRowsEventListener = listener;
    }

    @Override
    protected void onAttachToActivity() {
        super.onAttachToActivity();
        // Injection happens here, after the parent's attach work, because bind and
        // attachAdditionalListeners read the injected state objects.
        getDependencyComponent().inject(this);
    }

    @Override
    protected void bind() {

        // The offsets computed by setTranslationY come from these dimensions, so they must be read
        // before the setTranslationY call at the end of bind.
        this.frheight = ResourceUtils.getDimensionFromResource(getPageActivity(), R.dimen.featured_tile_height);
        this.miniDetailsHeight = ResourceUtils.getDimensionFromResource(getPageActivity(), R.dimen.mini_details_height);
        this.categoryNavHeight =  ResourceUtils.getDimensionFromResource(getPageActivity(), R.dimen.category_nav_height);
        this.categoryBreadCrumbMarginTop = ResourceUtils
                .getDimensionFromResource(getPageActivity(), R.dimen.category_breadcrumb_margin_top);
        this.categoryBreadCrumbHeight = ResourceUtils
                .getDimensionFromResource(getPageActivity(), R.dimen.category_breadcrumb_height);
        this.categoryComponentMargin = ResourceUtils
                .getDimensionFromResource(getPageActivity(), R.dimen.category_component_margin);
        this.categoryRowsMarginTop = ResourceUtils
                .getDimensionFromResource(getPageActivity(), R.dimen.category_rows_margin_top);
        this.featuredRotatorExpandedTranslationY = ResourceUtils
                .getDimensionFromResource(getPageActivity(), R.dimen.translation_y_fr_expanded);

        // A Handler made with no arguments posts to the looper of the thread running bind, where
        // the first-load fill later runs.
        this.handler = new Handler();

        contentRowsWidgetAdapter = new WidgetAdapter(getPageActivity());

        final WidgetVerticalGridView.WidgetVerticalGridViewProperties widgetVerticalGridViewProperties =
                WidgetVerticalGridView.WidgetVerticalGridViewProperties
                        .builder()
                        .itemMargin(ResourceUtils.getDimensionFromResource(getPageActivity(),
                                R.dimen.category_row_margin))
                        .collapsedRowSpacing(ResourceUtils.getDimensionFromResource(getPageActivity(),
                                R.dimen.category_row_collapsed_spacing))
                        .verticalGridViewProperties(VerticalGridView.VerticalGridViewProperties.builder().build())
                        .build();
        widgetViewHolder.binding.mainContentRows.styleAs2DList(true, true, widgetVerticalGridViewProperties);

        // The featured rotator counts as present for any mode except DISABLED. When present,
        // carousels and the grid start collapsed; when disabled they start expanded.
        final boolean isFRAbsent = !isFeaturedRotatorPresent();
        carouselState.globalCarouselState.setValue(
                carouselState.globalCarouselState.getValue().toBuilder().carouselsCollapsed(!isFRAbsent).build());
        // Tells carousels in the rows that they live inside a 2D list.
        carouselState.carouselConfiguration.setValue(
                CarouselState.CarouselConfiguration.builder().within2DList(true).build());

        widgetViewHolder.binding.mainContentRows.swapAdapter(contentRowsWidgetAdapter, false);

        Timber.d("Initializing view cache extension.");
        final long start = System.currentTimeMillis();

        // Initialized after the adapter is installed on the grid. The elapsed time is logged and
        // also recorded as a metric.
        viewCache.getViewCacheExtension().initialize(widgetViewHolder.binding.mainContentRows);

        final long duration = System.currentTimeMillis() - start;
        Timber.i("View cache extension initialized. Took: %d", duration);
        MinervaMetricsHelper.recordTime(MetricsConstants.METRIC_VIEW_CACHE_INITIALIZATION_TIME, duration);

        // The grid starts not entered. Translation and alpha are applied with animated false,
        // which gives them a duration of 0.
        setGridCollapsed(!isFRAbsent);
        setGridEntered(false);
        setTranslationY(false);
        setAlpha( false);
    }

    @Override
    protected void attachAdditionalListeners() {
        super.attachAdditionalListeners();
        widgetViewHolder.binding.mainContentRows.setParentFocusChangedListener(this);
        widgetViewHolder.binding.mainContentRows.setOnKeyInterceptListener(this);
        // The anonymous listener calls the default handling first, then forwards to this widget's
        // private onChildViewHolderSelected.
        widgetViewHolder.binding.mainContentRows
                .setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(final RecyclerView parent,
                                                          final RecyclerView.ViewHolder child,
                                                          final int position,
                                                          final int subposition,
                                                          final boolean scroll) {
                        super.onChildViewHolderSelected(parent, child, position, subposition, scroll);
                        CategoryRowsWidget.this.onChildViewHolderSelected(parent, child, position, subposition, scroll);
                    }
                });
        // The widget is passed as the owner of each observer so detachAdditionalListeners can
        // remove it with removeLambdaObserverByOwner.
        appState.proxyStage.observeWithLambda(getPageActivity(), CategoryRowsWidget.this,
                this::onStageChanged);
        networkState.isNetworkConnected.observeWithLambda(getPageActivity(), CategoryRowsWidget.this,
                this::onNetworkStateChanged);
        parentalControlsState.isParentalControlsEnabled.observeWithLambda(getPageActivity(), CategoryRowsWidget.this,
                this::onParentalControlsChanged);
        carouselState.globalCarouselState.observeWithLambda(getPageActivity(), CategoryRowsWidget.this,
                this::onGlobalCarouselStateChanged);
        categoryState.selectedFilterPage.observeWithLambda(getPageActivity(), CategoryRowsWidget.this,
                this::onSelectedFilterPageChanged);
        featuredRotatorState.featuredRotatorMode.observeWithLambda(getPageActivity(), CategoryRowsWidget.this,
                this::onFeaturedRotatorModeChanged);
        featuredRotatorState.isFeaturedRotatorVideoPlaying.observeWithLambda(getPageActivity(),
                CategoryRowsWidget.this,
                this::onFeaturedRotatorVideoPlayerStateChanged);
        categoryState.categoryNavMode.observeWithLambda(getPageActivity(), CategoryRowsWidget.this,
                this::onCategoryNavModeChanged);
        miniDetailsState.currentMiniDetails.observeWithLambda(getPageActivity(), CategoryRowsWidget.this,
                this::onMiniDetailsChanged);
        activityState.activityLifeCycleState.observeWithLambda(getPageActivity(), CategoryRowsWidget.this,
                this::onActivityStateChanged);
    }

    @Override
    protected void clearWidgetView(final ViewHolder viewHolder) {
        super.clearWidgetView(viewHolder);
        // Pending delayed fills are dropped before the adapter is cleared and nulled, so no posted
        // runnable runs against a null adapter.
        handler.removeCallbacksAndMessages(null);
        contentRowsWidgetAdapter.clear();
        contentRowsWidgetAdapter = null;
        viewHolder.binding.mainContentRows.setAdapter(null);
    }

    @Override
    protected void detachAdditionalListeners() {
        super.detachAdditionalListeners();
        widgetViewHolder.binding.mainContentRows.setParentFocusChangedListener(null);
        widgetViewHolder.binding.mainContentRows
                .setOnKeyInterceptListener((WidgetVerticalGridView.WidgetVerticalGridViewOnKeyInterceptListener) null);
        widgetViewHolder.binding.mainContentRows.setOnChildViewHolderSelectedListener(null);
        // Dropping the listener makes the back key on the top row go unconsumed after detach.
        categoryRowsEventListener = null;
        appState.proxyStage.removeLambdaObserverByOwner(CategoryRowsWidget.this);
        networkState.isNetworkConnected.removeLambdaObserverByOwner(CategoryRowsWidget.this);
        parentalControlsState.isParentalControlsEnabled.removeLambdaObserverByOwner(CategoryRowsWidget.this);
        carouselState.globalCarouselState.removeLambdaObserverByOwner(CategoryRowsWidget.this);
        categoryState.selectedFilterPage.removeLambdaObserverByOwner(CategoryRowsWidget.this);
        featuredRotatorState.featuredRotatorMode.removeLambdaObserverByOwner(CategoryRowsWidget.this);
        featuredRotatorState.isFeaturedRotatorVideoPlaying.removeLambdaObserverByOwner(CategoryRowsWidget.this);
        categoryState.categoryNavMode.removeLambdaObserverByOwner(CategoryRowsWidget.this);
        miniDetailsState.currentMiniDetails.removeLambdaObserverByOwner(CategoryRowsWidget.this);
        activityState.activityLifeCycleState.removeLambdaObserverByOwner(CategoryRowsWidget.this);
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        return null;
    }

    private ViewCategoryRowsBinding getBinding() {
        return widgetViewHolder.binding;
    }

    @Override
    public void requestFocus() {
        // Before binding there is no grid to focus, so the call does nothing.
        if (!isViewBound()) {
            return;
        }
        getBinding().mainContentRows.requestFocus();
    }

    /**
     * Any featured rotator mode change moves and fades the container with animation, then syncs
     * the carousel collapse state and the grid collapse state to whether the rotator is present.
     */
    private void onFeaturedRotatorModeChanged(final FeaturedRotatorState.FeaturedRotatorMode mode) {
        setTranslationY(true);
        setAlpha(true);
        final boolean isFRAbsent = !isFeaturedRotatorPresent();
        carouselState.globalCarouselState.setValue(carouselState.globalCarouselState
                .getValue()
                .toBuilder()
                .carouselsCollapsed(!isFRAbsent)
                .build());
        setGridCollapsed(!isFRAbsent);
    }

    private void onCategoryNavModeChanged(final CategoryState.CategoryNavMode mode) {
        setTranslationY(true);
    }

    /**
     * Only a change between having and not having mini details moves the grid; replacing one
     * MiniDetails with another keeps the current offset.
     */
    private void onMiniDetailsChanged(final MiniDetails miniDetails) {
        if ((currentMiniDetails == null && miniDetails != null) || (currentMiniDetails != null && miniDetails == null)) {
            setTranslationY(true);
        }
        currentMiniDetails = miniDetails;
    }

    private void onFeaturedRotatorVideoPlayerStateChanged(final Boolean isPlaying) {
        isFullScreenVideoPlaying = isPlaying;
        setAlpha(true);
    }
    
    /**
     * Alpha is 0.5 while the featured rotator video plays and 1 otherwise. The fade lasts 250 ms
     * only when animated is true and the activity status is RESUME; any other status gives a 0 ms
     * jump.
     */
    private void setAlpha(final boolean animated) {
        final float alpha = isFullScreenVideoPlaying ? 0.5F : 1F;
        ActivityState.ActivityLifeCycleStatus status = activityState.activityLifeCycleState.getValue();
        final int duration = status == ActivityState.ActivityLifeCycleStatus.RESUME && animated ? DEFAULT_TRANSITION_ANIMATION_DURATION_MS : 0;
        getContainer().animate()
                .alpha(alpha)
                .withLayer()
                .setDuration(duration)
                .start();
    }

    private void setTranslationY(final boolean animated) {
        // Offset is the negative sum of the three getters. Example with frheight 400, breadcrumb
        // height 40, breadcrumb margin 20, component margin 10 and nav height 60: rotator
        // COLLAPSED, nav NORMAL and no mini details give -((400-60)-10 + 0 + 0) = -330, so the
        // rows move up 330 px.
        final int translationY = -(getFeaturedRotatorOffset() + getCategoryNavOffset() + getMiniDetailsOffset());
        if (currentTranslationY == translationY) {
            return;
        }
        currentTranslationY = translationY;
        ActivityState.ActivityLifeCycleStatus status = activityState.activityLifeCycleState.getValue();
        // Same duration rule as setAlpha: animated only while the activity status is RESUME.
        final int duration = status == ActivityState.ActivityLifeCycleStatus.RESUME && animated ? DEFAULT_TRANSITION_ANIMATION_DURATION_MS : 0;
        getContainer().animate()
                .translationY(translationY)
                .withLayer()
                .setDuration(duration)
                .start();
    }

    /**
     * Adds nothing without mini details. Otherwise the value is negative and pulls the grid back
     * down. With the example values and nav NORMAL: -400+60+10+60 = -270, so a collapsed rotator's
     * 330 nets to -60. With nav not NORMAL: -400+60+120-20 = -240.
     */
    private int getMiniDetailsOffset() {
        int miniDetailsOffset = 0;
        if (getCurrentMiniDetails() == null) {
            return miniDetailsOffset;
        }
        int combinedOffset = this.categoryBreadCrumbHeight + this.categoryBreadCrumbMarginTop;
        int marginCategoryComponents = categoryNavHeight;
        if (getCategoryNavMode() != CategoryState.CategoryNavMode.NORMAL) {
            miniDetailsOffset = (-frheight) + combinedOffset + (categoryNavHeight * 2) - categoryBreadCrumbMarginTop;
        } else {
            miniDetailsOffset = (-frheight) + combinedOffset + categoryComponentMargin + marginCategoryComponents;
        }
        return miniDetailsOffset;
    }

    /**
     * Any nav mode other than NORMAL adds the full nav height, and DISABLED counts as such a mode
     * too.
     */
    private int getCategoryNavOffset() {
        int categoryNavOffset = 0;
        CategoryState.CategoryNavMode categoryNavMode = getCategoryNavMode();
        if (categoryNavMode != CategoryState.CategoryNavMode.NORMAL) {
            categoryNavOffset = categoryNavHeight;
        } else {
            categoryNavOffset = 0;
        }
        return categoryNavOffset;
    }

    /**
     * COLLAPSED and DISABLED both lift the rows by the rotator height less breadcrumb and margin.
     * EXPANDED gives a negative value that moves them down. NORMAL gives 0, or
     * -categoryRowsMarginTop when the nav is not NORMAL.
     */
    private int getFeaturedRotatorOffset() {
        int frOffset;
        int combinedOffset = this.categoryBreadCrumbHeight + this.categoryBreadCrumbMarginTop;
        final FeaturedRotatorState.FeaturedRotatorMode frMode = getFeaturedRotatorMode();
        switch (frMode) {
            case NORMAL: {
                if (getCategoryNavMode() != CategoryState.CategoryNavMode.NORMAL) {
                    frOffset = -categoryRowsMarginTop;
                } else {
                    frOffset = 0;
                }
                break;
            }
            case COLLAPSED: {
                frOffset = (frheight - combinedOffset) - categoryComponentMargin;
                break;
            }
            case EXPANDED: {
                frOffset = -featuredRotatorExpandedTranslationY - categoryComponentMargin;
                break;
            }
            case DISABLED: {
                frOffset = (frheight - combinedOffset) - categoryComponentMargin;
                break;
            }
            default: {
                frOffset = 0;
                break;
            }
        }
        return frOffset;
    }

    /**
     * Sets the grid's collapsed layout, which is driven by the rotator's presence and by the
     * global carousel state.
     */
    private void setGridCollapsed(final boolean collapsed) {
        getBinding().mainContentRows.setCollapsed(collapsed);
    }

    /**
     * Set to true when the grid gains focus and false when it loses it.
     */
    private void setGridEntered(final boolean entered) {
        getBinding().mainContentRows.setEnteredState(entered);
    }

    @Override
    public boolean onInterceptKeyEvent(final KeyEvent keyEvent) {
        if (KeyEventUtils.isUpKeyEvent(keyEvent)) {
            if (getBinding().mainContentRows.getSelectedPosition() != 0) {
                return false;
            }

            if (isCategoryNavPresent() || isFeaturedRotatorPresent()) {
                return false;
            }
            return true;
        }

        // A negative position means nothing is selected, so every key below goes to the grid.
        final int selectedPosition = getBinding().mainContentRows.getSelectedPosition();
        if (selectedPosition < 0) {
            return false;
        }

        final Widget selectedWidget = getBinding().mainContentRows.getWidgetAtPosition(selectedPosition);
        if (selectedWidget == null) {
            return false;
        }

        if (KeyEventUtils.isBackKeyEvent(keyEvent)) {
            // not scrolled to the beginning of the current row
            if (selectedWidget.isScrollable() && !selectedWidget.isScrolledToStart()) {
                // propagate the event to the grid so that the row is scrolled to the beginning on the back key
                return false;
            }

            // selected position is at the top-most category row, so exit category rows by choosing to pass or
            // fail the back key
            if (selectedPosition <= 0) {
                // With no listener set this returns false and the back key is left unhandled here.
                return categoryRowsEventListener != null && categoryRowsEventListener.onExit();
            }

            // reset and select the first item in the current row
            getBinding().mainContentRows.resetRowPosition();
            // Back on a lower row, already scrolled to its start, resets the row position and is
            // consumed rather than leaving the grid.
            return true;
        }

        // Left is passed on only when the selected row can still scroll left, so the row scrolls.
        // At the row's start, or in a row that cannot scroll, the key is consumed and focus stays
        // put.
        if (KeyEventUtils.isLeftKeyEvent(keyEvent)) {
            // propagating event to grid view will move focus to something else
            return !(selectedWidget.isScrollable() && !selectedWidget.isScrolledToStart());
        }

        // Right follows the same rule, checked against the row's end.
        if (KeyEventUtils.isRightKeyEvent(keyEvent)) {
            // propagating event to grid view will move focus to something else
            return !(selectedWidget.isScrollable() && !selectedWidget.isScrolledToEnd());
        }

        // Down and every other key are not consumed here.
        return false;
    }

    /**
     * Observing the shared carousel state lets other code collapse or expand the grid by writing
     * that state, as onFocusChanged does.
     */
    private void onGlobalCarouselStateChanged(final CarouselState.GlobalCarouselState state) {
        setGridCollapsed(state.isCarouselsCollapsed());
    }

    private void onChildViewHolderSelected(final RecyclerView parent,
                                           final RecyclerView.ViewHolder child,
                                           final int position,
                                           final int subposition,
                                           final boolean scroll) {

        // Selections reported without the scroll flag leave the rotator and nav modes unchanged.
        if (!scroll) {
            return;
        }

        // Update visibility of Featured Rotator and Category Nav
        updateFeaturedRotatorAndCategoryNavBasedOnSelectedPosition(position);
    }

    /**
     * Any valid selection collapses the featured rotator when present. The nav is NORMAL on row 0
     * and COLLAPSED below it: selecting row 2 collapses it and returning to row 0 restores it.
     * This widget also observes both modes.
     */
    private void updateFeaturedRotatorAndCategoryNavBasedOnSelectedPosition(final int selectedPosition) {

        if (isFeaturedRotatorPresent() && selectedPosition >= 0) {
            featuredRotatorState.featuredRotatorMode.setValue(FeaturedRotatorState.FeaturedRotatorMode.COLLAPSED);
        }

        if (isCategoryNavPresent()) {
            categoryState.categoryNavMode.setValue(
                    selectedPosition > 0 ? CategoryState.CategoryNavMode.COLLAPSED : CategoryState.CategoryNavMode.NORMAL);
        }
    }

    @Override
    public void onFocusChanged(final boolean hasFocus) {
        // Gaining focus applies the mode rules for the current row, expands carousels through the
        // shared state and enters the grid.
        if (hasFocus) {
            // Update visibility of Featured Rotator and Category Nav
            updateFeaturedRotatorAndCategoryNavBasedOnSelectedPosition(
                    widgetViewHolder.binding.mainContentRows.getSelectedPosition());

            carouselState.globalCarouselState.setValue(
                    carouselState.globalCarouselState.getValue().toBuilder().carouselsCollapsed(false).build());
            setGridEntered(true);
        } else {
            // If we're losing focus hide details and leave the entered state.
            miniDetailsState.currentMiniDetails.setValue(null);
            setGridEntered(false);
        }
    }

    private void onSelectedFilterPageChanged(final GetPageRequest getPageRequest) {
        // A new filter page clears the rows at once; stage, network and parental-control refreshes
        // keep the old rows until the response arrives.
        refreshContent(getPageRequest, true);
    }

    private void onStageChanged(final Stage stage) {
        refreshContent(categoryState.selectedFilterPage.getValue(), false);
    }

    private void onNetworkStateChanged(final Boolean isConnected) {
        // Only a switch to connected triggers a refresh; losing the connection leaves the rows as
        // they are.
        if (!isConnected) {
            return;
        }

        refreshContent(categoryState.selectedFilterPage.getValue(), false);
    }

    private void onParentalControlsChanged(final Boolean isParentalControlsEnabled) {
        refreshContent(categoryState.selectedFilterPage.getValue(), false);
    }

    private void refreshContent(final GetPageRequest getPageRequest, final boolean clear) {
        // With no filter page selected there is nothing to request, and the loading flag is left
        // untouched.
        if (getPageRequest == null) {
            Timber.i("GetPageRequest was null, not refreshing.");
            return;
        }

        if (clear) {
            contentRowsWidgetAdapter.clear();
        }

        // Both callback branches set this flag back to false, including for responses that are
        // later ignored.
        categoryState.isLoadingSelectedFilterPage.setValue(true);
        Timber.i("Page loading rows content.");

        final long start = System.currentTimeMillis();
        serviceRequestExecutor.executeGetPageAndRefreshAppAndFeatureConfigIfNecessary(getPageRequest,
                new GetPageCallback() {

                    @Override
                    public void onPageSucceeded(final Page page) {
                        categoryState.isLoadingSelectedFilterPage.setValue(false);
                        // The loading flag is reset before these checks so an ignored response
                        // does not leave it stuck on true.
                        if (!ActivityUtils.isValidActivity(getPageActivity()) || !isViewBound()) {
                            return;
                        }

                        // Ignore responses for a page that is no longer selected.
                        if (getPageRequest != categoryState.selectedFilterPage.getValue()) {
                            // The check compares references, so only the exact request object
                            // still held in selectedFilterPage lets a response through.
                            return;
                        }

                        final PageMemberGroup mainContent = page.getPageMemberGroups()
                                .get(SupportedPageMemberGroup.MAIN_CONTENT.getKey());
                        // A page with no main content group or no widgets goes through
                        // onPageFailed, which only resets the loading flag and logs, so the
                        // current rows stay.
                        if (mainContent == null || CollectionUtils.isEmpty(mainContent.getWidgets())) {
                            onPageFailed();
                            return;
                        }

                        // Service latency runs from the request start to the response. The total
                        // latency recorded below also covers the row replacement, except on the
                        // first load, where the fill is only posted.
                        MinervaMetricsHelper.recordTime(MetricsConstants.METRIC_ROW_LOAD_SERVICE_LATENCY,
                                System.currentTimeMillis() - start);

                        // On the first load, filling the rows and fading the container in
                        // both wait one transition duration (250 ms). The flag flips at
                        // once, so a later response that lands inside that delay fills the rows
                        // directly and replaces the pending update.
                        if (isFirstLoad) {
                            handler.postDelayed(() -> {
                                contentRowsWidgetAdapter.replaceWidgets(mainContent.getWidgets());
                                showContainer();
                            }, DEFAULT_TRANSITION_ANIMATION_DURATION_MS);
                            isFirstLoad = false;
                        } else {
                            handler.removeCallbacksAndMessages(null);
                            contentRowsWidgetAdapter.replaceWidgets(mainContent.getWidgets());
                            showContainer();
                        }

                        Timber.i("Page rows content loaded.");
                        MinervaMetricsHelper.recordTime(MetricsConstants.METRIC_ROW_LOAD_TOTAL_LATENCY,
                                System.currentTimeMillis() - start);
                    }

                    @Override
                    public void onPageFailed() {
                        // Clears the loading flag; the rows already shown are not changed.
                        categoryState.isLoadingSelectedFilterPage.setValue(false);
                        Timber.i("Page rows content failed.");
                    }

                });
    }

    private void hideContainer() {
        View container = getContainer();
        if (container != null) {
            container.animate().alpha(0).withLayer().setStartDelay(0).setDuration(0).start();
        }
    }

    /**
     * Uses the same alpha rule as setAlpha, but always fades over 250 ms whatever the activity
     * status is.
     */
    private void showContainer() {
        View container = getContainer();
        if (container != null) {
            container.animate().alpha(isFullScreenVideoPlaying ? 0.5F : 1F).withLayer()
                    .setDuration(DEFAULT_TRANSITION_ANIMATION_DURATION_MS).start();
        }
    }

    private FeaturedRotatorState.FeaturedRotatorMode getFeaturedRotatorMode() {
        return featuredRotatorState.featuredRotatorMode.getValue();
    }

    private CategoryState.CategoryNavMode getCategoryNavMode() {
        return categoryState.categoryNavMode.getValue();
    }

    private MiniDetails getCurrentMiniDetails() {
        return miniDetailsState.currentMiniDetails.getValue();
    }

    /**
     * Only DISABLED counts as absent; NORMAL, COLLAPSED and EXPANDED all count as present.
     */
    private boolean isFeaturedRotatorPresent() {
        return getFeaturedRotatorMode() != FeaturedRotatorState.FeaturedRotatorMode.DISABLED;
    }

    /**
     * Like the rotator check, only DISABLED counts as absent.
     */
    private boolean isCategoryNavPresent() {
        return getCategoryNavMode() != CategoryState.CategoryNavMode.DISABLED;
    }

    /**
     * Returning true from onExit consumes the back key pressed on the top row; returning false
     * lets it go on.
     */
    public interface CategoryRowsEventListener {
        boolean onExit();
    }

    private void onActivityStateChanged(final ActivityState.ActivityLifeCycleStatus status) {
    }

    /**
     * Inflates the binding into the given container, honouring attachToRoot, and wraps it; the
     * view holder config is not used.
     */
    @Override
    public ViewHolder createViewHolder(final LayoutInflater layoutInflater,
                                       final ViewGroup container,
                                       final boolean attachToRoot,
                                       final WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        final ViewCategoryRowsBinding binding =
                ViewCategoryRowsBinding.inflate(layoutInflater, container, attachToRoot);
        return new ViewHolder(binding);
    }
    
    /**
     * Wraps a binding that was already inflated, without any inflating step.
     */
    public ViewHolder createViewHolder(final ViewCategoryRowsBinding binding) {
        return new ViewHolder(binding);
    }
}
