/*
 * Requests the landing page (the FTUE variant for FTUE users), checks its type and main content
 * group, and builds the featured rotator, category nav and hint widgets into containers of the
 * inflated layout. Mini details, content rows and the background video player are created in
 * onCreateView before any page arrives. onAttach runs first and injects the state objects and the
 * view holder configuration that every widget bind receives. Focus moves between rotator, nav and
 * rows through listeners that check the shared rotator and nav mode states. onDestroy unbinds
 * whichever widgets exist, unregisters the hints and releases the player.
 */
package com.amazon.gamehub.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.amazon.gamehub.R;
import com.amazon.gamehub.activities.PageActivity;
import com.amazon.gamehub.adapters.WidgetEventListener;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.animations.AnimationUtils;
import com.amazon.gamehub.databinding.FragmentCategoryBinding;
import com.amazon.gamehub.ftue.FtueManager;
import com.amazon.gamehub.proxy.api.GetPageRequest;
import com.amazon.gamehub.proxy.model.page.PageContext;
import com.amazon.gamehub.settings.SystemSettings;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.CarouselState;
import com.amazon.gamehub.state.CategoryState;
import com.amazon.gamehub.state.FeaturedRotatorState;
import com.amazon.gamehub.state.MiniDetailsState;
import com.amazon.gamehub.utils.ActivityUtils;
import com.amazon.gamehub.utils.JsonUtils;
import com.amazon.gamehub.utils.KeyEventUtils;
import com.amazon.gamehub.utils.ResourceUtils;
import com.amazon.gamehub.utils.ViewUtils;
import com.amazon.gamehub.video.BackgroundAutoPlayVideoPlayer;
import com.amazon.gamehub.views.ViewCache;
import com.amazon.gamehub.widgets.ClientPresentationType;
import com.amazon.gamehub.widgets.Page;
import com.amazon.gamehub.widgets.PageMemberGroup;
import com.amazon.gamehub.widgets.SupportedPageMemberGroup;
import com.amazon.gamehub.widgets.Widget;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.collections.CategoryNav;
import com.amazon.gamehub.widgets.collections.CategoryRowsWidget;
import com.amazon.gamehub.widgets.collections.FeaturedRotator;
import com.amazon.gamehub.widgets.collections.HintsWidget;
import com.amazon.gamehub.widgets.items.MiniDetailsWidget;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.inject.Inject;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import timber.log.Timber;

/**
 * Page fragment displaying the landing page with category navigation.
 */
public class CategoryFragment extends PageFragment {
    private static final String ROOT_PAGE_TYPE = "landing_home_gamehub";
    private static final String ROOT_PAGE_TYPE_FTUE = "landing_home_ftue_gamehub";
    /**
     * A response whose page type is not one of these two is treated as a failed load in
     * onPageSucceeded.
     */
    private static final Set<String> ACCEPTED_PAGE_TYPES =
            ImmutableSet.of(ROOT_PAGE_TYPE, ROOT_PAGE_TYPE_FTUE);

    /**
     * These state objects are shared with the widgets. The featured rotator and category nav modes
     * set here decide which widget takes focus.
     */
    @Inject ActivityState activityState;
    @Inject CategoryState categoryState;
    @Inject CarouselState carouselState;
    @Inject FeaturedRotatorState featuredRotatorState;
    @Inject MiniDetailsState miniDetailsState;

    @Inject ViewCache viewCache;
    @Inject SystemSettings settings;
    @Inject FtueManager ftueManager;

    /**
     * Built in onAttach and passed to every widget's bindView, so any bind must happen after
     * attach.
     */
    private WidgetViewHolderCreator.ViewHolderConfig viewHolderConfiguration;
    /**
     * Set in onDestroy so that a page response arriving after destruction is ignored rather than
     * bound to dead views.
     */
    private boolean isDestroyed = false;
    private HintsWidget hintsWidget;
    private CategoryNav categoryNavWidget;
    private MiniDetailsWidget miniDetailsWidget;
    private FeaturedRotator featuredRotator;
    private CategoryRowsWidget contentRowsWidget;
    private BackgroundAutoPlayVideoPlayer videoPlayer;
    private FragmentCategoryBinding binding;

    @Override
    protected boolean arePageReloadsSupported() { return false; }

    @Override
    protected int getLayoutResourceId() { return R.layout.fragment_category; }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean shouldRefreshPageOnStart() { return false; }

