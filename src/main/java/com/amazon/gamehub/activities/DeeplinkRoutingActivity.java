/*
 * Routes incoming gamehub deeplink URIs to screens. onStart hands the launching intent to
 * handleIntent, which matches the URI path against a static UriMatcher and calls the handler for
 * that path. Each handler reads query parameters, then either starts a target activity or hands
 * off to a helper, and records a visit in RecentsManager. When a handler reports success, the ref
 * and source tags are counted as metrics; any failure or exception finishes the activity.
 * Dependencies are injected inside handleIntent after the intent and URI checks, so handlers only
 * run once their injected fields are set.
 */
package com.amazon.gamehub.activities;

import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;

import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.proxy.model.page.PageContext;
import com.amazon.gamehub.recents.RecentsManager;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.utils.ActivityUtils;
import com.amazon.gamehub.utils.ProductProviderLaunchHelper;
import com.amazon.gamehub.utils.VideoUrlDeeplinkHelper;
import com.amazon.gamehub.widgets.actions.ActionTarget;
import com.amazon.gamehub.widgets.actions.DeeplinkControllerSettingsAction;
import com.google.common.base.Strings;

import javax.inject.Inject;

import lombok.Builder;
import lombok.Data;
import timber.log.Timber;

/**
 * Supported deeplink paths under the authority com.amazon.gamehub:
 *
 * home, browse
 * detail?pid=...[&priorityProviderId=...[&autoLaunchPriorityProvider=true]]
 * launch?pid=...&providerId=...
 * dialog?pageType=...&pageId=...
 * controllersettings
 * videoplayer?videoUrl=...
 */
public class DeeplinkRoutingActivity extends GameHubActivity {

    /**
     * Every path in URI_MATCHER is registered under this authority, so a URI with any other
     * authority takes the no-match branch.
     */
    private static final String AUTHORITY_GAMEHUB = "com.amazon.gamehub";

    private static final String PARAM_PRODUCT_ID = "pid";
    private static final String PARAM_PROVIDER_ID = "providerId";
    private static final String PARAM_NEW_TASK = "newTask";
    private static final String PARAM_REF_TAG = "ref";
    private static final String PARAM_SOURCE_TAG = "source";
    private static final String PARAM_PAGE_TYPE = "pageType";
    private static final String PARAM_PAGE_ID = "pageId";
    private static final String PARAM_VIDEO_URL = "videoUrl";

    // Provider passed on to the detail page as the priority provider
    private static final String PARAM_PRIORITY_PROVIDER_ID = "priorityProviderId";

    // Launches the priority provider directly instead of opening the detail page
    private static final String PARAM_PRIORITY_PROVIDER_AUTO_LAUNCH = "autoLaunchPriorityProvider";

    /**
     * Match codes returned by URI_MATCHER. HOME and BROWSE share one handler.
     */
    private static final int HOME = 1;
    private static final int BROWSE = 2;
    private static final int DETAIL = 3;
    private static final int LAUNCH = 4;
    private static final int DIALOG = 5;
    private static final int CONTROLLER_SETTINGS = 6;
    private static final int VIDEO_PLAYER = 7;


    /**
     * UriMatcher.NO_MATCH (-1) is returned for any unregistered path, such as detail/123, and
     * handleIntent treats that as an invalid deeplink.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static{
        URI_MATCHER.addURI(AUTHORITY_GAMEHUB, "home", HOME);
        URI_MATCHER.addURI(AUTHORITY_GAMEHUB, "browse", BROWSE);
        URI_MATCHER.addURI(AUTHORITY_GAMEHUB, "detail", DETAIL);
        URI_MATCHER.addURI(AUTHORITY_GAMEHUB, "launch", LAUNCH);
        URI_MATCHER.addURI(AUTHORITY_GAMEHUB, "dialog", DIALOG);
        URI_MATCHER.addURI(AUTHORITY_GAMEHUB, "controllersettings", CONTROLLER_SETTINGS);
        URI_MATCHER.addURI(AUTHORITY_GAMEHUB, "videoplayer", VIDEO_PLAYER);
    }

    /**
     * These fields are filled by getDependencyComponent().inject in handleIntent and are null
     * until then.
     */
    @Inject
    ProductProviderLaunchHelper productProviderLaunchHelper;
    @Inject
    RecentsManager recentsManager;
    @Inject
    VideoUrlDeeplinkHelper videoUrlDeeplinkHelper;

