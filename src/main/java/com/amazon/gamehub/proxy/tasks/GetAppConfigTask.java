/*
 * Fetches the app config through GHProxyClient off the UI thread, then processes it on the UI
 * thread and reports the outcome to an optional AppConfigCallback. doInBackground only makes the
 * network call. onPostExecute passes the response to AppConfigManager, takes success from the
 * boolean it returns, counts a success or failure metric and calls the matching callback method. A
 * cancelled task skips processing and counts as a failure.
 */
package com.amazon.gamehub.proxy.tasks;

import android.os.AsyncTask;

import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.proxy.AppConfigManager;
import com.amazon.gamehub.proxy.GHProxyClient;
import com.amazon.gamehub.proxy.api.GHResponse;
import com.amazon.gamehub.proxy.api.GetAppConfigResponse;
import com.amazon.gamehub.sentry.GHSentry;

import timber.log.Timber;

public class GetAppConfigTask extends AsyncTask<Void, Void, GHResponse<GetAppConfigResponse>> {
    private final GHProxyClient ghProxyClient;
    private final AppConfigCallback callback;

    public GetAppConfigTask(AppConfigCallback callback, GHProxyClient ghProxyClient) {
        this.callback = callback;
        this.ghProxyClient = ghProxyClient;
    }

    @Override
    protected GHResponse<GetAppConfigResponse> doInBackground(Void... voids) {
        GHSentry.addBreadcrumb("Started GetAppConfigTask");
        return ghProxyClient.getAppConfig();
    }

    @Override
    protected void onPostExecute(final GHResponse<GetAppConfigResponse> ghResponse) {
        if (isCancelled()) {
            GHSentry.addBreadcrumb("Finished GetAppConfigTask, ignoring results");
            Timber.d("Ignoring results of GetAppConfig API as the callback is null or the task was cancelled");
            // Cancellation is reported to the callback as a failure and counted as one; with no
            // callback, no metric is recorded.
            if (callback != null) {
                MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_APP_CONFIG_FETCH_FAILURE);
                callback.onAppConfigResponseFailed();
            }
            return;
        }

        GHSentry.addBreadcrumb("Finished GetAppConfigTask");
        // Processing happens even when the callback is null, so the response still reaches
        // AppConfigManager when nobody is listening.
        boolean apiSuccess =
                AppConfigManager.processAppConfigResponse(ghResponse);
        if (callback != null) {
            // Success means the manager accepted the response, not only that a response came back.
            if (apiSuccess) {
                MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_APP_CONFIG_FETCH_SUCCESS);
                callback.onAppConfigResponse(ghResponse);
            } else {
                MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_APP_CONFIG_FETCH_FAILURE);
                callback.onAppConfigResponseFailed();
            }
        }
    }
}