    /**
     * The loading indicator stays up after the page loads. In this class it is dismissed only by
     * showFailureMessage or by the filter-page loading observer.
     */
    @Override
    protected boolean shouldDismissLoadingIndicatorOnPageLoad() { return false; }

    @Override
    protected LottieAnimationView getLoadingIndicator() { return getBinding().loadingIndicator; }

    public FragmentCategoryBinding getBinding() { return this.binding; }

    @Override
    GetPageRequest getPageRequest() {
        // The page type follows the FTUE check at request time. For example, an FTUE user gets
        // landing_home_ftue_gamehub, and anyone else gets landing_home_gamehub, both with the
        // default page id.
        return GetPageRequest.builder()
                .isRequiredRequest(true)
                .pageContext(PageContext.builder()
                        .pageType(ftueManager.isUserFtue() ? ROOT_PAGE_TYPE_FTUE : ROOT_PAGE_TYPE)
                        .pageId(PageContext.DEFAULT_PAGE_ID).build())
                .build();
    }

    @Override
    void onPageSucceeded(Page page) {
        // The page request can finish after the user has left, so binding is skipped when either
        // the activity or this fragment is gone.
        if (!ActivityUtils.isValidActivity(getGameHubActivity()) || isDestroyed) {
            Timber.d("Ignoring page success because activity or fragment destroyed.");
            return;
        }
        PageContext pageContext = page.getPageContext();
        // Make sure we received the page for the requested type
        if (pageContext.getPageType() == null ||
                !ACCEPTED_PAGE_TYPES.contains(pageContext.getPageType())) {
            Timber.e("Received unexpected page: %s", pageContext.getPageType());
            onPageFailed();
            return;
        }

        // The main content group is mandatory; without it nothing can be laid out, so the load
        // fails.
        PageMemberGroup mainContent = page.getPageMemberGroups().get(
                SupportedPageMemberGroup.MAIN_CONTENT.getKey());
        if (mainContent == null) {
            onPageFailed();
            return;
        }
        // Clears any error message left by an earlier failed attempt before content is shown.
        hideFailureMessage();
        setBreadCrumb(page);
        // The rotator is optional. When it is absent, its mode is set to DISABLED, so
        // containsFeaturedRotator returns false and focus falls through to the nav or the rows.
        featuredRotator = (FeaturedRotator) mainContent.getWidget(ClientPresentationType.FEATURED_ROTATOR);
        if (featuredRotator != null) {
            featuredRotator.setShouldAnimateParentForLayoutChanges(true);
            featuredRotator.setVideoPlayer(videoPlayer);
            // The rotator drives the full-screen background image and container shared with the
            // video switcher.
            featuredRotator.setFullScreenBackgroundImageView(
                    getBinding().backgroundVideoViewSwitcher.backgroundImage,
                    getBinding().backgroundVideoViewSwitcher.backgroundImageContainer);

            // The holder is attached into featuredRotatorContainer directly, so the rotator's
            // views appear as soon as it is created.
            FeaturedRotator.ViewHolder featuredRotatorHolder = featuredRotator.createViewHolder(
                    getLayoutInflater(), binding.featuredRotatorContainer, true,
                    viewHolderConfiguration);

            featuredRotator.bindView(featuredRotatorHolder, viewHolderConfiguration,
                    ((PageActivity) getGameHubActivity()), this, null);
        } else {
            Timber.w("No featured rotator.");
            featuredRotatorState.featuredRotatorMode.setValue(FeaturedRotatorState.FeaturedRotatorMode.DISABLED);
        }

        categoryNavWidget = (CategoryNav) mainContent.getWidget(ClientPresentationType.CATEGORY_NAV);
        // The category nav is required. A missing or invalid nav disables its mode, hides the rows
        // and mini details, and reports failure, even if a rotator was already bound above.
        if (categoryNavWidget == null || !categoryNavWidget.isValid()) {
            Timber.w("Category nav missing!");
            categoryState.categoryNavMode.setValue(CategoryState.CategoryNavMode.DISABLED);
            binding.mainContentRows.mainContentRows.setVisibility(View.GONE);
            binding.miniDetailsContainer.miniDetailsMainContentContainer.setVisibility(View.GONE);
            onPageFailed();
            return;
        }
        categoryNavWidget.setShouldAnimateParentForLayoutChanges(true);

        CategoryNav.ViewHolder categoryNavHolder = categoryNavWidget.createViewHolder(
                getLayoutInflater(), binding.categoryNavContainer, true, viewHolderConfiguration);
        categoryNavWidget.bindView(categoryNavHolder, viewHolderConfiguration,
                ((PageActivity) getGameHubActivity()), this, null);
        // Only with a rotator present, Back pressed in the nav moves focus up to the rotator and
        // is consumed; every other key returns false and is passed on.
        if (featuredRotator != null) {
            categoryNavWidget.setWidgetEventListener(new WidgetEventListener() {
                @Override
                public boolean onWidgetKeyEvent(WidgetViewHolder widgetViewHolder, Widget<?, ?> widget, int keyCode,
                                                KeyEvent event) {
                    if (KeyEventUtils.isBackKeyEvent(event)) {
                        featuredRotator.requestFocus();
                        return true;
                    }
                    return false;
                }
            });
        }

        // Hints are set up before default focus is chosen; both run only after the nav check has
        // passed.
        setupHints(page);
        setDefaultFocus();
    }

