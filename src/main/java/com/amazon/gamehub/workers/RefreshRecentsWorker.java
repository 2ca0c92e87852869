/*
 * Refreshes or removes the GameHub recents card in the CDA store as background work scheduled
 * through WorkManager. The static schedule methods build a one-time request whose input data
 * carries a delete flag and, optionally, card ids. `doWork` reads that flag and takes one of two
 * branches. The delete branch removes the recents card and any listed cards. The update branch
 * fetches the recents page from the proxy, extracts the `RECENTS_TILE` presentation data as
 * `RecentsCardData` and pushes it with the last GameHub visit time, recording started, failure and
 * success metrics along the way.
 */
package com.amazon.gamehub.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.amazon.gamehub.cda.CdaClient;
import com.amazon.gamehub.dagger.BaseAppComponent;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.proxy.GHProxyClient;
import com.amazon.gamehub.proxy.api.GHResponse;
import com.amazon.gamehub.proxy.api.GetPageRequest;
import com.amazon.gamehub.proxy.api.GetPageResponse;
import com.amazon.gamehub.proxy.model.page.PageContext;
import com.amazon.gamehub.proxy.model.page.PageId;
import com.amazon.gamehub.proxy.model.page.PageMemberGroupResponse;
import com.amazon.gamehub.proxy.model.page.PageType;
import com.amazon.gamehub.proxy.model.page.WidgetResponse;
import com.amazon.gamehub.recents.RecentsSharedPrefs;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.utils.JsonUtils;
import com.amazon.gamehub.widgets.ClientPresentationType;
import com.amazon.gamehub.widgets.SupportedPageMemberGroup;
import com.amazon.gamehub.widgets.models.RecentsCardData;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class RefreshRecentsWorker extends Worker {
    /**
     * Built once and shared by every run; it asks for the recents widgets page type with the
     * default page id.
     */
    private static final GetPageRequest RECENTS_TILE_REQUEST = GetPageRequest.builder()
            .fallbackOnExpiredCacheEnabled(true)
            .pageContext(PageContext.builder()
                    .pageType(PageType.RECENTS_WIDGETS_GAMEHUB.getValue())
                    .pageId(PageId.DEFAULT.getValue())
                    .build())
            .build();
    private static final String KEY_FORCE_DELETE = "forceDelete";
    private static final String KEY_FORCE_DELETE_CARD_IDS = "forceDeleteCardIds";
    /**
     * Refresh and delete share this unique name and run one after another, in the order asked, so
     * neither cancels the other.
     */
    private static final String WORK_ID = "REFRESH_RECENTS_CARD_WORKER";
    /**
     * Initial delay for exponential backoff on retries.
     */
    private static final int BACK_OFF_DELAY_MILLIS = 5000;

    @Inject
    CdaClient cdaClient;

    @Inject
    GHProxyClient proxyClient;

    @Inject
    RecentsSharedPrefs recentsSharedPrefs;

    public RefreshRecentsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // Fields are injected here, so they are set before WorkManager calls `doWork`; the app
        // component must already exist when the worker is constructed.
        BaseAppComponent.get().inject(this);
    }

    @Override
    public Result doWork() {
        // Initialized before branching because both the delete and the update paths call
        // `cdaClient`.
        cdaClient.initialize();

        Data data = getInputData();
        // A missing flag reads as false, so a request with no input data performs an update.
        if (data.getBoolean(KEY_FORCE_DELETE, false)) {
            executeDelete();
        } else {
            executeUpdate();
        }

        return Result.success();
    }

    private void executeDelete() {
        Timber.i("Executing delete of recents card.");
        // The recents card is removed every time; the extra ids are removed only in addition to
        // it.
        cdaClient.removeRecentsCard();

        // `createWorkRequest` stores this array only for a non-empty id list, so it may be absent.
        String[] cardIds = getInputData().getStringArray(KEY_FORCE_DELETE_CARD_IDS);
        if (cardIds != null && cardIds.length > 0) {
            cdaClient.removeCards(Arrays.asList(cardIds));
        }
    }

    private void executeUpdate() {
        Timber.i("Updating/pushing recents card.");

        long gameHubLastVisitMillis = recentsSharedPrefs.getLastGameHubVisitedTimestamp();
        // A negative timestamp is read as "never visited"; this exit counts no metric at all, not
        // even started.
        if (gameHubLastVisitMillis < 0) {
            Timber.i("Gamehub never visited, returning.");
            return;
        }

        MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_REFRESH_RECENTS_STARTED);
        GHResponse<GetPageResponse> recentsTileResponse = proxyClient.getPage(RECENTS_TILE_REQUEST);
        // Each run past the visit check ends with exactly one failure or one success count unless
        // a call throws.
        if (recentsTileResponse.isFailed() || recentsTileResponse.isEmpty()) {
            Timber.e("PDS request for recents tile failed, not pushing tile.");
            MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_REFRESH_RECENTS_FAILURE);
            return;
        }

        RecentsCardData recentsCardData = getRecentCardData(recentsTileResponse);
        if (recentsCardData == null) {
            // The raw page data is kept as a Sentry breadcrumb so the unparseable payload can be
            // inspected later.
            GHSentry.addBreadcrumb("Recents PDS data: " + JsonUtils.toJson(recentsTileResponse.getData()));
            Timber.e("Invalid recent card data received, not pushing tile.");
            MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_REFRESH_RECENTS_FAILURE);
            return;
        }

        boolean success = cdaClient.pushRecentsCard(recentsCardData, gameHubLastVisitMillis);
        if (!success) {
            Timber.e("Failed to push recents card to CDA database.");
            MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_REFRESH_RECENTS_FAILURE);
            return;
        }
        MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_REFRESH_RECENTS_SUCCESS);
    }

    /**
     * Walks page member groups to the main-content group, then to its first `RECENTS_TILE` widget,
     * and parses that widget's presentation JSON. Each missing level returns null. It is only
     * called after the response was checked as neither failed nor empty.
     */
    @Nullable
    private RecentsCardData getRecentCardData(GHResponse<GetPageResponse> response) {
        GetPageResponse responseData = response.getData();
        Map<String, PageMemberGroupResponse> pageMemberGroups = responseData.getPageMemberGroups();
        if (pageMemberGroups == null || pageMemberGroups.isEmpty()) {
            return null;
        }

        PageMemberGroupResponse mainContentGroup =
                pageMemberGroups.get(SupportedPageMemberGroup.MAIN_CONTENT.getKey());
        if (mainContentGroup == null) {
            return null;
        }

        WidgetResponse widget = mainContentGroup.getFirstWidgetOfType(ClientPresentationType.RECENTS_TILE);
        if (widget == null) {
            return null;
        }

        return JsonUtils.fromJson(widget.getPresentationData(), RecentsCardData.class);
    }

    public static void scheduleRefresh(Context context) {
        WorkManager workManager = WorkManager.getInstance(context);
        OneTimeWorkRequest updateWork = createWorkRequest(false, null);
        // `APPEND_OR_REPLACE` also starts a fresh chain when the existing one has failed or been
        // cancelled, so a broken earlier run does not block this one.
        workManager.enqueueUniqueWork(WORK_ID, ExistingWorkPolicy.APPEND_OR_REPLACE, updateWork);
    }

    public static void scheduleDeleteCard(Context context, List<String> cardIds) {
        WorkManager workManager = WorkManager.getInstance(context);
        OneTimeWorkRequest deleteWork = createWorkRequest(true, cardIds);
        workManager.enqueueUniqueWork(WORK_ID, ExistingWorkPolicy.APPEND_OR_REPLACE, deleteWork);
    }

    /**
     * For example, `scheduleDeleteCard(ctx, ["a", "b"])` gives `forceDelete` true and a
     * two-element id array. `scheduleRefresh` gives false and no array.
     */
    private static OneTimeWorkRequest createWorkRequest(boolean forceDelete, List<String> cardIds) {
        Data.Builder inputDataBuilder = new Data.Builder();
        inputDataBuilder.putBoolean(KEY_FORCE_DELETE, forceDelete);

        if (!CollectionUtils.isEmpty(cardIds)) {
            inputDataBuilder.putStringArray(KEY_FORCE_DELETE_CARD_IDS, cardIds.toArray(new String[0]));
        }

        return new OneTimeWorkRequest.Builder(RefreshRecentsWorker.class)
                .setInputData(inputDataBuilder.build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACK_OFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                .build();
    }
}