    private static final String DEBUG_ACTIVITY_CLASS = "com.amazon.gamehub.activities.DebugMainActivity";

    @Override
    protected void onStart() {
        super.onStart();

        // Only known deeplink flows are handled.
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        try {
            if (intent == null) {
                Timber.e("Deeplink intent was null.");
                ActivityUtils.finishActivity(this);
                return;
            }

            Uri uri = intent.getData();
            if (uri == null) {
                Timber.e("No URI found");
                ActivityUtils.finishActivity(this);
                return;
            }

            // Injection runs only after the null checks, so the early-finish paths above never
            // reach the injected fields.
            getDependencyComponent().inject(this);

            boolean handlerResult;
            // Only authority and path are matched. For example, authority com.amazon.gamehub with
            // path detail selects DETAIL, whatever query parameters follow.
            switch (URI_MATCHER.match(uri)) {
                case HOME:
                case BROWSE: {
                    handlerResult = handleBrowseRequest(uri);
                    break;
                }
                case DETAIL: {
                    handlerResult = handleDetailsRequest(uri);
                    break;
                }
                case LAUNCH: {
                    handlerResult = handleProviderLaunchRequest(uri);
                    break;
                }
                case DIALOG: {
                    handlerResult = handleDialogRequest(uri);
                    break;
                }
                case CONTROLLER_SETTINGS: {
                    handlerResult = handleControllerSettingsRequest(uri);
                    break;
                }
                case VIDEO_PLAYER: {
                    handlerResult = handleVideoPlayerRequest(uri);
                    break;
                }

                // An unmatched URI gets a Sentry breadcrumb and returns before the tag metrics, so
                // no ref or source count is recorded for it.
                default:
                    String breadcrumb = "Uri: " + uri;
                    GHSentry.addBreadcrumb(breadcrumb);
                    Timber.e("Invalid URI found in deeplink");
                    ActivityUtils.finishActivity(this);
                    return;
            }

            // Ref and source tags are counted only after a handler reports success.
            if (handlerResult) {
                processRefTag(uri);
                processSourceTag(uri);
            }
            else {
                String badUrl = uri.toString();
                Timber.e("Deeplink was not handled successfully: %s", badUrl);
                ActivityUtils.finishActivity(this);
            }
        } catch (Exception e) {
            Timber.e(e, "Failed to handle deeplink");
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * Finishes the activity whatever the action returns, and records a visit only on success. On a
     * false result, handleIntent calls finish a second time.
     */
    private boolean handleControllerSettingsRequest(Uri uri) {
        DeeplinkControllerSettingsAction controllerSettingsAction = new DeeplinkControllerSettingsAction(ActionTarget.DEEPLINK_CONTROLLER_SETTINGS);
        boolean handlerResult = controllerSettingsAction.execute(this, getIsNewTask(uri));
        ActivityUtils.finishActivity(this);
        if(handlerResult) {
            recentsManager.updateVisited();
        }
        return handlerResult;
}

    /**
     * Returns false without launching anything when pageType or pageId is missing or empty.
     */
    private boolean handleDialogRequest(Uri uri) {
        Intent intent = getDialogIntent(uri);

        if (intent == null) {
            return false;
        }

        launchIntent(uri, intent);
        recentsManager.updateVisited();
        return true;
    }

    private Intent getDialogIntent(Uri uri) {
        String pageType = uri.getQueryParameter(PARAM_PAGE_TYPE);
        String pageId = uri.getQueryParameter(PARAM_PAGE_ID);

        if (Strings.isNullOrEmpty(pageType) || Strings.isNullOrEmpty(pageId)) {
            Timber.e("PageType or PageId was null, cannot handle dialog deeplink.");
            return null;
        }

        PageContext pageContext = PageContext.builder().pageType(pageType).pageId(pageId).build();

        DialogOpenParams launchParams = DialogOpenParams.builder().pageContext(pageContext).build();

        return DialogActivity.create(this, launchParams);
    }

    /**
     * Always succeeds. HOME and BROWSE both open MainActivity with no parameters from the URI.
     */
    private boolean handleBrowseRequest(Uri uri) {
        Intent intent = getBrowseIntent();

        launchIntent(uri, intent);
        recentsManager.updateVisited();
        return true;
    }

    private Intent getBrowseIntent() {
        return new Intent(DeeplinkRoutingActivity.this, MainActivity.class);
    }

    /**
     * For detail?pid=p1&priorityProviderId=v2&autoLaunchPriorityProvider=true, provider v2 is
     * launched directly for p1. Without the flag, the detail page opens with v2 passed as its
     * priority provider. A missing pid returns false.
     */
    private boolean handleDetailsRequest(Uri uri) {
        DetailDeeplinkParams detailDeeplinkParams = parseDetailDeeplinkParams(uri);

        if (Strings.isNullOrEmpty(detailDeeplinkParams.getProductId())) {
            Timber.e("ProductId was null, cannot handle details deeplink.");
            return false;
        }

        boolean isNewTask = getIsNewTask(uri);

        // launch the priority provider directly if it is given and auto launch is requested
        if (!Strings.isNullOrEmpty(detailDeeplinkParams.getPriorityProviderId())) {
            if (detailDeeplinkParams.isAutoLaunchPriorityProvider()) {
                return executeProviderLaunchRequest(detailDeeplinkParams.getProductId(),
                        detailDeeplinkParams.getPriorityProviderId(),
                        detailDeeplinkParams.getRefMarkerOverride(),
                        isNewTask);
            }
        }

        // getDetailsIntent parses the same URI again, so it sees the same values as
        // detailDeeplinkParams above.
        Intent intent = getDetailsIntent(uri);

        launchIntent(intent, isNewTask);
        recentsManager.updateVisited();
        return true;
    }

    private Intent getDetailsIntent(Uri uri) {
        DetailDeeplinkParams detailDeeplinkParams = parseDetailDeeplinkParams(uri);
        DetailsPageParams detailsPageParams = DetailsPageParams.builder()
            .productId(detailDeeplinkParams.getProductId())
            .priorityProviderId(detailDeeplinkParams.getPriorityProviderId())
            .refMarkerOverride(detailDeeplinkParams.getRefMarkerOverride())
            .build();
        return DetailPageActivity.create(this, detailsPageParams);
    }

    /**
     * Both providerId and pid must be present and non-empty. The ref marker and newTask flag are
     * read first but are used only when that check passes.
     */
    private boolean handleProviderLaunchRequest(Uri uri) {
        String providerId = uri.getQueryParameter(PARAM_PROVIDER_ID);
        String productId = uri.getQueryParameter(PARAM_PRODUCT_ID);
        String refMarkerOverride = getRefMarker(uri);
        boolean isNewTask = getIsNewTask(uri);

        if (Strings.isNullOrEmpty(providerId) || Strings.isNullOrEmpty(productId)) {
            Timber.e("Cannot generate provider launch intent, provider id: %s or product id: %s was empty.", providerId, productId);
            return false;
        }

        return executeProviderLaunchRequest(productId, providerId, refMarkerOverride, isNewTask);
    }

    /**
     * Reports success as soon as the request is handed to the helper; a visit is recorded after
     * that hand-off.
     */
    private boolean executeProviderLaunchRequest(String productId, String providerId, String refMarkerOverride, boolean isNewTask) {
        ProductProviderLaunchHelper.ProductProviderLaunchParams productProviderLaunchParameters =
                ProductProviderLaunchHelper.ProductProviderLaunchParams.builder().providerId(providerId)
                        .productId(productId)
                        .refMarkerOverride(refMarkerOverride)
                        .flagAsNewTask(isNewTask)
                        .build();

        productProviderLaunchHelper.execute(this, productProviderLaunchParameters);
        recentsManager.updateVisited();
        return true;
    }

    /**
     * Checks only that videoUrl is present and non-empty, and the helper receives the string as
     * given.
     */
    private boolean handleVideoPlayerRequest(Uri uri) {
        String videoUrl = uri.getQueryParameter(PARAM_VIDEO_URL);

        if (Strings.isNullOrEmpty(videoUrl)) {
            Timber.e("Could not play video, no url.");
            return false;
        }

        boolean isNewTask = getIsNewTask(uri);

        VideoUrlDeeplinkHelper.VideoUrlDeeplinkParams videoUrlDeeplinkParams =
                VideoUrlDeeplinkHelper.VideoUrlDeeplinkParams.builder().videoUrl(videoUrl).flagAsNewTask(isNewTask).build();

        videoUrlDeeplinkHelper.execute(this, videoUrlDeeplinkParams);
        recentsManager.updateVisited();
        return true;
    }

    private void launchIntent(Uri uri, Intent intent) {
        boolean isNewTask = getIsNewTask(uri);
        launchIntent(intent, isNewTask);
    }

    /**
     * Finishes the routing activity right after starting the target, so it does not stay in the
     * back stack.
     */
    private void launchIntent(Intent intent, boolean isNewTask) {
        if (isNewTask) {
            ActivityUtils.flagIntentAsNewTask(intent);
        }
        ActivityUtils.startActivity(this, intent);
        ActivityUtils.finishActivity(this);
    }


    /**
     * A missing or empty ref is counted under the null-ref metric. A present ref is counted under
     * the same source metric that processSourceTag uses, so a URI carrying both ref and source
     * increments that metric once for each value.
     */
    private void processRefTag(Uri uri) {
        String refTagParam = uri.getQueryParameter(PARAM_REF_TAG);
        if (Strings.isNullOrEmpty(refTagParam)) {
            MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_DEEPLINK_REF_NULL, refTagParam);
        } else {
            MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_DEEPLINK_SOURCE, refTagParam);
        }
    }

