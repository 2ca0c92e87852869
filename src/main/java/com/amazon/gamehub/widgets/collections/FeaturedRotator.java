/*
 * Runs a featured-content rotator: it keeps the collection's FeaturedItem children, shows one at a
 * time in a tile, and steps through them with D-pad left/right or on timers. Its behaviour hangs
 * off a shared FeaturedRotatorMode value. Focus sets NORMAL or COLLAPSED, an idle timer in NORMAL
 * switches to EXPANDED, and an empty collection sets DISABLED. Observers of that mode, the
 * activity lifecycle and the filter-page loading flag re-apply alpha, translation, binding and
 * timers. In EXPANDED, the background can move to a full-screen image view, and the selected
 * item's video plays through a BackgroundAutoPlayVideoPlayer whose callbacks schedule the next
 * rotation. One Handler carries the expand and rotate Runnables, and cancelAll clears both and the
 * video before every rebind; bind must run first, since it creates that Handler.
 */
package com.amazon.gamehub.widgets.collections;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.animation.InterpolatorFactory;
import com.amazon.gamehub.animations.AnimationUtils;
import com.amazon.gamehub.databinding.ViewFeaturedRotatorBinding;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.proxy.model.page.StringId;
import com.amazon.gamehub.settings.SystemSettings;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.ActivityState.ActivityLifeCycleStatus;
import com.amazon.gamehub.state.CarouselState;
import com.amazon.gamehub.state.CategoryState;
import com.amazon.gamehub.state.FeaturedRotatorState;
import com.amazon.gamehub.state.FeaturedRotatorState.FeaturedRotatorMode;
import com.amazon.gamehub.state.MiniDetailsState;
import com.amazon.gamehub.translations.TranslationManager;
import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.utils.ImageLoader;
import com.amazon.gamehub.utils.MathUtils;
import com.amazon.gamehub.utils.ResourceUtils;
import com.amazon.gamehub.utils.ViewUtils;
import com.amazon.gamehub.video.BackgroundAutoPlayVideoPlayer;
import com.amazon.gamehub.video.BackgroundAutoPlayVideoPlayer.VideoPlaybackCallback.VideoStopReason;
import com.amazon.gamehub.widgets.Widget;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.actions.Action;
import com.amazon.gamehub.widgets.items.CollectionNoPresentationData;
import com.amazon.gamehub.widgets.items.FeaturedItem;
import com.bumptech.glide.Priority;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implements VideoPlaybackCallback so the player given to setVideoPlayer reports playback start
 * and stop back here, which is how a finished video leads to the next automatic rotation.
 */