    private void setBreadCrumb(Page page) {
        // Breadcrumb text comes from the page's presentation JSON. A null result or an empty
        // breadcrumb falls back to the default games breadcrumb string.
        CategoryPresentationData presentationData = JsonUtils.fromJson(
                page.getPresentationData(), CategoryPresentationData.class);
        if (presentationData == null || Strings.isNullOrEmpty(presentationData.getBreadcrumb())) {
            Timber.e("No breadcrumb, using default.");
            ViewUtils.showOrHideText(binding.categoryBreadcrumb, ResourceUtils
                    .getStringFromResource(getContext(), R.string.games_breadcrumb_default));
        } else {
            ViewUtils.showOrHideText(binding.categoryBreadcrumb,  presentationData.getBreadcrumb());
        }
    }

    private void setupHints(Page page) {
        PageMemberGroup hintsGroup = page.getPageMemberGroups().get(
                SupportedPageMemberGroup.HINTS.getKey());
        // Hints are optional at both levels: a missing group or a missing rotator widget just
        // leaves hintsWidget null.
        if (hintsGroup == null) {
            Timber.i("No hints available.");
            return;
        }
        hintsWidget = (HintsWidget) hintsGroup.getWidget(ClientPresentationType.HINT_ROTATOR);
        if (hintsWidget == null) {
            Timber.i("No hints available.");
            return;
        }
        HintsWidget.ViewHolder hintsHolder = hintsWidget.createViewHolder(binding.hint);
        hintsWidget.bindView(hintsHolder, viewHolderConfiguration,
                ((PageActivity) getGameHubActivity()), this, null);
        // Add the hint rotator to the list of global key event listeners.
        ((PageActivity) getGameHubActivity()).addGlobalKeyEventListener(hintsWidget);
    }

    /**
     * Focus priority is rotator, then nav, then content rows. The rows widget always exists once
     * onCreateView has run.
     */
    private void setDefaultFocus() {
        if (containsFeaturedRotator()) {
            featuredRotator.requestFocus();
        } else if (containsCategoryNav()) {
            categoryNavWidget.requestFocus();
        } else {
            contentRowsWidget.requestFocus();
        }
    }

    @Override
    void onPageFailed() {
        // Checks connectivity on every failure, so a network outage can be reported alongside the
        // generic error.
        networkChecker.checkForNormalConnectivity();
        showFailureMessage();
    }

    private void hideFailureMessage() {
        binding.pageMessage.pageMessageContainer.setVisibility(View.GONE);
    }

