/*
 * Shows the detail panel for the item currently selected on a category page: a background image or
 * video, the title, the description, and rows of ratings, provider icons, game modes and genres.
 * bind() reads layout dimensions, builds the debouncer and video player, places the panel for the
 * current category nav mode and binds whatever details are already in state.
 * attachAdditionalListeners() needs the player built by bind() and then observes three shared
 * values: mini details, nav mode and accessibility. Changes to these trigger a rebind, a move or a
 * new debounce delay. Video playback callbacks write back into
 * miniDetailsState.isVideoPreviewPlaying, and unbind() cancels any pending bind before releasing
 * the player.
 */
package com.amazon.gamehub.widgets.items;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amazon.gamehub.R;
import com.amazon.gamehub.activities.PageActivity;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.databinding.ViewCategoryMiniDetailBinding;
import com.amazon.gamehub.proxy.model.page.WidgetResponse;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.settings.SystemSettings;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.CategoryState;
import com.amazon.gamehub.state.CategoryState.CategoryNavMode;
import com.amazon.gamehub.state.FeaturedRotatorState;
import com.amazon.gamehub.state.MiniDetailsState;
import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.utils.Debouncer;
import com.amazon.gamehub.utils.GlideImageScope;
import com.amazon.gamehub.utils.ImageLoader;
import com.amazon.gamehub.utils.ResourceUtils;
import com.amazon.gamehub.utils.ViewUtils;
import com.amazon.gamehub.video.BackgroundAutoPlayVideoPlayer;
import com.amazon.gamehub.widgets.ClientPresentationType;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.models.AgeRating;
import com.amazon.gamehub.widgets.models.GameMode;
import com.amazon.gamehub.widgets.models.Metacritic;
import com.amazon.gamehub.widgets.models.MiniDetails;
import com.amazon.gamehub.widgets.models.StarRating;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.google.common.base.Strings;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Category mini-details component.
 *
 * Sets the opacity of the component to 0.0 when the miniDetails data is removed.
 */
public class MiniDetailsWidget extends ItemLocalNotFocusable<MiniDetailsWidget.ViewHolder> implements BackgroundAutoPlayVideoPlayer.VideoPlaybackCallback  {
    /**
     * Holds the generated layout binding, and every view lookup in the widget goes through
     * widgetViewHolder.binding.
     */
    public static class ViewHolder extends WidgetViewHolder {
        private ViewCategoryMiniDetailBinding binding;
        public ViewHolder(ViewCategoryMiniDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    /**
     * Null before bind() creates the player and again after unbind() releases it.
     */
    public BackgroundAutoPlayVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }
    /**
     * None of these shared state holders is assigned in this class; they are read after the inject
     * call in onAttachToActivity.
     */
    MiniDetailsState miniDetailsState;
    CategoryState categoryState;
    FeaturedRotatorState featuredRotatorState;
    AppState appState;
    ActivityState activityLifeCycleState;
    SystemSettings settings;

    // UI
    private ImageLoader.ImageProperties imageLoaderProps;
    /**
     * Dimensions read in bind() and combined by getMiniDetailsOffsetYCatNavNormal and
     * setContentTranslation.
     */
    private int categoryNavHeight;
    private int categoryNavMargin;
    private int categoryBreadCrumbMarginTop;
    private int categoryBreadCrumbHeight;
    /**
     * Last translation applied to the main content, so setContentTranslation can skip repeats;
     * bind() resets it to 0.
     */
    private int currentContentTranslationY;
    private int miniDetailsHeight;
    /**
     * Stays 0 until bind() reads the resource value.
     */
    private int categoryComponentMargin = 0;

    // State
    private MiniDetails currentMiniDetails = null;
    static public final int[] DESCRIBED_BY_VIEWS = new int[] {
            R.id.product_detail_title,
            R.id.age_rating_text,
            R.id.product_detail_description,
    };

    /**
     * Id of the WidgetResponse the constructor builds for this widget.
     */
    private static final String MINI_DETAILS_WIDGET_ID = "minidetails";

    // Video
    private BackgroundAutoPlayVideoPlayer videoPlayer;

    /**
     * Used both as the animation length and as the fade-in start delay, so a fade-in finishes 500
     * ms after it is started.
     */
    private static final int DEFAULT_TRANSITION_ANIMATION_DURATION_MILLIS = 250;