    private void processSourceTag(Uri uri) {
        String sourceTagParam = uri.getQueryParameter(PARAM_SOURCE_TAG);
        if (!Strings.isNullOrEmpty(sourceTagParam)) {
            MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_DEEPLINK_SOURCE, sourceTagParam);
        }
    }

    /**
     * autoLaunchPriorityProvider defaults to false. Uri.getBooleanQueryParameter reads "false" or
     * "0" as false and any other present value as true.
     */
    private DetailDeeplinkParams parseDetailDeeplinkParams(Uri uri) {
        String productId = uri.getQueryParameter(PARAM_PRODUCT_ID);
        String priorityProviderId = uri.getQueryParameter(PARAM_PRIORITY_PROVIDER_ID);
        boolean autoLaunch = uri.getBooleanQueryParameter(PARAM_PRIORITY_PROVIDER_AUTO_LAUNCH, false);
        String refMarkerOverride = getRefMarker(uri);

        return DetailDeeplinkParams.builder()
                .productId(productId)
                .priorityProviderId(priorityProviderId)
                .autoLaunchPriorityProvider(autoLaunch)
                .refMarkerOverride(refMarkerOverride)
                .build();
    }

    /**
     * source takes priority over ref. For example, ref=a&source=b gives "b", ref=a alone gives
     * "a", and neither gives null.
     */
    private String getRefMarker(Uri uri) {
        String refMarkerOverride = uri.getQueryParameter(PARAM_SOURCE_TAG);
        if (!Strings.isNullOrEmpty(refMarkerOverride)) {
            return refMarkerOverride;
        }

        return uri.getQueryParameter(PARAM_REF_TAG);
    }

    /**
     * Defaults to true, so only newTask=false or newTask=0 keeps the target in the current task.
     */
    private boolean getIsNewTask(Uri uri) {
        return uri.getBooleanQueryParameter(PARAM_NEW_TASK, true);
    }

    /**
     * Holds the parsed detail parameters. The string fields are null when their query parameter is
     * absent.
     */
    @Data
    @Builder
    private static class DetailDeeplinkParams {
        private final String productId;
        private final String priorityProviderId;
        private final boolean autoLaunchPriorityProvider;
        private final String refMarkerOverride;
    }
}
