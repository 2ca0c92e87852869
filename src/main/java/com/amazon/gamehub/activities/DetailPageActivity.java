/*
 * Product detail screen that turns the launch parameters into a single page request, then shows
 * the widgets of the returned page over a background image or trailer video. onCreate checks the
 * parameters carried in the Intent, builds the request and wires up the grid, adapter and
 * background video player. It also subscribes to trailer state so that a new trailer URL starts
 * playback and a finished trailer stops it. The overridden page hooks receive the result: success
 * fills the adapter from the main content group, and failure triggers a connectivity check.
 */
package com.amazon.gamehub.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewSwitcher;

import com.airbnb.lottie.LottieAnimationView;
import com.amazon.gamehub.R;
import com.amazon.gamehub.adapters.WidgetAdapter;
import com.amazon.gamehub.contextmenu.ContextMenuFactory;
import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.proxy.api.GetPageRequest;
import com.amazon.gamehub.proxy.model.page.AnalyticsContext;
import com.amazon.gamehub.proxy.model.page.PageContext;
import com.amazon.gamehub.proxy.model.page.PageType;
import com.amazon.gamehub.settings.SystemSettings;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.TrailerState;
import com.amazon.gamehub.utils.ActivityUtils;
import com.amazon.gamehub.utils.ImageLoader;
import com.amazon.gamehub.video.BackgroundAutoPlayVideoPlayer;
import com.amazon.gamehub.views.GHVerticalGridView;
import com.amazon.gamehub.widgets.Page;
import com.amazon.gamehub.widgets.PageMemberGroup;
import com.amazon.gamehub.widgets.SupportedPageMemberGroup;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.google.common.base.Strings;

import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The injected fields stay null until getDependencyComponent().inject(this) runs in onCreate.
 */
public class DetailPageActivity extends PageActivity {

    @Inject ActivityState activityLifeCycleState;
    @Inject ContextMenuFactory contextMenuFactory;
    @Inject TrailerState trailerState;
    @Inject SystemSettings settings;

    /**
     * Intent extra key under which create stores the parcelable DetailsPageParams and onCreate
     * reads them back.
     */
    public static final String EXTRA_DETAILS_PAGE_PARAMS = "com.amazon.gamehub.extra.DETAIL_PAGE_PARAMS";

    /**
     * Built once in onCreate and returned by getPageRequest; it stays null before then.
     */
    private GetPageRequest getPageRequest;

    private View backgroundImageScrim;
    private ViewSwitcher backgroundImageSwitcher;
    private LottieAnimationView loadingIndicator;
    private GHVerticalGridView mainContent;

    private BackgroundAutoPlayVideoPlayer videoPlayer;

    private WidgetAdapter widgetAdapter;

