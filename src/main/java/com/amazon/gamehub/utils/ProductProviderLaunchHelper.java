/*
 * Turns a product id and an optional provider id into either a direct launch of that provider or a
 * fallback to the product details page, and then closes the calling activity. execute builds a
 * details-page request with createGetPageRequest and sends it through the injected
 * ServiceRequestExecutor. In the success callback, executeAutoLaunchProvider tries to run the
 * page's provider deeplink action, and only a true result closes the activity without opening the
 * details page. A missing product id closes the activity at once, and a failed request closes it
 * after a connectivity recheck.
 */
package com.amazon.gamehub.utils;

import static com.amazon.gamehub.utils.ActionUtils.findActionByType;
import static com.amazon.gamehub.utils.ActivityUtils.finishActivity;
import static com.amazon.gamehub.utils.ActivityUtils.flagIntentAsNewTask;
import static com.amazon.gamehub.utils.ActivityUtils.isValidActivity;
import static com.amazon.gamehub.utils.ActivityUtils.startActivity;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.amazon.gamehub.activities.DetailPageActivity;
import com.amazon.gamehub.activities.DetailsPageParams;
import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.dagger.GameHubAppScope;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.api.GetPageRequest;
import com.amazon.gamehub.proxy.model.page.AnalyticsContext;
import com.amazon.gamehub.proxy.model.page.PageContext;
import com.amazon.gamehub.proxy.model.page.PageType;
import com.amazon.gamehub.proxy.tasks.GetPageCallback;
import com.amazon.gamehub.utils.network.NetworkChecker;
import com.amazon.gamehub.widgets.Page;
import com.amazon.gamehub.widgets.actions.ActionTarget;
import com.amazon.gamehub.widgets.actions.ProviderDeeplink;
import com.google.common.base.Strings;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.RequiredArgsConstructor;
import timber.log.Timber;

/**
 * Helper to execute game provider launches.
 */
@GameHubAppScope
@RequiredArgsConstructor
public class ProductProviderLaunchHelper {
    private final ServiceRequestExecutor serviceRequestExecutor;
    private final NetworkChecker networkChecker;

    public void execute(final GameHubActivity activity, final ProductProviderLaunchParams productProviderLaunchParams) {
        final GetPageRequest getPageRequest = createGetPageRequest(productProviderLaunchParams);

        // A null request means the product id was null or empty, so nothing is sent and the
        // activity is simply finished.
        if (getPageRequest == null) {
            Timber.e("Failed to create page request, finishing.");
            finishActivity(activity);

            return;
        }

        serviceRequestExecutor.executeGetPageAndRefreshAppAndFeatureConfigIfNecessary(getPageRequest, new GetPageCallback() {
            @Override
            public void onPageSucceeded(final Page page) {
                // The callback runs after the request completes, and the activity may be gone by
                // then; in that case nothing is launched or finished.
                if (!isValidActivity(activity)) {
                    return;
                }

                if (executeAutoLaunchProvider(activity, productProviderLaunchParams, page)) {
                    // Finish the transition off of the current activity since a provider launch was executed.
                    finishActivity(activity);

                    return;
                }

                // Something went wrong, fall back to the details page.
                Timber.i("Could not execute provider auto-launch, falling back to details page.");
                // The fallback passes the requested provider id as priorityProviderId and keeps
                // the same ref marker override, so the details page receives everything the launch
                // attempt had.
                Intent intent = DetailPageActivity.create(activity,
                        DetailsPageParams.builder()
                                .productId(productProviderLaunchParams.getProductId())
                                .priorityProviderId(productProviderLaunchParams.getProviderId())
                                .refMarkerOverride(productProviderLaunchParams.getRefMarkerOverride())
                                .build());

                // flagAsNewTask is read only here, so it affects just the fallback intent and not
                // the provider launch.
                if (productProviderLaunchParams.isFlagAsNewTask()) {
                    flagIntentAsNewTask(intent);
                }

                // The details page is started before the current activity is finished.
                startActivity(activity, intent);
                finishActivity(activity);
            }

            @Override
            public void onPageFailed() {
                Timber.e("GetPage failed, finishing.");

                // Force recheck the connection when the GetPage request fails.
                networkChecker.checkForNormalConnectivity();

                // Unlike the success path, this branch does not check isValidActivity before
                // finishing.
                finishActivity(activity);
            }
        });
    }

    /**
     * Create a request to get a page configured as a product details page.
     *
     * @param productProviderLaunchParams The parameters for the provider launch.
     * @return A get page request for a product details page. Null if invalid information is passed.
     */
    @Nullable
    protected static GetPageRequest createGetPageRequest(final ProductProviderLaunchParams productProviderLaunchParams) {
        final String productId = productProviderLaunchParams.getProductId();
        if (Strings.isNullOrEmpty(productId)) {
            Timber.e("Invalid GetPageRequest, no page identifier found");
            return null;
        }

        // Stays null when there is no ref marker override, so the request then carries no
        // analytics context at all.
        AnalyticsContext analyticsContext = null;
        final String refMarkerOverride = productProviderLaunchParams.getRefMarkerOverride();
        if (!Strings.isNullOrEmpty(refMarkerOverride)) {
            analyticsContext =
                    AnalyticsContext.builder()
                            .refMarkerOverride(refMarkerOverride)
                            .build();
        }

        // The product id doubles as the page id, typed as the gamehub product-detail page.
        final PageContext pageContext =
                PageContext.builder()
                        .pageId(productId)
                        .pageType(PageType.PRODUCT_DETAIL_GAMEHUB.getValue())
                        .build();

        // Only page-level actions are parsed, because the success callback reads nothing but
        // page.getActions() through executeAutoLaunchProvider.
        return GetPageRequest.builder()
                .analyticsContext(analyticsContext)
                .pageContext(pageContext)
                .isRequiredRequest(true)
                .shouldParsePageLevelActionsOnly(true)
                .build();
    }

    /**
     * Extract the provider deeplink launch action with the requested provider and execute it.
     *
     * @return True if a provider was found to be executed.
     */
    private static boolean executeAutoLaunchProvider(final GameHubActivity activity,
                                                     final ProductProviderLaunchParams productProviderLaunchParams,
                                                     final Page page) {
        // Without a requested provider there is nothing to match, so the caller falls back to the
        // details page.
        final String requestedProviderId = productProviderLaunchParams.getProviderId();
        if (Strings.isNullOrEmpty(requestedProviderId)) {
            return false;
        }

        // The cast assumes an action found under PROVIDER_DEEPLINK is a ProviderDeeplink.
        final ProviderDeeplink providerDeeplink = (ProviderDeeplink) findActionByType(
                page.getActions(), ActionTarget.PROVIDER_DEEPLINK);
        if (providerDeeplink == null) {
            return false;
        }

        // Objects.equals tolerates a null provider id on the action. For example, if the page
        // offers provider "a" but "b" was requested, this returns false and the details page is
        // shown instead.
        if (!Objects.equals(providerDeeplink.getProviderId(), requestedProviderId)) {
            return false;
        }

        // Ask the action to execute itself
        boolean executed = providerDeeplink.execute(activity);
        // A deeplink that reports it did not execute also leads to the details-page fallback.
        if (!executed) {
            return false;
        }
        return true;
    }

    /**
     * Immutable parameter holder with a builder, getters and value equality; productId is the only
     * field that createGetPageRequest requires to be non-empty.
     */
    @Builder
    @Data
    @AllArgsConstructor
    public static class ProductProviderLaunchParams {
        private final String productId;
        private final String providerId;
        private final boolean flagAsNewTask;
        private final String refMarkerOverride;
    }
}
