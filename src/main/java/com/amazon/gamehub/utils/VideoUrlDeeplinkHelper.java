package com.amazon.gamehub.utils;

import static com.amazon.gamehub.utils.ActionUtils.findActionByType;
import static com.amazon.gamehub.utils.ActivityUtils.finishActivity;
import static com.amazon.gamehub.utils.ActivityUtils.isValidActivity;

import androidx.annotation.Nullable;

import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.dagger.GameHubAppScope;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.api.GetPageRequest;
import com.amazon.gamehub.proxy.model.page.PageContext;
import com.amazon.gamehub.proxy.model.page.PageType;
import com.amazon.gamehub.proxy.tasks.GetPageCallback;
import com.amazon.gamehub.utils.network.NetworkChecker;
import com.amazon.gamehub.widgets.Page;
import com.amazon.gamehub.widgets.actions.ActionTarget;
import com.amazon.gamehub.widgets.actions.ActivityAction;
import com.amazon.gamehub.widgets.actions.WatchVideoAction;
import com.google.common.base.Strings;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.RequiredArgsConstructor;
import timber.log.Timber;

/**
 * Helper to execute video url deeplinks.
 */
@GameHubAppScope
@RequiredArgsConstructor
public class VideoUrlDeeplinkHelper {
    private final ServiceRequestExecutor serviceRequestExecutor;
    private final NetworkChecker networkChecker;

    /**
     * Asynchronous. Every path finishes this activity, except a success that arrives after the
     * activity is no longer valid.
     */
    public void execute(final GameHubActivity activity, final VideoUrlDeeplinkParams videoUrlDeeplinkParams) {
        final GetPageRequest getPageRequest = createGetPageRequest(videoUrlDeeplinkParams);

        // Null only when the video url is null or empty. Finish without a network call.
        if (getPageRequest == null) {
            Timber.e("Failed to create page request, finishing.");
            finishActivity(activity);

            return;
        }

        serviceRequestExecutor.executeGetPageAndRefreshAppAndFeatureConfigIfNecessary(getPageRequest, new GetPageCallback() {
            @Override
            public void onPageSucceeded(final Page page) {
                // The activity may be gone when the page returns. Then neither play nor finish.
                if (!isValidActivity(activity)) {
                    return;
                }

                // Whether or not a watch action was found and executed, the activity is finished
                // right after.
                executeWatchVideoAction(activity, videoUrlDeeplinkParams, page);

                // Finish the transition off of the current activity.
                finishActivity(activity);
            }

            @Override
            public void onPageFailed() {
                Timber.e("GetPage failed, finishing.");

                // Force recheck the connection when the GetPage request fails.
                networkChecker.checkForNormalConnectivity();

                // Finishes without checking whether the activity is still valid.
                finishActivity(activity);
            }
        });
    }

    /**
     * Create a request to get a video url player page.
     *
     * @param videoUrlDeeplinkParams The parameters used to execute the video url player
     * @return A get page request for a video url player page. Null if invalid information is passed.
     */
    @Nullable
    private static GetPageRequest createGetPageRequest(final VideoUrlDeeplinkParams videoUrlDeeplinkParams) {
        final String videoUrl = videoUrlDeeplinkParams.getVideoUrl();
        // Null and empty urls both end the flow before any request.
        if (Strings.isNullOrEmpty(videoUrl)) {
            Timber.e("Invalid GetPageRequest, no video url found");
            return null;
        }


        // The video url itself is the page id of a video-url player page.
        final PageContext pageContext = PageContext.builder()
                        .pageId(videoUrl)
                        .pageType(PageType.VIDEO_URL_PLAYER.getValue())
                        .build();

        // Unlike the product-launch request, no analytics context is sent. Only page-level actions
        // are parsed, since only page.getActions() is read.
        return GetPageRequest.builder()
                .pageContext(pageContext)
                .isRequiredRequest(true)
                .shouldParsePageLevelActionsOnly(true)
                .build();
    }

    /**
     * Extract the watch video action and execute it.
     *
     * @param activity               The activity to execute the action on.
     * @param videoUrlDeeplinkParams The parameters used to execute the video url player
     * @param page                   The page obj containing the watch video action.
     */
    private void executeWatchVideoAction(final GameHubActivity activity,
                                         final VideoUrlDeeplinkParams videoUrlDeeplinkParams,
                                         final Page page) {
        // Only the WATCH_VIDEO action is used. The new-task flag is handed to it rather than
        // applied here.
        final ActivityAction watchVideoAction = (WatchVideoAction) findActionByType(page.getActions(), ActionTarget.WATCH_VIDEO);
        if (watchVideoAction == null) {
            // A page without a watch action is only logged. The caller still finishes the
            // activity.
            Timber.e("Attempted to play unsupported video: %s", videoUrlDeeplinkParams.getVideoUrl());
            return;
        }

        watchVideoAction.execute(activity, videoUrlDeeplinkParams.isFlagAsNewTask());
    }

    @Builder
    @Data
    @AllArgsConstructor
    public static class VideoUrlDeeplinkParams {
        private final String videoUrl;
        private final boolean flagAsNewTask;
    }
}
