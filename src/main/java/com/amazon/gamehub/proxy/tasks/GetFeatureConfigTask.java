/*
 * Loads the feature config through GHProxyClient on a background thread, then on the UI thread
 * hands it to FeatureConfigManager and tells an optional FeatureConfigCallback how it went. The
 * background step only makes the request. onPostExecute uses the manager's boolean result to pick
 * between the success and failure metric and callback method. If the task was cancelled, the
 * response is never processed and the callback gets a failure.
 */
package com.amazon.gamehub.proxy.tasks;

import android.os.AsyncTask;

import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.proxy.FeatureConfigManager;
import com.amazon.gamehub.proxy.GHProxyClient;
import com.amazon.gamehub.proxy.api.GHResponse;
import com.amazon.gamehub.proxy.api.GetFeatureConfigResponse;
import com.amazon.gamehub.sentry.GHSentry;

import timber.log.Timber;

public class GetFeatureConfigTask extends AsyncTask<Void, Void, GHResponse<GetFeatureConfigResponse>> {

    private final GHProxyClient ghProxyClient;
    private final FeatureConfigCallback callback;

    public GetFeatureConfigTask(FeatureConfigCallback callback, GHProxyClient ghProxyClient) {
        this.callback = callback;
        this.ghProxyClient = ghProxyClient;
    }

    @Override
    protected GHResponse<GetFeatureConfigResponse> doInBackground(Void... voids) {
        GHSentry.addBreadcrumb("Started GetFeatureConfigTask");
        return ghProxyClient.getFeatureConfig();
    }

    @Override
    protected void onPostExecute(final GHResponse<GetFeatureConfigResponse> ghResponse) {
        if (isCancelled()) {
            GHSentry.addBreadcrumb("Finished GetFeatureConfigTask, ignoring results as task was cancelled");
            Timber.d("Ignoring results of GetFeatureConfig API as the task was cancelled");
            // With no callback, cancellation leaves no trace beyond the breadcrumb and log line,
            // because the failure metric is counted only inside this check.
            if (callback != null) {
                MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_FEATURE_CONFIG_FETCH_FAILURE);
                callback.onGetFeatureConfigFailed();
            }
            return;
        }

        GHSentry.addBreadcrumb("Finished GetFeatureConfigTask");
        // The manager processes the response whether or not a callback exists; its boolean return
        // value is the only success signal used.
        boolean apiSuccess =
                FeatureConfigManager.processFeatureConfigResponse(ghResponse);

        if (callback != null) {
            if (apiSuccess) {
                MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_FEATURE_CONFIG_FETCH_SUCCESS);
                // The success callback takes no arguments, so a listener has to read the processed
                // config from wherever the manager keeps it.
                callback.onGetFeatureConfigComplete();
            } else {
                MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_FEATURE_CONFIG_FETCH_FAILURE);
                callback.onGetFeatureConfigFailed();
            }
        }
    }
}