    /**
     * Runs when a background image has loaded. It advances the switcher to its next child so the
     * new image replaces the old one, and makes the scrim visible the first time.
     */
    private final ImageLoader.GlideRequestListener<Drawable> glideRequestListener = new ImageLoader.GlideRequestListener<Drawable>() {
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            if (backgroundImageSwitcher != null) {
                backgroundImageSwitcher.showNext();
            }
            if (backgroundImageScrim.getVisibility() != View.VISIBLE) {
                backgroundImageScrim.setVisibility(View.VISIBLE);
            }

            return false;
        }
    };

    /**
     * Context and params are not checked here; onCreate rejects null or empty params when the
     * screen starts.
     */
    public static Intent create(Context context, DetailsPageParams detailsPageParams) {

        final Intent intent = new Intent(context, DetailPageActivity.class);
        intent.putExtra(EXTRA_DETAILS_PAGE_PARAMS, detailsPageParams);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come before the settings, activity state and trailer state are passed
        // to the video player and observers below.
        getDependencyComponent().inject(this);

        Intent intent = getIntent();
        DetailsPageParams detailsPageParams = intent.getParcelableExtra(EXTRA_DETAILS_PAGE_PARAMS);

        // Valid when the params exist and at least one of the three identifiers is non-empty; for
        // example, an empty ASIN and product id with a token "t" still pass.
        final boolean hasValidDetailsPageParams =
                detailsPageParams != null &&
                (!Strings.isNullOrEmpty(detailsPageParams.getAsin()) || !Strings.isNullOrEmpty(detailsPageParams.getProductId()) || !Strings.isNullOrEmpty(detailsPageParams.getServiceToken()));

        if (!hasValidDetailsPageParams) {
            throw new IllegalStateException("DetailPageActivity requires valid detailsPageParams");
        }

        // Done before setContentView, so an invalid launch throws before any layout is inflated.
        this.getPageRequest = createGetPageRequest(detailsPageParams);

        if (this.getPageRequest == null) {
            throw new IllegalStateException("DetailPageActivity requires valid detailsPageParams");
        }

        setContentView(R.layout.activity_detail_page);

        backgroundImageScrim = findViewById(R.id.background_image_scrim);
        backgroundImageSwitcher = findViewById(R.id.background_image_switcher);
        mainContent = findViewById(R.id.main_content);
        loadingIndicator = findViewById(R.id.loading_indicator);

        widgetAdapter = new WidgetAdapter(this);
        // This grid's adapter gets its own view pool rather than the shared one.
        widgetAdapter.setUseSharedRecycledViewPool(false);
        mainContent.setAdapter(widgetAdapter);

        // Plays trailers behind the main grid, using the background image switcher's container as
        // its image area.
        videoPlayer = new BackgroundAutoPlayVideoPlayer(
                this,
                settings,
                activityLifeCycleState,
                findViewById(R.id.background_video_player),
                findViewById(R.id.background_image_switcher_container),
                mainContent);
        videoPlayer.setAnimationsEnabled(true);
        videoPlayer.setRepeatMode(false);
        videoPlayer.setResetOnActivityStop(true);
        videoPlayer.setPauseOnScroll(true);
        // Observing with the activity as lifecycle owner delivers changes only while the screen is
        // active and drops the observers on destroy.
        trailerState.trailerUrl.observe(this, this::onTrailerVideoChanged);
        trailerState.trailerPlayed.observe(this, this::onTrailerVideoPlayed);

        MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_DETAIL_PAGE_CREATED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_DETAIL_PAGE_RESUMED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player built in onCreate; this runs only if onCreate got that far, since
        // onCreate throws earlier on bad params.
        videoPlayer.release();
    }

    @Override
    protected LottieAnimationView getLoadingIndicator() {
        return loadingIndicator;
    }

    /**
     * A non-empty service token wins and is sent on its own. Otherwise the product id is used as
     * the page id, with the ASIN as a fallback. For example, token "", product id "" and ASIN "X"
     * give a product-detail page context with id "X". The method returns null only when all three
     * are empty.
     */
    protected static GetPageRequest createGetPageRequest(DetailsPageParams detailsPageParams) {
        final String serviceToken = detailsPageParams.getServiceToken();
        if (!Strings.isNullOrEmpty(serviceToken)) {
            return GetPageRequest.builder()
                    .serviceToken(serviceToken)
                    .isRequiredRequest(true)
                    .build();
        } else {
            String pageId = detailsPageParams.getProductId();
            if (Strings.isNullOrEmpty(pageId)) {
                pageId = detailsPageParams.getAsin();
            }

            if (Strings.isNullOrEmpty(pageId)) {
                Timber.e("Invalid GetPageRequest, no page identifier found");
                return null;
            }

            // Stays null unless a ref marker override is given, and is passed to the builder as
            // null in that case.
            AnalyticsContext analyticsContext = null;
            final String refMarkerOverride = detailsPageParams.getRefMarkerOverride();
            if (!Strings.isNullOrEmpty(refMarkerOverride)) {
                analyticsContext = AnalyticsContext.builder()
                        .refMarkerOverride(refMarkerOverride)
                        .build();
            }

            final PageContext pageContext = PageContext.builder()
                    .pageId(pageId)
                    .pageType(PageType.PRODUCT_DETAIL_GAMEHUB.getValue())
                    .build();

            return GetPageRequest.builder()
                    .analyticsContext(analyticsContext)
                    .pageContext(pageContext)
                    .isRequiredRequest(true)
                    .build();
        }
    }

    @Override
    void onPageSucceeded(Page page) {
        // The page result can arrive after the activity is finishing or destroyed.
        if (!ActivityUtils.isValidActivity(this)) {
            // skip further ui operations if the activity is no longer valid
            return;
        }

        final Map<String, PageMemberGroup> pageMemberGroups = page.getPageMemberGroups();
        // Only the main content group is used; any other groups in the page are ignored.
        PageMemberGroup pageMemberGroup = pageMemberGroups.get(SupportedPageMemberGroup.MAIN_CONTENT.getKey());

        // A page without a main content group is handled the same way as a failed load.
        if (pageMemberGroup == null) {
            onPageFailed();
            return;
        }

        // Replaces the whole widget list rather than appending to it.
        widgetAdapter.replaceWidgets(pageMemberGroup.getWidgets());
    }

    @Override
    void onPageFailed() {
        // check connectivity because we're currently unable to obtain a valid page result
        networkChecker.checkForNormalConnectivity();
    }

    @Override
    public void applyBackground(String url) {
        // The image is requested at the downscaled screen size, so it fills the background.
        final ImageLoader.ImageProperties imageProperties = ImageLoader.ImageProperties.builder()
                .height(DeviceInfoClient.getScreenHeightDownscaled())
                .width(DeviceInfoClient.getScreenWidthDownscaled())
                .build();

        ImageLoader.loadImageSwitcher(
                this,
                glideRequestListener,
                backgroundImageSwitcher,
                null,
                url,
                imageProperties);
    }

    /**
     * Each new trailer URL from TrailerState is handed straight to the player.
     */
    private void onTrailerVideoChanged(String videoUrl) {
        videoPlayer.play(videoUrl);
    }

    private void onTrailerVideoPlayed(Boolean trailerPlayed) {
        // Only a true value stops playback; false leaves the player as it is.
        if (trailerPlayed) {
            videoPlayer.stop();
        }
    }

    @Override
    GetPageRequest getPageRequest() {
        return getPageRequest;
    }

    /**
     * Any menu-button press that reaches this point opens a new context menu for this screen.
     */
    @Override
    protected void onUnhandledMenuButtonPress() {
        contextMenuFactory.create(this).show();
    }
}