    private void showFailureMessage() {
        // The indicator is dismissed first so it does not cover the error message that fades in.
        dismissLoadingIndicator();

        ViewUtils.showOrHideText(binding.pageMessage.messageTitle, ResourceUtils
                .getStringFromResource(getContext(), R.string.generic_error));

        AnimationUtils.fadeIn(binding.pageMessage.pageMessageContainer, true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Not attached to container, since the fragment framework adds the returned root view.
        binding = FragmentCategoryBinding.inflate(inflater, container, false);

        // Mini details and content rows do not depend on the page response, so they are built and
        // bound here before any page loads.
        miniDetailsWidget = new MiniDetailsWidget();
        MiniDetailsWidget.ViewHolder miniDetailsWidgetHolder = miniDetailsWidget
                .createViewHolder(binding.miniDetailsContainer);
        miniDetailsWidget.bindView(miniDetailsWidgetHolder, viewHolderConfiguration,
                ((PageActivity) getGameHubActivity()), this, null);

        contentRowsWidget = new CategoryRowsWidget();
        CategoryRowsWidget.ViewHolder collectionHolder = contentRowsWidget.createViewHolder(
                binding.mainContentRows);
        contentRowsWidget.bindView(collectionHolder, viewHolderConfiguration,
                ((PageActivity) getGameHubActivity()), this, null);
        // When the rows widget fires its event, focus moves up to the nav first and otherwise to
        // the rotator. Returning false tells the rows that neither exists and the event was not
        // handled.
        contentRowsWidget.setCategoryRowsEventListener(() -> {
            if (containsCategoryNav()) {
                categoryNavWidget.requestFocus();
                return true;
            } else if (containsFeaturedRotator()) {
                featuredRotator.requestFocus();
                return true;
            } else {
                return false;
            }
        });

        // Background video player
        videoPlayer = new BackgroundAutoPlayVideoPlayer(
                getGameHubActivity(),
                settings,
                activityState,
                binding.backgroundVideoViewSwitcher.backgroundVideoPlayer);
        // Repeat is off, so each video plays once and then reports a stop.
        videoPlayer.setAnimationsEnabled(true);
        videoPlayer.setRepeatMode(false);
        // The breadcrumb fades out while a background video plays and fades back in when playback
        // stops, for any stop reason.
        videoPlayer.addVideoPlaybackCallback(
                new BackgroundAutoPlayVideoPlayer.VideoPlaybackCallback() {
                    @Override
                    public void onVideoPlaying() {
                        AnimationUtils.fadeOut(getBinding().categoryBreadcrumb);
                    }

                    @Override
                    public void onVideoStopped(VideoStopReason reason) {
                        AnimationUtils.fadeIn(getBinding().categoryBreadcrumb);
                    }
                });

        // Bound to the view lifecycle so the observer stops with the view. It toggles the
        // indicator only for filter-page loads, because the base page load manages the indicator
        // itself.
        categoryState.isLoadingSelectedFilterPage.observe(getViewLifecycleOwner(), isLoading -> {
            // Do nothing if this load is for the base page.
            if (isPageLoading()) {
                return;
            }

            if (isLoading) {
                displayLoadingIndicator();
            } else {
                dismissLoadingIndicator();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private static void logFocusChange(View oldChildViewFocused,
                                       View newChildViewFocused) {
        Timber.i("Category old view focused: %s, new view focused: %s",
                oldChildViewFocused, newChildViewFocused);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection must precede the config build because the config reads carouselState, and it
        // must precede onCreateView, which binds widgets with that config.
        getDependencyComponent().inject(this);

        viewHolderConfiguration =
                WidgetViewHolderCreator.ViewHolderConfig.builder()
                        .carouselState(carouselState)
                        .pageActivity((PageActivity) getActivity())
                        .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marked first so any page response still in flight is ignored by onPageSucceeded.
        this.isDestroyed = true;

        // Unbind the widgets and release the video player.
        if (featuredRotator != null) {
            featuredRotator.unbind();
        }
        if (categoryNavWidget != null) {
            categoryNavWidget.unbind();
        }
        if (miniDetailsWidget != null) {
            miniDetailsWidget.unbind();
        }
        if (contentRowsWidget != null) {
            contentRowsWidget.unbind();
        }
        if (hintsWidget != null) {
            hintsWidget.unbind();
            // The hints were registered on the activity, so removal is attempted only if the
            // activity is still reachable.
            if (getGameHubActivity() != null) {
                // Remove the hint rotator from the list of global key event listeners.
                getGameHubActivity().removeGlobalKeyEventListener(hintsWidget);
            }
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    /**
     * Checks whether the Category fragment contains the Category Nav.
     */
    private boolean containsCategoryNav() {
        // Both the mode and the widget are checked, since the mode can be enabled while the page
        // has not yet produced a nav widget.
        return categoryState.categoryNavMode.getValue() != CategoryState.CategoryNavMode.DISABLED
                && categoryNavWidget != null;
    }

    /**
     * Checks whether the Category fragment contains the Featured Rotator.
     */
    private boolean containsFeaturedRotator() {
        // As with the nav, a rotator counts as present only when its mode is not DISABLED and the
        // widget has been set from the page.
        return featuredRotatorState.featuredRotatorMode.getValue()
                != FeaturedRotatorState.FeaturedRotatorMode.DISABLED
                && featuredRotator != null;
    }

    /** Presentation data of the category page. */
    @RequiredArgsConstructor
    @Data
    private static class CategoryPresentationData {
        private final String breadcrumb;
    }
}