    /**
     * Delay before a selection change is bound. setupDebouncer uses the shorter value below when
     * accessibility is enabled.
     */
    private static final int DEBOUNCE_PERIOD_MILLIS = 750;
    private static final int DEBOUNCE_PERIOD_A11Y_MILLIS = 500;

    /**
     * Replaced whenever accessibility is toggled and set to null on unbind. Any call pending on
     * the old instance is cancelled first.
     */
    private Debouncer debouncer;

    public MiniDetailsWidget() {
        // Builds a response carrying only the fixed id, so the widget has page data without any
        // fields from the page.
        setPdsWidget(WidgetResponse.builder()
                .id(MINI_DETAILS_WIDGET_ID)
                .build());
    }

    @Override
    @NonNull
    public ClientPresentationType getClientPresentationType() { return ClientPresentationType.MINI_DETAILS; }

    @Override
    protected void onAttachToActivity() {
        super.onAttachToActivity();
        // Must run before bind(), which reads appState, settings and activityLifeCycleState.
        pageActivity.getDependencyComponent().inject(this);
    }


    /**
     * Order matters here: the debouncer reads appState, and bindMiniDetailsData uses the video
     * player, so both are built before the data is bound.
     */
    @Override
    public void bind() {
        // The container's alpha and translation are animated, so it is drawn on a hardware layer.
        getContainer().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        categoryNavHeight = ResourceUtils.getDimensionFromResource(getPageActivity(), R.dimen.category_nav_height);
        categoryNavMargin = ResourceUtils.getDimensionFromResource(getPageActivity(), R.dimen.category_nav_margin);
        categoryBreadCrumbMarginTop = ResourceUtils.getDimensionFromResource(getPageActivity(), R.dimen.category_breadcrumb_margin_top);
        categoryBreadCrumbHeight = ResourceUtils.getDimensionFromResource(getPageActivity(), R.dimen.category_breadcrumb_height);
        categoryComponentMargin = ResourceUtils.getDimensionFromResource(getPageActivity(), R.dimen.category_component_margin);
        // After this reset, the first setContentTranslation call animates unless its target is
        // also 0.
        currentContentTranslationY = 0;

        miniDetailsHeight = ResourceUtils.getDimensionFromResource(pageActivity, R.dimen.mini_details_height);
        // The base image properties use the panel height with auto-crop. bindMiniDetailsData adds
        // the URL type for each item.
        imageLoaderProps =
                ImageLoader.ImageProperties.builder()
                        .height(miniDetailsHeight)
                        .autoCrop(true)
                        .build();

        setupDebouncer();

        videoPlayer = new BackgroundAutoPlayVideoPlayer(
                getPageActivity(),
                settings,
                activityLifeCycleState,
                widgetViewHolder.binding.miniDetailsPlayer,
                widgetViewHolder.binding.backgroundImageSwitcher);
        videoPlayer.setAnimationsEnabled(true);
        // A preview plays once rather than looping.
        videoPlayer.setRepeatMode(false);

        // Unanimated, so the panel starts in place for the current nav mode.
        setTranslationY(false);

        bindMiniDetailsData();
        setContentTranslation();

        // Hides the container and all of its children from accessibility services.
        getContainer().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /**
     * Cancels first so that a bind queued with the old delay does not fire after the replacement.
     * For example, with accessibility on the delay becomes 500 ms instead of 750 ms.
     */
    private void setupDebouncer() {
        if (debouncer != null) {
            debouncer.cancel();
        }
        int delayMillis = DEBOUNCE_PERIOD_MILLIS;
        // Boolean.TRUE.equals treats a null state value as disabled.
        if (Boolean.TRUE.equals(appState.isAccessibilityEnabled.getValue())) {
            delayMillis = DEBOUNCE_PERIOD_A11Y_MILLIS;
        }
        Timber.d("Debounce delay: " + delayMillis);

        debouncer = new Debouncer(delayMillis);
    }

    @Override
    protected void attachAdditionalListeners() {
        super.attachAdditionalListeners();
        // Needs videoPlayer, which bind() creates.
        videoPlayer.addVideoPlaybackCallback(this);
        // Each observer is registered with this as owner, so detachAdditionalListeners can remove
        // them by owner.
        appState.isAccessibilityEnabled.observeWithLambda(getPageActivity(), this, enabled -> onAccessibilityStateChanged(enabled));

        miniDetailsState.currentMiniDetails.observeWithLambda(
            getPageActivity(), this, miniDetails -> onMiniDetailsChanged(miniDetails));
        categoryState.categoryNavMode.observeWithLambda(
            getPageActivity(), this, categoryNavMode -> onCategoryNavModeChanged(categoryNavMode));
    }

    @Override
    public void unbind() {
        // Cancelling before the player is set to null stops a queued bindMiniDetailsData from
        // running after release.
        super.unbind();
        if (debouncer != null) {
            debouncer.cancel();
        }
        debouncer = null;
        videoPlayer.release();
        videoPlayer = null;
    }
    @Override
    protected void detachAdditionalListeners() {
        super.detachAdditionalListeners();
        // Undoes each registration made in attachAdditionalListeners.
        videoPlayer.removeVideoPlaybackCallback(this);
        appState.isAccessibilityEnabled.removeLambdaObserverByOwner(this);
        miniDetailsState.currentMiniDetails.removeLambdaObserverByOwner(this);
        categoryState.categoryNavMode.removeLambdaObserverByOwner(this);
    }

    // ---
    // DATA LISTENERS

    private void onAccessibilityStateChanged(boolean isAccessibilityEnabled) {
        Timber.i("Accessibility changed: " + isAccessibilityEnabled);
        // Rebuilding the debouncer drops any pending bind and applies the new delay to later
        // selection changes.
        setupDebouncer();
    }

    @Override
    public void onVideoPlaying() {
        // Publishes playback state so other observers of miniDetailsState can react to a preview
        // playing.
        miniDetailsState.isVideoPreviewPlaying.setValue(true);
    }

    @Override
    public void onVideoStopped(BackgroundAutoPlayVideoPlayer.VideoPlaybackCallback.VideoStopReason reason) {
        miniDetailsState.isVideoPreviewPlaying.setValue(false);
    }

    /**
     * When the category nav mode changes, update the mini-details position
     */
    private void onCategoryNavModeChanged(CategoryNavMode ignored) {
        // Animated here, unlike the instant placement done in bind().
        setTranslationY(true);
        setContentTranslation();
    }

    /**
     * When mini-details changes, update the view
     */
    private void onMiniDetailsChanged(MiniDetails ignored) {
        // True only when the details switch between null and non-null. In that case the panel is
        // fading in or hidden, so there is nothing to wait for.
        boolean animateVisibility = bindVisibility();
        if (animateVisibility) {
            // The visibility changed, so bind the data right away.
            debouncer.cancel();
            bindMiniDetailsData();
        }
        else {
            // When moving the selection, immediately stop the video and then show the data after a short delay. This avoids displaying multiple videos when the user moves up/down the category list too quickly
            videoPlayer.stop();
            // The lambda reads state only when it runs, so it binds the latest selection rather
            // than the one that triggered it.
            debouncer.call(() -> {
                bindMiniDetailsData();
            });
        }
    }

    /**
     * Checks whether the visibility of the component has changed, and animate it.
     *
     * @return true if the visibility has changed, false if it remains the same.
     */
    private boolean bindVisibility() {
        // Compares the previously seen details with the state's current value and then records the
        // new value. Null to non-null fades in: a 250 ms delay, then 250 ms of fade. Non-null to
        // null hides at once. Any other pair returns false without animating.
        boolean animated = false;
        MiniDetails newMiniDetails = getCurrentMiniDetails();
        // Returns before recording the new value, so the comparison is made again on the next
        // change once a view holder exists.
        if (widgetViewHolder == null) {
            return false;
        }

        if (currentMiniDetails == null) {
            if (newMiniDetails != null) {
                getContainer()
                        .animate()
                        .alpha(1.0f)
                        .setDuration(DEFAULT_TRANSITION_ANIMATION_DURATION_MILLIS)
                        .setStartDelay(DEFAULT_TRANSITION_ANIMATION_DURATION_MILLIS)
                        .withLayer()
                        .start();

                // Reset the start delay so later animations are not delayed.
                getContainer().animate().setStartDelay(0);
                animated = true;
            }
        }
        else {
            if (newMiniDetails == null) {
                getContainer().animate()
                        .setDuration(0)
                        .setStartDelay(0)
                        .alpha(0f)
                        .withLayer()
                        .start();
                animated = true;
            }
        }
        // Stored here rather than in bindMiniDetailsData, so the next call compares against this
        // value even if the data bind is still debounced.
        currentMiniDetails = newMiniDetails;
        if (currentMiniDetails == null) {
            // With nothing selected, no preview keeps playing behind the hidden panel.
            videoPlayer.stop();
        }
        return animated;
    }
    /**
     * Reads state at call time and does nothing without a view holder or details. Each section
     * hides its own views when its data is missing.
     */
    private void bindMiniDetailsData() {
        MiniDetails miniDetails = getCurrentMiniDetails();
        if (widgetViewHolder == null || miniDetails == null) {
            return;
        }

        String videoUrl = miniDetails.getVideoUrl();
        String backgroundImageUrl = miniDetails.getBackgroundImage();

        // The gradient only shows when there is an image or video under it.
        if (Strings.isNullOrEmpty(videoUrl) && Strings.isNullOrEmpty(backgroundImageUrl)) {
            widgetViewHolder.binding.miniDetailsGradient.setVisibility(View.GONE);
        }
        else {
            widgetViewHolder.binding.miniDetailsGradient.setVisibility(View.VISIBLE);
        }

        if (!Strings.isNullOrEmpty(backgroundImageUrl)) {
            // Rebuilds the properties from the previous ones, changing only the URL type for this
            // item.
            imageLoaderProps = imageLoaderProps
                .toBuilder()
                .imageUrlType(miniDetails.getBackgroundImageUrlType())
                .build();
            ImageLoader.loadImageSwitcher(
                    pageActivity,
                    glideRequestListener,
                    widgetViewHolder.binding.backgroundImageSwitcher,
                    null,
                    miniDetails.getBackgroundImage(),
                    imageLoaderProps);
            // Flips the switcher to the view just loaded.
            widgetViewHolder.binding.backgroundImageSwitcher.showNext();
        } else{
            // Clears the switcher when the item has no background image.
            widgetViewHolder.binding.backgroundImageSwitcher.reset();
        }

        ViewUtils.showOrHideText(widgetViewHolder.binding.productDetailTitle, miniDetails.getTitle());
        bindProductDescription(widgetViewHolder.binding.productDetailDescription, miniDetails);
        bindPrimaryMetadataRow(miniDetails);
        bindSecondaryMetadataRow(miniDetails);
        // A video plays when a URL exists; otherwise any preview still running from an earlier
        // item is stopped.
        if (Strings.isNullOrEmpty(videoUrl)) {
            videoPlayer.stop();
        } else {
            videoPlayer.play(videoUrl);
        }
    }

    /**
     * Sets the Y position of the category nav and the mini-details component based on the current category nav mode
     *
     * @param animated true if the movement should be animated
     */
    private void setTranslationY(boolean animated) {
        // With no nav mode yet, the panel is left where it is.
        CategoryNavMode categoryNavMode = categoryState.categoryNavMode.getValue();

        if (categoryNavMode == null) {
            return;
        }

        // A duration of 0 applies the change immediately.
        int durationMs = animated ? DEFAULT_TRANSITION_ANIMATION_DURATION_MILLIS : 0;
        switch (categoryNavMode) {
            case NORMAL:
                //sets category mini detail position at normal when swapping pages and category nav state is normal.
                getContainer().animate()
                        .translationY(getMiniDetailsOffsetYCatNavNormal())
                        .setDuration(durationMs)
                        .withLayer()
                        .start();

                widgetViewHolder.binding.topGradient.setVisibility(View.VISIBLE);
                // A pivot of 0 keeps the container's top edge fixed while it shrinks.
                widgetViewHolder.binding.imageVideoContainer.setPivotY(0);
                // Only the height is scaled, to 85%; scaleX is left unchanged.
                widgetViewHolder.binding.imageVideoContainer.animate().scaleY(0.85f).setDuration(durationMs).withLayer().start();
                break;
            case COLLAPSED:
            case DISABLED:
                //sets category mini detail position as like full screen when swapping pages and category nav state is collapsed.
                getContainer().animate()
                        .translationY(0f)
                        .setDuration(durationMs)
                        .withLayer()
                        .start();

                widgetViewHolder.binding.topGradient.setVisibility(View.GONE);
                // Restores both axes to full size. The pivot set in NORMAL is not reset.
                widgetViewHolder.binding.imageVideoContainer.animate().scaleX(1f).scaleY(1f).withLayer().setDuration(durationMs).start();
            }
    }

    /**
     * A null mode counts as not gone.
     */
    private boolean isCategoryNavGone() {
        CategoryNavMode mode = categoryState.categoryNavMode.getValue();
        return mode == CategoryNavMode.COLLAPSED || mode == CategoryNavMode.DISABLED;
    }

    private int getMiniDetailsOffsetYCatNavNormal() {
        // Pixel sum of the breadcrumb block plus the nav height minus its margin. For example,
        // breadcrumb 40, top margin 16, nav 100, nav margin 20 and component margin 8 give 40 + 16
        // + 80 + 8 = 144.
        return categoryBreadCrumbHeight + categoryBreadCrumbMarginTop + (categoryNavHeight - categoryNavMargin) + (categoryComponentMargin);
    }
    /**
     * Adjusts the translation of mainContent throughout category page to give consistent padding above contentText for collapsed and normal category nav state
     */
    private void setContentTranslation() {
        // With the nav gone, the content moves by breadcrumb top margin + height + component
        // margin. Otherwise it moves by twice the component margin. For example, values 16, 40 and
        // 8 give 64 when gone and 16 in normal mode.
        int defaultContentVariance = 2;
        // Breadcrumb top margin + breadcrumb height is the user-facing default when there is nothing above the breadcrumb.
        int defaultTranslation = categoryBreadCrumbMarginTop + categoryBreadCrumbHeight;
        int contentTranslation;
        if (isCategoryNavGone()) {
            contentTranslation = defaultTranslation + categoryComponentMargin;
        } else {
            contentTranslation = categoryComponentMargin * defaultContentVariance;
        }
        // An unchanged target starts no new animation.
        if (currentContentTranslationY == contentTranslation) {
            return;
        }
        currentContentTranslationY = contentTranslation;
        // Always animated, even when called from bind().
        widgetViewHolder.binding.miniDetailsMainContent.animate()
                .setDuration(DEFAULT_TRANSITION_ANIMATION_DURATION_MILLIS)
                .translationY(contentTranslation)
                .start();
    }

    private MiniDetails getCurrentMiniDetails() {
        // Live value from shared state, which can differ from currentMiniDetails while a bind is
        // debounced.
        return miniDetailsState.currentMiniDetails.getValue();
    }

    private boolean isPrimaryMetadataRowAvailable(MiniDetails miniDetails) {
        // Checks only for null. An empty provider list still counts as available, leaving the row
        // visible while bindProviderIcons hides the icon group.
        return miniDetails.getAgeRating() != null
            || miniDetails.getMetacritic() != null
            || miniDetails.getProviderIcons() != null
            || miniDetails.getStarRating() != null;
    }

    private void bindPrimaryMetadataRow(MiniDetails miniDetails) {
        if (!isPrimaryMetadataRowAvailable(miniDetails)) {
            widgetViewHolder.binding.primaryMetadataRow.setVisibility(View.GONE);
            return;
        }

        // Each part hides its own view when its data is missing, so the row can be visible with
        // only some parts showing.
        bindStarRating(miniDetails);
        bindMetacritic(pageActivity, miniDetails);
        bindMaturityRating(pageActivity, miniDetails);
        bindProviderIcons(pageActivity, widgetViewHolder.binding.providers, miniDetails);

        widgetViewHolder.binding.primaryMetadataRow.setVisibility(View.VISIBLE);
    }

    private boolean isSecondaryMetadataRowAvailable(MiniDetails miniDetails) {
        // Same null-only test as the primary row: empty lists still make the row visible.
        return miniDetails.getGenres() != null
            || miniDetails.getGameModes() != null;
    }

    private void bindSecondaryMetadataRow(MiniDetails miniDetails) {
        if (!isSecondaryMetadataRowAvailable(miniDetails)) {
            widgetViewHolder.binding.secondaryMetadataRow.setVisibility(View.GONE);
            return;
        }

        bindGameTags(pageActivity, widgetViewHolder.binding.productDetailGameModeTags, miniDetails);
        bindGenreTags(widgetViewHolder.binding.productDetailGenreTags, miniDetails);

        widgetViewHolder.binding.secondaryMetadataRow.setVisibility(View.VISIBLE);
    }

    private void bindProductDescription(TextView descriptionView, MiniDetails miniDetails) {
        String description = miniDetails.getDescription();
        if (StringUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
            return;
        }

        // Newlines become spaces so that the line limit applies to wrapped text, not to forced
        // breaks.
        description = description.replace("\n", " ");
        ViewUtils.showOrHideText(descriptionView, description);

        // Starts at 2 lines and gains one for each missing metadata row. With both rows missing,
        // the limit is 4.
        int maxLines = 2;
        if (!isPrimaryMetadataRowAvailable(miniDetails)) {
            maxLines++;
        }
        if (!isSecondaryMetadataRowAvailable(miniDetails)) {
            maxLines++;
        }
        descriptionView.setMaxLines(maxLines);
    }

    private void bindStarRating(MiniDetails miniDetails) {
        ViewCategoryMiniDetailBinding binding = widgetViewHolder.binding;

        StarRating starRating = miniDetails.getStarRating();
        if (starRating == null) {
            binding.starRatingContainer.setVisibility(View.GONE);
            return;
        }

        binding.starRatingContainer.setVisibility(View.VISIBLE);
        // The star count and a half-star flag are passed together to the rating view.
        binding.starRatingView.setStarRating(starRating.getStarCount(), starRating.isHalfStar());
        ViewUtils.setText(binding.starRatingReviewerCount, starRating.getReviewCountText());
    }

    private void bindMetacritic(PageActivity pageActivity, MiniDetails miniDetails) {
        ViewCategoryMiniDetailBinding binding = widgetViewHolder.binding;

        Metacritic metacritic = miniDetails.getMetacritic();
        if (metacritic == null) {
            binding.metacritic.getRoot().setVisibility(View.GONE);
            return;
        }

        binding.metacritic.getRoot().setVisibility(View.VISIBLE);

        ImageLoader.loadImage(pageActivity,
            binding.metacritic.logo, metacritic.getLogoMobile());

        ViewUtils.setText(binding.metacritic.score, metacritic.getScore());
        try {
            // Color.parseColor throws on a missing or malformed value. The exception is only
            // logged, and the score keeps whatever background it had before.
            binding.metacritic.score.setBackgroundColor(Color.parseColor(metacritic.getColor()));
        } catch (Exception ex) {
            Timber.e(ex, "Invalid color received %s", metacritic.getColor());
        }
    }

    /**
     * Populate maturity rating data if any is available, otherwise hide the view
     */
    private void bindMaturityRating(GlideImageScope activity, MiniDetails miniDetails) {
        // The container is hidden when there is no rating or when the rating has neither text nor
        // an image.
        ViewCategoryMiniDetailBinding binding = widgetViewHolder.binding;
        AgeRating ageRating = miniDetails.getAgeRating();
        if (ageRating == null) {
            binding.ageRatingContainer.setVisibility(View.GONE);
            return;
        }

        String ratingImageUrl = ageRating.getCategoryImageUrlMobile();
        // A blank mobile URL, including one of only whitespace, falls back to the general category
        // image.
        if (StringUtils.isBlank(ratingImageUrl)) {
            ratingImageUrl = ageRating.getCategoryImageUrl();
        }

        // An image alone or text alone is enough to show the container.
        boolean hasCategoryImageOrText = !Strings.isNullOrEmpty(ageRating.getCategoryText()) ||
            !Strings.isNullOrEmpty(ratingImageUrl);
        if (!hasCategoryImageOrText) {
            binding.ageRatingContainer.setVisibility(View.GONE);
            return;
        }

        binding.ageRatingContainer.setVisibility(View.VISIBLE);
        if (Strings.isNullOrEmpty(ratingImageUrl)) {
            widgetViewHolder.binding.ageRatingIcon.setVisibility(View.GONE);
        } else {
            // explicitly clearing drawable to avoid the drawable from the previous item being displayed
            widgetViewHolder.binding.ageRatingIcon.setImageDrawable(null);
            widgetViewHolder.binding.ageRatingIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(activity, widgetViewHolder.binding.ageRatingIcon, ratingImageUrl);
        }
        // Shows or hides the text independently of the icon.
        ViewUtils.showOrHideText(widgetViewHolder.binding.ageRatingText, ageRating.getCategoryText());
    }

    private void bindProviderIcons(GlideImageScope activity, ViewGroup parent, MiniDetails miniDetails) {
        List<String> providerIcons = miniDetails.getProviderIcons();
        if (CollectionUtils.isEmpty(providerIcons)) {
            parent.setVisibility(View.GONE);
            return;
        }

        // Clears earlier icons so that rebinding for a new item does not add to the previous list.
        parent.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        for (String iconUrl : providerIcons) {
            // Inflated without attaching, then added explicitly after the image load starts.
            ImageView imageView = (ImageView)inflater.inflate(R.layout.view_provider_icon, parent, false);
            ImageLoader.loadImage(activity, imageView, iconUrl);
            parent.addView(imageView);
        }
        parent.setVisibility(View.VISIBLE);
    }

    private void bindGameTags(GlideImageScope activity, ViewGroup container, MiniDetails miniDetails) {
        List<GameMode> gameModes = miniDetails.getGameModes();
        if (CollectionUtils.isEmpty(gameModes)) {
            container.setVisibility(View.GONE);
            return;
        }

        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // The index is kept so that each tag's background can depend on its position.
        for (int i = 0; i < gameModes.size(); i++) {
            GameMode gameMode = gameModes.get(i);
            View view = inflater.inflate(R.layout.product_details_game_mode_tag, container, false);

            TextView textView = view.findViewById(R.id.text);
            // Limits each tag label to one line, ending in an ellipsis when cut.
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            ViewUtils.setText(textView, gameMode.getText());

            ImageView imageView = view.findViewById(R.id.icon);
            if (Strings.isNullOrEmpty(gameMode.getIcon())) {
                imageView.setVisibility(View.GONE);
            }
            else {
                ImageLoader.loadImage(activity, imageView, gameMode.getIcon());
                imageView.setVisibility(View.VISIBLE);
            }

            // Shape depends on position: a lone tag is rounded on both ends, the first is left,
            // the last is right, and the rest are center. With three modes the result is left,
            // center, right.
            if (gameModes.size() == 1) {
                view.setBackgroundResource(R.drawable.product_detail_game_mode_tag_background_single);
            } else if (i == 0) {
                view.setBackgroundResource(R.drawable.product_detail_game_mode_tag_background_left);
            } else if (i + 1 >= gameModes.size()) {
                view.setBackgroundResource(R.drawable.product_detail_game_mode_tag_background_right);
            } else {
                view.setBackgroundResource(R.drawable.product_detail_game_mode_tag_background_center);
            }
            container.addView(view);
        }
        container.setVisibility(View.VISIBLE);
    }

    private void bindGenreTags(ViewGroup container, MiniDetails miniDetails) {
        List<String> genres = miniDetails.getGenres();
        if (CollectionUtils.isEmpty(genres)) {
            container.setVisibility(View.GONE);
            return;
        }

        // Removes earlier tags so a rebind replaces them rather than adding to them.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (String genreText : genres) {
            TextView view = (TextView)inflater.inflate(R.layout.product_details_genre_tag, container, false);
            ViewUtils.setText(view, genreText);
            container.addView(view);
        }
        container.setVisibility(View.VISIBLE);
    }

    // ---
    // Glide listener

    private final ImageLoader.GlideRequestListener<Drawable> glideRequestListener =
            new ImageLoader.GlideRequestListener<Drawable>() {
                // Records the failing model in a crash-reporting breadcrumb and the log, then
                // returns the base listener's result.
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    GHSentry.addBreadcrumb(String.format("Failed to load url: %s", model));
                    Timber.e(e, "Failed to load mini details image.");
                    return super.onLoadFailed(e, model, target, isFirstResource);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide set the drawable on its target as usual.
                    return false;
                }
            };


    // ---
    // MAIN CREATION METHOD

    @Override
    public ViewHolder createViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parentView,
            boolean isOnlyWidget,
            WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        // The binding is attached to the parent only when isOnlyWidget is true.
        ViewCategoryMiniDetailBinding binding = ViewCategoryMiniDetailBinding.inflate(inflater, parentView, isOnlyWidget);
        return new ViewHolder(binding);
    }

    /**
     * Wraps a binding the caller already built, without inflating anything.
     */
    public ViewHolder createViewHolder(ViewCategoryMiniDetailBinding binding) {
            return new ViewHolder(binding);
    }
}