public class FeaturedRotator extends CollectionNoPresentationData<FeaturedRotator.ViewHolder>
        implements BackgroundAutoPlayVideoPlayer.VideoPlaybackCallback {

    /**
     * Duration of mode-change alpha and translation transitions; it drops to 0 when the activity
     * is not resumed or the caller asked for no animation.
     */
    private static final int DEFAULT_TRANSITION_ANIMATION_DURATION_MS = 250;
    /**
     * Zoom and slide take 1333 ms while fades take 166 ms, so incoming content is fully opaque
     * long before its 1.15x zoom and horizontal slide settle.
     */
    private static final long ANIMATION_SCALE_DURATION = 1333;
    private static final long ANIMATION_TRANSLATION_DURATION = 1333;
    private static final long ANIMATION_OPACITY_DURATION = 166;
    /**
     * Property names handed to ObjectAnimator.ofFloat, which resolves them to the View setters
     * setScaleX, setScaleY, setTranslationX and setAlpha.
     */
    private static final String ANIMATION_PROPERTY_SCALE_X = "scaleX";
    private static final String ANIMATION_PROPERTY_SCALE_Y = "scaleY";
    private static final String ANIMATION_PROPERTY_TRANSLATE_X = "translationX";
    private static final String ANIMATION_PROPERTY_OPACITY = "alpha";
    /**
     * Idle time in NORMAL mode before autoExpandCallback switches the shared mode to EXPANDED.
     */
    private static final int FR_EXPAND_DELAY_MILLIS = 3000;
    /**
     * In EXPANDED mode, the wait before moving past an item that has no playable video.
     */
    private static final int FR_AUTO_ROTATE_NO_VIDEO_MILLIS = 3000;
    /**
     * Wait after a video ends on its own before rotating to the next item.
     */
    private static final int FR_AUTO_ROTATE_AFTER_VIDEO_PLAYBACK_MILLIS = 1500;
    /**
     * Passed to the video player as its auto-play delay in setVideoPlayer.
     */
    private static final int FR_PLAY_VIDEO_DELAY_MILLIS = 1500;

    /**
     * These are injected in onAttachToActivity, so they are null until the widget is attached, and
     * many methods below read them.
     */
    @Inject
    TranslationManager translationManager;
    @Inject
    FeaturedRotatorState featuredRotatorState;
    @Inject
    CarouselState carouselState;
    @Inject
    CategoryState categoryState;
    @Inject
    ActivityState activityState;
    @Inject
    MiniDetailsState miniDetailsState;
    @Inject
    SystemSettings settings;
    /**
     * Optional full-screen background pair supplied by the host; when null, EXPANDED mode keeps
     * drawing into the tile's own background and the null checks in setAlpha and setTranslationY
     * skip it.
     */
    private transient ImageView fullScreenBackgroundImageView;
    private transient ViewGroup fullScreenBackgroundImageViewContainer;

    /**
     * Optional; with no player, playCurrentlySelectedVideoOrAutoRotate falls back to the timed
     * rotation.
     */
    private transient BackgroundAutoPlayVideoPlayer videoPlayer;
    /**
     * Pixel sizes read from dimension resources in bind; paddingLeft is the horizontal distance
     * both slide animations start from.
     */
    private transient int paddingLeft = 0;
    private transient int featureTileMainContentWidth = 0;
    private transient int featureTileMainContentHeight = 0;
    /**
     * Expanded-mode Y offsets: this first one is added to both the learn-more button and dot
     * indicator offsets, the other three apply to one view each.
     */
    private transient int featuredRotatorExpandedTranslationY = 0;
    private transient int featuredRotatorExpandedFeaturedTileMainContentTranslationY = 0;
    private transient int featuredRotatorExpandedFeaturedTileLearnMoreTranslationY = 0;
    private transient int featuredRotatorExpandedDotIndicatorTranslationY = 0;
    /**
     * Created in bind only when at least one featured item exists; resetExpandTimer and
     * resetAutoRotateTimer use it with no null check, so they depend on such a bind having
     * happened.
     */
    @SuppressWarnings("NullableProblems") private transient Handler handler;
    /**
     * Index the user last landed on, by focus entry or D-pad. Automatic rotation halts when it
     * comes back to this index; e.g. with 3 items and this at 0, rotation shows 1, then 2, then 0
     * and stops there.
     */
    private transient int lastRecordedUserInteractionIndex = 0;
    /**
     * Index into featuredItems of the item on screen, stepped by modulo so it stays within
     * 0..size-1.
     */
    private transient int selectedIndex = 0;
    /**
     * Only the FeaturedItem children of getWidgets, rebuilt on each bind; other widget types are
     * skipped.
     */
    private transient List<FeaturedItem> featuredItems = new ArrayList<>();
    /**
     * Chooses whether fades and layer changes target the container or its parent; see
     * getViewToAnimateForLayoutChanges.
     */
    private transient boolean shouldAnimateParentForLayoutChanges = false;
    /**
     * Shared load options for the background and the primary-text icon: immediate Glide priority
     * and no explicit size.
     */
    private ImageLoader.ImageProperties imageProperties = ImageLoader.ImageProperties.builder()
        .priority(Priority.IMMEDIATE)
        .build();

    @Override
    protected void onAttachToActivity() {
        super.onAttachToActivity();

        getDependencyComponent().inject(this);
    }

    /**
     * Preconditions.checkState throws IllegalStateException once the view is bound, because
     * bind-time setAlpha and setTranslationY already use the view this flag selects.
     */
    public void setShouldAnimateParentForLayoutChanges(
        boolean shouldAnimateParentForLayoutChanges) {
        Preconditions.checkState(!isViewBound());

        this.shouldAnimateParentForLayoutChanges = shouldAnimateParentForLayoutChanges;
    }

    /**
     * Ties the player to this rotator: its own activity event handling is turned off because
     * onActivityEvent stops it through cancelAll on PAUSE, it waits FR_PLAY_VIDEO_DELAY_MILLIS
     * before playing, and this widget is registered for playback callbacks. The argument must be
     * non-null, since setters are called on it right away.
     */
    public void setVideoPlayer(BackgroundAutoPlayVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;

        this.videoPlayer.setActivityEventHandlingEnabled(false);
        this.videoPlayer.setAutoPlayDelayMillis(FR_PLAY_VIDEO_DELAY_MILLIS);
        this.videoPlayer.addVideoPlaybackCallback(this);
    }

    /**
     * Both views are used only in EXPANDED mode and are checked for null together through the
     * container.
     */
    public void setFullScreenBackgroundImageView(
        ImageView fullScreenBackgroundImageView,
        ViewGroup fullScreenBackgroundImageViewContainer) {
        this.fullScreenBackgroundImageView = fullScreenBackgroundImageView;
        this.fullScreenBackgroundImageViewContainer = fullScreenBackgroundImageViewContainer;
    }

    /**
     * Picks where background images and background animations go: the full-screen view only when
     * one was supplied and the mode is EXPANDED, otherwise the tile's own background image.
     */
    private ImageView getCurrentBackgroundImage() {
        if (fullScreenBackgroundImageView == null
            || featuredRotatorState.featuredRotatorMode.getValue() != FeaturedRotatorMode.EXPANDED) {
            return getNormalBackgroundImage();
        } else {
            return getExpandedBackgroundImage();
        }
    }

    private ImageView getNormalBackgroundImage() {
        return widgetViewHolder.binding.featuredTile.backgroundImage;
    }

    private ViewGroup getNormalBackgroundImageContainer() {
        return widgetViewHolder.binding.featuredTile.backgroundImageContainer;
    }

    private ImageView getExpandedBackgroundImage() {
        return fullScreenBackgroundImageView;
    }

    private ViewGroup getExpandedBackgroundImageContainer() {
        return fullScreenBackgroundImageViewContainer;
    }

    /**
     * Reads dimensions, collects the featured items and, when there are any, shows the first
     * without animation and plays the entrance animation. With none, it marks the shared mode
     * DISABLED and hides the container, which turns listener setup, key handling, focus changes
     * and rotation into no-ops.
     */
    @Override
    public void bind() {
        featureTileMainContentHeight = ResourceUtils.getDimensionFromResource(
            getPageActivity(),
            R.dimen.featured_tile_main_content_height);
        featureTileMainContentWidth = ResourceUtils.getDimensionFromResource(
            getPageActivity(),
            R.dimen.featured_tile_main_content_width);
        featuredRotatorExpandedTranslationY = ResourceUtils.getDimensionFromResource(
            getPageActivity(),
            R.dimen.translation_y_fr_expanded);
        featuredRotatorExpandedFeaturedTileMainContentTranslationY = ResourceUtils
            .getDimensionFromResource(
                getPageActivity(),
                R.dimen.fr_expanded_featured_tile_main_content_translation_y);
        featuredRotatorExpandedFeaturedTileLearnMoreTranslationY = ResourceUtils
            .getDimensionFromResource(
                getPageActivity(),
                R.dimen.fr_expanded_featured_tile_learn_more_translation_y);
        featuredRotatorExpandedDotIndicatorTranslationY = ResourceUtils.getDimensionFromResource(
            getPageActivity(),
            R.dimen.fr_expanded_dot_indicator_translation_y);

        paddingLeft = ResourceUtils.getDimensionFromResource(
            pageActivity,
            R.dimen.global_padding_padding_left);
        // Each bind restarts from the first item with a fresh list, so a rebind never keeps an
        // index into a stale list.
        selectedIndex = 0;
        featuredItems = new ArrayList<>();
        for (Widget<? extends WidgetViewHolder, ?> widget : getWidgets()) {
            if (!(widget instanceof FeaturedItem)) {
                continue;
            }

            featuredItems.add((FeaturedItem) widget);
        }

        if (CollectionUtils.isNotEmpty(featuredItems)) {

            // The no-argument Handler uses the calling thread's Looper, so the expand and rotate
            // callbacks run on the thread that called bind.
            handler = new Handler();
            // Turns off clipping so the 1.15x zoom of the background and content can draw past the
            // item's bounds.
            setClipChildren(widgetViewHolder.itemView, false);

            // Passing false treats this display as automatic: playback or a rotate timer then
            // starts only if the mode is EXPANDED and selectedIndex differs from
            // lastRecordedUserInteractionIndex.
            bindFeaturedItem(false);

            // A single item gets no dots, and the key handlers and rotateRight refuse to step in
            // that case too.
            if (featuredItems.size() > 1) {
                widgetViewHolder.binding.dotIndicator.setVisibility(View.VISIBLE);
                widgetViewHolder.binding.dotIndicator.setItemCount(featuredItems.size());
            }

            // Setup component.
            getViewToAttachForListeners().setFocusable(true);
            // Snaps alpha and translation to the current mode with no animation before the
            // entrance animation runs.
            setAlpha(false);
            setTranslationY(false);
            animateLoading();
        } else {
            Timber.e("No widgets, cannot render featured rotator.");
            featuredRotatorState.featuredRotatorMode.setValue(FeaturedRotatorMode.DISABLED);
            getContainer().setVisibility(View.GONE);
        }
    }

    /**
     * Subscribes to lifecycle, filter-page loading and mode changes with this widget as owner, so
     * detachAdditionalListeners can remove them by owner; nothing is registered while the mode is
     * DISABLED.
     */
    @Override
    protected void attachAdditionalListeners() {
        super.attachAdditionalListeners();

        if (isDisabled()) {
            return;
        }

        activityState.activityLifeCycleState.observeWithLambda(
            getPageActivity(),
            this,
            activityLifeCycleStatus -> onActivityEvent(activityLifeCycleStatus));
        categoryState.isLoadingSelectedFilterPage.observeWithLambda(
            getPageActivity(),
            this,
            isLoading -> onLoadingSelectedFilterPage(isLoading));
        featuredRotatorState.featuredRotatorMode.observeWithLambda(
            getPageActivity(),
            this,
            featuredRotatorMode -> onFeaturedRotatorModeChanged(featuredRotatorMode));
    }

    /**
     * Removes the owner-keyed observers added in attachAdditionalListeners, behind the same
     * DISABLED guard.
     */
    @Override
    protected void detachAdditionalListeners() {
        super.detachAdditionalListeners();

        if (isDisabled()) {
            return;
        }

        activityState.activityLifeCycleState.removeLambdaObserverByOwner(this);
        categoryState.isLoadingSelectedFilterPage.removeLambdaObserverByOwner(this);
        featuredRotatorState.featuredRotatorMode.removeLambdaObserverByOwner(this);
    }

    /**
     * Stops video and both timers so no pending callback rebinds or animates views after unbind.
     */
    @Override
    public void unbind() {
        super.unbind();

        cancelAll();
    }

    private boolean isDisabled() {
        return featuredRotatorState.featuredRotatorMode.getValue()
            == FeaturedRotatorMode.DISABLED;
    }

    /**
     * Focus, clicks and keys go through the learn-more button, which bind makes focusable even
     * though it turns transparent for items with no actions.
     */
    @Override
    protected View getViewToAttachForListeners() {
        return widgetViewHolder.binding.featuredTile.learnMore;
    }

    /**
     * Expansion needs NORMAL mode, a resumed activity and no filter page loading; a null loading
     * value counts as not loading because Boolean.TRUE.equals(null) is false.
     */
    private boolean canAutoExpand() {
        ActivityLifeCycleStatus activityLifeCycleStatus = activityState.activityLifeCycleState
            .getValue();
        FeaturedRotatorMode featuredRotatorMode = featuredRotatorState.featuredRotatorMode
            .getValue();
        boolean isLoadingPage = Boolean.TRUE.equals(
            categoryState.isLoadingSelectedFilterPage.getValue());

        return featuredRotatorMode == FeaturedRotatorMode.NORMAL
            && activityLifeCycleStatus == ActivityLifeCycleStatus.RESUME
            && !isLoadingPage;
    }

    /**
     * Rotation is allowed in NORMAL or EXPANDED with at least two items while resumed; its timer
     * is armed only from paths that first check for EXPANDED.
     */
    private boolean canAutoRotate() {
        ActivityLifeCycleStatus activityLifeCycleStatus = activityState.activityLifeCycleState
            .getValue();
        FeaturedRotatorMode featuredRotatorMode = featuredRotatorState.featuredRotatorMode
            .getValue();

        return (featuredRotatorMode == FeaturedRotatorMode.NORMAL
            || featuredRotatorMode == FeaturedRotatorMode.EXPANDED)
            && featuredItems.size() > 1
            && activityLifeCycleStatus == ActivityLifeCycleStatus.RESUME;
    }

    /**
     * Removing first keeps at most one pending expand callback, so each call restarts the full
     * 3000 ms wait; when expansion is not allowed right now, the timer just stays cleared.
     */
    private void resetExpandTimer() {
        handler.removeCallbacks(autoExpandCallback);

        if (!canAutoExpand()) {
            return;
        }

        handler.postDelayed(autoExpandCallback, FR_EXPAND_DELAY_MILLIS);
    }

    /**
     * Same restart pattern for rotation with a caller-chosen delay: 3000 ms when an item has no
     * video, 1500 ms after a video ends.
     */
    private void resetAutoRotateTimer(int millis) {
        handler.removeCallbacks(autoRotateCallback);

        if (!canAutoRotate()) {
            return;
        }

        handler.postDelayed(autoRotateCallback, millis);
    }

    /**
     * Runs before every rebind and mode change so an old video or pending timer cannot act on the
     * newly selected item.
     */
    private void cancelAll() {
        stopVideoPlayer();
        cancelAutoRotateTimer();
        cancelExpandTimer();
    }

    private void cancelExpandTimer() {
        // The handler only exists once featured items were bound.
        if (handler != null) {
            handler.removeCallbacks(autoExpandCallback);
        }
    }

    private void cancelAutoRotateTimer() {
        if (handler != null) {
            handler.removeCallbacks(autoRotateCallback);
        }
    }

    private void stopVideoPlayer() {
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
    }

    /**
     * Rotator key handling gets first refusal; only keys it does not consume reach the base
     * widget.
     */
    @Override
    public boolean onKey(final int keyCode, final KeyEvent keyEvent) {
        return handleDpadKeyEvent(keyCode, keyEvent) || super.onKey(keyCode, keyEvent);
    }

    /**
     * Acts only on ACTION_DOWN, so key repeats also step while releases do nothing. Up is consumed
     * so focus cannot move up out of the rotator; left and right are consumed even with one item
     * so focus cannot move sideways; every other key returns false.
     */
    private boolean handleDpadKeyEvent(int keyCode, KeyEvent event) {
        if (isDisabled()) {
            return false;
        }

        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (featuredItems.size() <= 1) {
                    return true;
                }

                // Cancel first so a pending rotate or expand, or the old item's video, cannot fire
                // after the index changes.
                cancelAll();
                // Steps back one and records it as the user's choice; the modulo result has to
                // land in 0..size-1, e.g. with 4 items at index 0 the step must give 3.
                lastRecordedUserInteractionIndex =
                    selectedIndex = MathUtils.mod(selectedIndex - 1, featuredItems.size());
                // true starts this item's video or rotate timer at once when EXPANDED;
                // animateSlideRight then brings content in from the left, and resetExpandTimer
                // re-arms expansion only if still in NORMAL.
                bindFeaturedItem(true);
                animateSlideRight();
                resetExpandTimer();

                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (featuredItems.size() <= 1) {
                    return true;
                }

                rotateRight(true);

                return true;
            default:
                return false;
        }
    }

    /**
     * Shared by the right key and autoRotateCallback. Only user steps move
     * lastRecordedUserInteractionIndex, so automatic steps can tell when they have cycled back to
     * the user's item; e.g. 3 items at index 2 step to 0 because the modulo wraps.
     */
    private void rotateRight(boolean userInitiated) {
        if (isDisabled()) {
            return;
        }

        if (featuredItems.size() <= 1) {
            return;
        }

        cancelAll();
        selectedIndex = MathUtils.mod(selectedIndex + 1, featuredItems.size());
        if (userInitiated) {
            lastRecordedUserInteractionIndex = selectedIndex;
        }
        bindFeaturedItem(userInitiated);
        animateSlideLeft();
        resetExpandTimer();
    }

    /**
     * Focus on the learn-more button becomes a mode change: gaining it sets NORMAL, losing it sets
     * COLLAPSED, and the mode observer does the visual work.
     */
    @Override
    public void onFocusChanged(final boolean hasFocus) {
        if (isDisabled()) {
            return;
        }

        if (hasFocus) {
            onEntered();
        } else {
            onExited();
        }
    }

    /**
     * Entering anchors the cycle at the current item, clears any mini-details selection, and
     * collapses carousels by writing a rebuilt copy of the global carousel state.
     */
    private void onEntered() {
        lastRecordedUserInteractionIndex = selectedIndex;
        featuredRotatorState.featuredRotatorMode.setValue(FeaturedRotatorMode.NORMAL);
        miniDetailsState.currentMiniDetails.setValue(null);
        carouselState.globalCarouselState.setValue(
            carouselState.globalCarouselState.getValue()
                .toBuilder()
                .carouselsCollapsed(true)
                .build());
    }

    /**
     * Leaving collapses the rotator and expands the carousels again; the COLLAPSED branch of
     * onFeaturedRotatorModeChanged then stops video and timers.
     */
    private void onExited() {
        featuredRotatorState.featuredRotatorMode.setValue(FeaturedRotatorMode.COLLAPSED);
        carouselState.globalCarouselState.setValue(
            carouselState.globalCarouselState.getValue()
                .toBuilder()
                .carouselsCollapsed(false)
                .build());
    }

    /**
     * While a filter page loads, everything is stopped; when loading ends, the expand timer
     * restarts, but only from NORMAL. isLoading is unboxed here, so the observed value must be
     * non-null.
     */
    private void onLoadingSelectedFilterPage(final Boolean isLoading) {
        final FeaturedRotatorMode featuredRotatorMode = featuredRotatorState.featuredRotatorMode
            .getValue();

        if (isLoading) {
            cancelAll();
        } else if (featuredRotatorMode == FeaturedRotatorMode.NORMAL) {
            resetExpandTimer();
        }
    }

    /**
     * On PAUSE, stops everything and drops EXPANDED back to NORMAL; the NORMAL observer branch
     * re-arms the expand timer only if the lifecycle value reads RESUME. On RESUME, only NORMAL
     * restarts the expand timer, and other statuses are ignored.
     */
    private void onActivityEvent(final ActivityLifeCycleStatus activityStatus) {
        final FeaturedRotatorMode featuredRotatorMode = featuredRotatorState.featuredRotatorMode
            .getValue();

        switch (activityStatus) {
            case PAUSE:
                cancelAll();
                if (featuredRotatorMode == FeaturedRotatorMode.EXPANDED) {
                    featuredRotatorState.featuredRotatorMode.setValue(FeaturedRotatorMode.NORMAL);
                }
                break;
            case RESUME:
                if (featuredRotatorMode == FeaturedRotatorMode.NORMAL) {
                    resetExpandTimer();
                }
                break;
        }
    }

    /**
     * Each mode change first re-applies alpha and translation, animated only when resumed, and
     * every branch stops video and timers. EXPANDED rebinds as user-initiated so its video or 3000
     * ms rotation starts right away, in the full-screen background when one exists, then zooms
     * that background. NORMAL rebinds, replays the entrance animation and, when resumed, arms the
     * expand timer.
     */
    private void onFeaturedRotatorModeChanged(final FeaturedRotatorMode featuredRotatorMode) {
        setAlpha(true);
        setTranslationY(true);

        switch (featuredRotatorMode) {
            case COLLAPSED:
            case DISABLED:
                cancelAll();
                break;
            case EXPANDED:
                cancelAll();
                bindFeaturedItem(true);
                animateBackgroundScale();
                break;
            case NORMAL:
                cancelAll();
                bindFeaturedItem(true);
                animateLoading();

                if ((activityState.activityLifeCycleState.getValue() == ActivityLifeCycleStatus.RESUME)) {
                    resetExpandTimer();
                }
                break;
        }
    }

    private int getOffsetYFeaturedRotatorExpanded() {
        return featuredRotatorExpandedTranslationY;
    }

    /**
     * Positions the main content, learn-more button and dot indicator for the mode. EXPANDED drops
     * persistent layers and animates the three to their expanded offsets using temporary layers
     * (withLayer). The other modes restore persistent hardware layers and snap all three back to
     * 0. A null mode logs and leaves the views as they were.
     */
    private void setTranslationY(boolean withAnimation) {
        final FeaturedRotatorMode featuredRotatorMode = featuredRotatorState.featuredRotatorMode
            .getValue();

        if (featuredRotatorMode == null) {
            Timber.e("FeaturedRotatorMode was null, cannot set alpha for FeaturedRotator.");
            return;
        }

        boolean shouldAnimate = activityState.activityLifeCycleState
            .getValue() == ActivityLifeCycleStatus.RESUME && withAnimation;
        int animationDuration = shouldAnimate ? DEFAULT_TRANSITION_ANIMATION_DURATION_MS : 0;

        switch (featuredRotatorMode) {
            case EXPANDED:
                if (getExpandedBackgroundImageContainer() != null) {
                    getExpandedBackgroundImageContainer().setLayerType(View.LAYER_TYPE_NONE, null);
                }
                getNormalBackgroundImageContainer().setLayerType(View.LAYER_TYPE_NONE, null);
                getViewToAnimateForLayoutChanges().setLayerType(View.LAYER_TYPE_NONE, null);

                widgetViewHolder.binding.featuredTile.featuredTileMainContent.animate()
                    .translationY(featuredRotatorExpandedFeaturedTileMainContentTranslationY)
                    .setDuration(animationDuration)
                    .withLayer()
                    .start();
                // Button and dots share the common expanded offset plus one of their own; e.g. a
                // common offset of 100 px and a button offset of 20 px put the button at 120 px.
                widgetViewHolder.binding.featuredTile.learnMore.animate()
                    .translationY(getOffsetYFeaturedRotatorExpanded()
                        + featuredRotatorExpandedFeaturedTileLearnMoreTranslationY)
                    .setDuration(animationDuration)
                    .withLayer()
                    .start();
                widgetViewHolder.binding.dotIndicator.animate()
                    .translationY(
                        getOffsetYFeaturedRotatorExpanded()
                            + featuredRotatorExpandedDotIndicatorTranslationY)
                    .setDuration(animationDuration)
                    .withLayer()
                    .start();
                break;
            case COLLAPSED:
            case DISABLED:
            case NORMAL:
                if (getExpandedBackgroundImageContainer() != null) {
                    getExpandedBackgroundImageContainer().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                getNormalBackgroundImageContainer().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                getViewToAnimateForLayoutChanges().setLayerType(View.LAYER_TYPE_HARDWARE, null);

                widgetViewHolder.binding.featuredTile.featuredTileMainContent.animate()
                    .translationY(0F)
                    .setDuration(0)
                    .start();
                widgetViewHolder.binding.featuredTile.learnMore.animate()
                    .translationY(0F)
                    .setDuration(0)
                    .start();
                widgetViewHolder.binding.dotIndicator.animate()
                    .translationY(0)
                    .setDuration(0)
                    .start();
                break;
            default:
                break;
        }
    }

    /**
     * Shows one background for the mode: EXPANDED shows the full-screen container and hides the
     * tile background at once, NORMAL does the reverse, and COLLAPSED and DISABLED hide both. Only
     * the fade-in of the container or its parent in EXPANDED and NORMAL uses the 250 ms duration;
     * COLLAPSED and DISABLED hide it instantly.
     */
    private void setAlpha(boolean withAnimation) {
        FeaturedRotatorMode featuredRotatorMode = featuredRotatorState.featuredRotatorMode
            .getValue();

        if (featuredRotatorMode == null) {
            Timber.e("FeaturedRotatorMode was null, cannot set alpha for FeaturedRotator.");
            return;
        }

        boolean shouldAnimate = (activityState.activityLifeCycleState
            .getValue() == ActivityLifeCycleStatus.RESUME) && withAnimation;
        int animationDuration = shouldAnimate ? DEFAULT_TRANSITION_ANIMATION_DURATION_MS : 0;

        switch (featuredRotatorMode) {
            case EXPANDED:
                if (getExpandedBackgroundImageContainer() != null) {
                    getExpandedBackgroundImageContainer()
                        .animate()
                        .setDuration(0)
                        .alpha(1)
                        .start();
                }
                getNormalBackgroundImageContainer()
                    .animate()
                    .setDuration(0)
                    .alpha(0)
                    .start();
                getViewToAnimateForLayoutChanges()
                    .animate()
                    .setDuration(animationDuration)
                    .alpha(1)
                    .start();
                break;
            case NORMAL:
                if (getExpandedBackgroundImageContainer() != null) {
                    getExpandedBackgroundImageContainer()
                        .animate()
                        .setDuration(0)
                        .alpha(0)
                        .withLayer()
                        .start();
                }
                getNormalBackgroundImageContainer()
                    .animate()
                    .setDuration(0)
                    .alpha(1)
                    .withLayer()
                    .start();
                getViewToAnimateForLayoutChanges()
                    .animate()
                    .setDuration(animationDuration)
                    .alpha(1)
                    .withLayer()
                    .start();
                break;
            case COLLAPSED:
            case DISABLED:
                if (getExpandedBackgroundImageContainer() != null) {
                    getExpandedBackgroundImageContainer()
                        .animate()
                        .setDuration(0)
                        .alpha(0)
                        .withLayer()
                        .start();
                }
                getNormalBackgroundImageContainer()
                    .animate()
                    .setDuration(0)
                    .alpha(0)
                    .withLayer()
                    .start();
                getViewToAnimateForLayoutChanges()
                    .animate()
                    .setDuration(0)
                    .alpha(0)
                    .withLayer()
                    .start();
                break;
        }
    }

    /**
     * Fills the tile from the selected item's presentation data: background into whichever view
     * getCurrentBackgroundImage picks, optional product icon, optional primary text with optional
     * icon, secondary text, button and dot position, then hands over to video or rotation.
     * getSelectedFeaturedItem needs a non-empty list, so callers rely on bind having found items.
     */
    private void bindFeaturedItem(boolean isUserInitiated) {
        final FeaturedItem featuredItem = getSelectedFeaturedItem();

        ImageLoader.loadImage(
            pageActivity,
            getCurrentBackgroundImage(),
            featuredItem.getPresentationData().getBackgroundImageUrl(),
            imageProperties);

        // A null or empty icon URL hides the icon; otherwise it loads sized to the main content
        // dimensions with auto-crop.
        if (Strings.isNullOrEmpty(featuredItem.getPresentationData().getIconUrl())) {
            widgetViewHolder.binding.featuredTile.productIcon.setVisibility(View.GONE);
        } else {
            widgetViewHolder.binding.featuredTile.productIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(
                pageActivity,
                widgetViewHolder.binding.featuredTile.productIcon,
                featuredItem.getPresentationData().getIconUrl(),
                ImageLoader.ImageProperties.builder()
                    .height(featureTileMainContentHeight)
                    .width(featureTileMainContentWidth)
                    .priority(Priority.IMMEDIATE)
                    .autoCrop(true)
                    .build());
        }
        // The primary-text icon is considered only when primary text exists; without text, the
        // whole primary block is hidden.
        if (!Strings.isNullOrEmpty(featuredItem.getPresentationData().getPrimaryText())) {
            widgetViewHolder.binding.featuredTile.primaryTextContent.setVisibility(View.VISIBLE);
            ViewUtils.showOrHideText(
                widgetViewHolder.binding.featuredTile.primaryText,
                featuredItem.getPresentationData().getPrimaryText());
            if (!Strings.isNullOrEmpty(featuredItem.getPresentationData().getPrimaryTextIconUrl())) {
                widgetViewHolder.binding.featuredTile.primaryTextIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(
                    pageActivity,
                    widgetViewHolder.binding.featuredTile.primaryTextIcon,
                    featuredItem.getPresentationData().getPrimaryTextIconUrl(),
                    imageProperties);
            } else {
                widgetViewHolder.binding.featuredTile.primaryTextIcon.setVisibility(View.GONE);
            }
        } else {
            widgetViewHolder.binding.featuredTile.primaryTextContent.setVisibility(View.GONE);
        }
        ViewUtils.showOrHideText(
            widgetViewHolder.binding.featuredTile.secondaryText,
            featuredItem.getPresentationData().getSecondaryText());

        bindFeaturedRotatorButton(featuredItem);

        // The second argument is true for automatic steps and false for user steps.
        widgetViewHolder.binding.dotIndicator.setCurrentPosition(
            selectedIndex,
            !isUserInitiated);

        // Play the video (if there is one).
        playCurrentlySelectedVideoOrAutoRotate(isUserInitiated);
    }

    /**
     * Items with no actions get a transparent button rather than a hidden one, so the focus target
     * stays in place. Null, empty or whitespace-only button text falls back to the translated
     * LEARN_MORE string, and setText runs only when the text actually differs.
     */
    private void bindFeaturedRotatorButton(FeaturedItem featuredItem) {
        final Button featuredRotatorButton = widgetViewHolder.binding.featuredTile.learnMore;

        if (!featuredItem.hasActions()) {
            featuredRotatorButton.setAlpha(0f);
            return;
        }

        String featuredItemButtonText = featuredItem.getPresentationData().getButtonText();

        if (Strings.isNullOrEmpty(featuredItemButtonText) || featuredItemButtonText.trim()
            .isEmpty()) {
            featuredItemButtonText = translationManager.getString(StringId.LEARN_MORE);
        }

        final String currentText =
            featuredRotatorButton.getText() == null ? "" : featuredRotatorButton.getText()
                .toString();
        if (!currentText.equals(featuredItemButtonText)) {
            featuredRotatorButton.setText(featuredItemButtonText);
        }
        featuredRotatorButton.setAlpha(1f);
    }

    /**
     * Decides what keeps an EXPANDED rotator moving: a video when the item has a URL, a player is
     * set and video previews are enabled, otherwise a 3000 ms rotate timer. Automatic steps that
     * reach lastRecordedUserInteractionIndex stop here with nothing armed, which ends the cycle
     * until the user acts; e.g. 3 items anchored at 1 show 2, then 0, then halt on 1.
     */
    private void playCurrentlySelectedVideoOrAutoRotate(boolean isUserInitiated) {
        // If we're not expanded, never play a video.
        if (featuredRotatorState.featuredRotatorMode.getValue() != FeaturedRotatorMode.EXPANDED) {
            return;
        }

        if (!isUserInitiated && lastRecordedUserInteractionIndex == selectedIndex) {
            Timber.i("Not cycling through again until user interaction.");
            return;
        }

        final String videoUrl = getSelectedFeaturedItem().getPresentationData().getVideoUrl();

        // Stop one.
        stopVideoPlayer();
        cancelAutoRotateTimer();

        // Start this one.
        if (!Strings.isNullOrEmpty(videoUrl)
            && (videoPlayer != null && settings.isVideoPreviewEnabled())) {
            videoPlayer.play(videoUrl);
        } else {
            // Prepare to move on to the next item.
            resetAutoRotateTimer(FR_AUTO_ROTATE_NO_VIDEO_MILLIS);
        }
    }

    /**
     * Publishes that a video is playing and, only while EXPANDED, fades out the tile content so
     * the video shows behind no overlay.
     */
    @Override
    public void onVideoPlaying() {
        featuredRotatorState.isFeaturedRotatorVideoPlaying.setValue(true);
        // If we're no longer expanded, do nothing.
        if (featuredRotatorState.featuredRotatorMode.getValue() != FeaturedRotatorMode.EXPANDED) {
            return;
        }

        AnimationUtils.fadeOut(widgetViewHolder.binding.featuredTile.featuredTileMainContent);
    }

    /**
     * Any stop clears the playing flag, but only a natural end (VIDEO_ENDED) in EXPANDED fades the
     * content back and schedules rotation after 1500 ms. Stops caused by cancelAll or other
     * reasons arm nothing, so whatever stopped the video decides what comes next.
     */
    @Override
    public void onVideoStopped(VideoStopReason stopReason) {
        featuredRotatorState.isFeaturedRotatorVideoPlaying.setValue(false);

        // If we're no longer expanded, do nothing.
        final FeaturedRotatorMode featuredRotatorMode = featuredRotatorState.featuredRotatorMode
            .getValue();
        if (featuredRotatorMode != FeaturedRotatorMode.EXPANDED) {
            return;
        }

        if (stopReason == VideoStopReason.VIDEO_ENDED) {
            AnimationUtils.fadeIn(widgetViewHolder.binding.featuredTile.featuredTileMainContent);
            resetAutoRotateTimer(FR_AUTO_ROTATE_AFTER_VIDEO_PLAYBACK_MILLIS);
        }
    }

    /**
     * Valid only while 0 <= selectedIndex < featuredItems.size(); on an empty list, List.get
     * throws IndexOutOfBoundsException.
     */
    private FeaturedItem getSelectedFeaturedItem() {
        return featuredItems.get(selectedIndex);
    }

    /**
     * Consumes the menu button for this widget.
     */
    @Override
    public boolean onMenuButtonPressed() {
        return true;
    }

    /**
     * Runs the item's action only when it has exactly one; zero or several actions just log. The
     * click metric is tagged with the selected index as a string, e.g. 2 for the third item.
     */
    @Override
    public void onClick() {
        final List<Action> actions = getSelectedFeaturedItem().getActions();
        if (CollectionUtils.isEmpty(actions) || actions.size() > 1) {
            Timber.e("No action or more than 1 action for click.");
            return;
        }

        Action action = actions.get(0);
        action.execute(pageActivity);
        MinervaMetricsHelper.incrementCount(
            MetricsConstants.METRIC_FEATURED_ROTATOR_CLICK,
            String.valueOf(selectedIndex));
    }

    /**
     * Used for user left-steps: background and content fade in over 166 ms while sliding from
     * -paddingLeft to 0 over 1333 ms, and the background also zooms from 1.15x to 1x, all started
     * together.
     */
    private void animateSlideRight() {
        final AnimatorSet animatorSet = new AnimatorSet();
        Animator expandedFeaturedTileMainContentScaleXAnimation = createAnimator(
            getCurrentBackgroundImage(),
            ANIMATION_PROPERTY_SCALE_X,
            1.15f,
            1f,
            ANIMATION_SCALE_DURATION,
            true);
        Animator expandedFeaturedTileMainContentScaleYAnimation = createAnimator(
            getCurrentBackgroundImage(),
            ANIMATION_PROPERTY_SCALE_Y,
            1.15f,
            1f,
            ANIMATION_SCALE_DURATION,
            true);
        Animator expandedFeaturedTileMainContentFadeAnimation = createAnimator(
            getCurrentBackgroundImage(),
            ANIMATION_PROPERTY_OPACITY,
            0f,
            1f,
            ANIMATION_OPACITY_DURATION,
            false);
        Animator expandedFeaturedTileMainContentTranslateAnimation = createAnimator(
            getCurrentBackgroundImage(),
            ANIMATION_PROPERTY_TRANSLATE_X,
            -paddingLeft,
            0f,
            ANIMATION_TRANSLATION_DURATION,
            true);
        animatorSet.playTogether(
            createAnimator(
                widgetViewHolder.binding.featuredTile.featuredTileMainContent,
                ANIMATION_PROPERTY_OPACITY,
                0f,
                1f,
                ANIMATION_OPACITY_DURATION,
                false),
            createAnimator(
                widgetViewHolder.binding.featuredTile.featuredTileMainContent,
                ANIMATION_PROPERTY_TRANSLATE_X,
                -paddingLeft,
                0,
                ANIMATION_TRANSLATION_DURATION,
                true),
            expandedFeaturedTileMainContentScaleXAnimation,
            expandedFeaturedTileMainContentScaleYAnimation,
            expandedFeaturedTileMainContentTranslateAnimation,
            expandedFeaturedTileMainContentFadeAnimation);
        animatorSet.start();
    }

    /**
     * Mirror of animateSlideRight for right-steps and auto-rotation: the slide starts at
     * +paddingLeft, so new content arrives from the right.
     */
    private void animateSlideLeft() {
        final AnimatorSet animatorSet = new AnimatorSet();
        Animator expandedFeaturedTileMainContentScaleXAnimation = createAnimator(
            getCurrentBackgroundImage(),
            ANIMATION_PROPERTY_SCALE_X,
            1.15f,
            1f,
            ANIMATION_SCALE_DURATION,
            true);
        Animator expandedFeaturedTileMainContentScaleYAnimation = createAnimator(
            getCurrentBackgroundImage(),
            ANIMATION_PROPERTY_SCALE_Y,
            1.15f,
            1f,
            ANIMATION_SCALE_DURATION,
            true);
        Animator expandedFeaturedTileMainContentFadeAnimation = createAnimator(
            getCurrentBackgroundImage(),
            ANIMATION_PROPERTY_OPACITY,
            0f,
            1f,
            ANIMATION_OPACITY_DURATION,
            false);
        Animator expandedFeaturedTileMainContentTranslateAnimation = createAnimator(
            getCurrentBackgroundImage(),
            ANIMATION_PROPERTY_TRANSLATE_X,
            paddingLeft,
            0f,
            ANIMATION_TRANSLATION_DURATION,
            true);
        animatorSet.playTogether(
            createAnimator(
                widgetViewHolder.binding.featuredTile.featuredTileMainContent,
                ANIMATION_PROPERTY_OPACITY,
                0f,
                1f,
                ANIMATION_OPACITY_DURATION,
                false),
            createAnimator(
                widgetViewHolder.binding.featuredTile.featuredTileMainContent,
                ANIMATION_PROPERTY_TRANSLATE_X,
                paddingLeft,
                0,
                ANIMATION_TRANSLATION_DURATION,
                true),
            expandedFeaturedTileMainContentScaleXAnimation,
            expandedFeaturedTileMainContentScaleYAnimation,
            expandedFeaturedTileMainContentTranslateAnimation,
            expandedFeaturedTileMainContentFadeAnimation);
        animatorSet.start();
    }

    /**
     * Only zooms the background from 1.15x to 1x; runs on entering EXPANDED, after
     * bindFeaturedItem has loaded the image into the view chosen for that mode.
     */
    private void animateBackgroundScale() {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator expandedFeaturedTileMainContentScaleXAnimation = createAnimator(
            getCurrentBackgroundImage(),
            ANIMATION_PROPERTY_SCALE_X,
            1.15f,
            1f,
            ANIMATION_SCALE_DURATION,
            true);
        Animator expandedFeaturedTileMainContentScaleYAnimation = createAnimator(
            getCurrentBackgroundImage(),
            ANIMATION_PROPERTY_SCALE_Y,
            1.15f,
            1f,
            ANIMATION_SCALE_DURATION,
            true);
        animatorSet.playTogether(
            expandedFeaturedTileMainContentScaleXAnimation,
            expandedFeaturedTileMainContentScaleYAnimation);
        animatorSet.start();
    }

    /**
     * Entrance animation on bind and on entering NORMAL: the main content and the current
     * background both fade in and zoom from 1.15x to 1x, with no horizontal slide.
     */
    private void animateLoading() {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator expandedFeaturedTileMainContentScaleXAnimation = createAnimator(
            widgetViewHolder.binding.featuredTile.featuredTileMainContent,
            ANIMATION_PROPERTY_SCALE_X,
            1.15f,
            1f,
            ANIMATION_SCALE_DURATION,
            true);
        Animator expandedFeaturedTileMainContentScaleYAnimation = createAnimator(
            widgetViewHolder.binding.featuredTile.featuredTileMainContent,
            ANIMATION_PROPERTY_SCALE_Y,
            1.15f,
            1f,
            ANIMATION_SCALE_DURATION,
            true);
        Animator expandedFeaturedTileMainContentFadeAnimation = createAnimator(
            widgetViewHolder.binding.featuredTile.featuredTileMainContent,
            ANIMATION_PROPERTY_OPACITY,
            0f,
            1f,
            ANIMATION_OPACITY_DURATION,
            false);
        Animator backgroundImageScaleXAnimation = createAnimator(
            getCurrentBackgroundImage(),
            ANIMATION_PROPERTY_SCALE_X,
            1.15f,
            1f,
            ANIMATION_SCALE_DURATION,
            true);
        Animator backgroundImageScaleYAnimation = createAnimator(
            getCurrentBackgroundImage(),
            ANIMATION_PROPERTY_SCALE_Y,
            1.15f,
            1f,
            ANIMATION_SCALE_DURATION,
            true);
        Animator backgroundImageFadeAnimation = createAnimator(
            getCurrentBackgroundImage(),
            ANIMATION_PROPERTY_OPACITY,
            0f,
            1f,
            ANIMATION_OPACITY_DURATION,
            false);
        animatorSet.playTogether(
            expandedFeaturedTileMainContentFadeAnimation,
            expandedFeaturedTileMainContentScaleXAnimation,
            expandedFeaturedTileMainContentScaleYAnimation,
            backgroundImageScaleXAnimation,
            backgroundImageScaleYAnimation,
            backgroundImageFadeAnimation);
        animatorSet.start();
    }

    /**
     * Builds one ObjectAnimator from initialValue to value over duration; the decelerate
     * interpolator is applied only when asked, which the callers do for scales and slides but not
     * for fades.
     */
    private Animator createAnimator(
        View view,
        String propToAnimate,
        float initialValue,
        float value,
        long duration,
        boolean interpolateDecelerate) {
        Animator animator = ObjectAnimator.ofFloat(
            view,
            propToAnimate,
            initialValue,
            value);

        animator.setDuration(duration);

        if (interpolateDecelerate) {
            animator.setInterpolator(
                InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
        }

        return animator;

    }

    /**
     * Parent when setShouldAnimateParentForLayoutChanges asked for it, otherwise the widget's
     * container; setAlpha and setTranslationY fade and set layers on this view.
     */
    private View getViewToAnimateForLayoutChanges() {
        if (shouldAnimateParentForLayoutChanges) {
            return getContainerParentView();
        }
        return getContainer();
    }

    /**
     * Inflates the rotator layout through view binding and wraps it; the config argument is not
     * used.
     */
    @Override
    public ViewHolder createViewHolder(
        final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToRoot,
        final WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        return new ViewHolder(ViewFeaturedRotatorBinding.inflate(inflater, parent, attachToRoot));
    }

    /**
     * Wraps a binding inflated by the caller.
     */
    public ViewHolder createViewHolder(final ViewFeaturedRotatorBinding binding) {
        return new ViewHolder(binding);
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        return null;
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    /**
     * Holds the generated binding; the outer class reads every tile view through
     * widgetViewHolder.binding.
     */
    public static class ViewHolder extends WidgetViewHolder {
        private ViewFeaturedRotatorBinding binding;

        public ViewHolder(final ViewFeaturedRotatorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Re-checks canAutoExpand when it fires, because focus, lifecycle or page loading may have
     * changed during the 3000 ms wait; it only sets the mode and leaves the work to
     * onFeaturedRotatorModeChanged.
     */
    private final transient Runnable autoExpandCallback = new Runnable() {
        @Override
        public void run() {
            // No point in this running when we shouldn't be expanded.
            if (!canAutoExpand()) {
                return;
            }

            featuredRotatorState.featuredRotatorMode.setValue(FeaturedRotatorMode.EXPANDED);
        }
    };

    /**
     * Re-checks canAutoRotate when it fires, then takes a non-user step; rotateRight rebinds,
     * which schedules the next video or timer, so the chain continues until the cycle-back check
     * halts it.
     */
    private final transient Runnable autoRotateCallback = new Runnable() {
        @Override
        public void run() {
            if (!canAutoRotate()) {
                return;
            }

            // Move on to the next featured item.
            rotateRight(false);
        }
    };
}
