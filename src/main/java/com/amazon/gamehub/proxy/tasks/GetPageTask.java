package com.amazon.gamehub.proxy.tasks;

import android.os.AsyncTask;

import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.proxy.GHProxyClient;
import com.amazon.gamehub.proxy.api.GHResponse;
import com.amazon.gamehub.proxy.api.GetPageRequest;
import com.amazon.gamehub.proxy.api.GetPageResponse;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.widgets.Page;
import com.amazon.gamehub.widgets.WidgetFactory;

import timber.log.Timber;

/**
 * Fetches the page and does initial page parsing off the UI thread. Optionally clears the cache entry
 * of the request before the network call.
 */
public class GetPageTask extends AsyncTask<GetPageRequest, Void, Page> {
    private final GHProxyClient ghProxyClient;
    private final GetPageCallback callback;
    private final CacheManager cacheManager;
    private final DeviceInfoClient deviceInfoClient;
    private final WidgetFactory widgetFactory;
    private final boolean clearCache;
    /**
     * Set on the UI thread in onPreExecute, so the total latency also covers the time the task
     * waited before doInBackground ran.
     */
    private long startTimeMillis;

    /**
     * @param callback nullable callback for retrieving the result of running the task
     * @param ghProxyClient provides access to retrieving pages from the network
     * @param cacheManager nullable cache manager used to clear the cache entry, if null clearing is skipped
     * @param deviceInfoClient used for building the cache key of the request
     * @param widgetFactory used to create the {@link Page} with all of the {@link com.amazon.gamehub.widgets.Widget}
     * @param clearCache flag to clear the backing cache behind the request
     */
    public GetPageTask(GetPageCallback callback,
                       GHProxyClient ghProxyClient,
                       CacheManager cacheManager,
                       DeviceInfoClient deviceInfoClient,
                       WidgetFactory widgetFactory,
                       boolean clearCache) {
        this.callback = callback;
        this.ghProxyClient = ghProxyClient;
        this.cacheManager = cacheManager;
        this.deviceInfoClient = deviceInfoClient;
        this.widgetFactory = widgetFactory;
        this.clearCache = clearCache;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * To be run asynchronously off of the UI thread. Does the following:
     * 1. clears the cache entry of the request if requested
     * 2. makes the network call
     * 3. parses the response into a {@link Page}
     * @param params {@link GetPageRequest}s to make to the proxy
     * @return the parsed page, or null if the request or parsing failed
     */
    @Override
    protected Page doInBackground(GetPageRequest... params) {
        // Only the first request is used; any further ones are ignored.
        final GetPageRequest ghRequest = params[0];
        GHSentry.addBreadcrumb("Started GetPageTask " + ghRequest.toString());
        final long totalPageBenchmarkStart = System.currentTimeMillis();

        // Clearing happens only when clearCache is set and a cache manager was given. The key is
        // built from the request together with device info.
        if (clearCache && cacheManager != null) {
            GHSentry.addBreadcrumb("Attempting to clear cache");
            cacheManager.remove(ghRequest.getCacheKey(deviceInfoClient));
        }

        // Fetch the page from the network
        try {
            // A failed response becomes a null page, which onPostExecute reports through
            // onPageFailed.
            GHResponse<GetPageResponse> ghResponse = ghProxyClient.getPage(ghRequest);
            if (ghResponse.isFailed()) {
                return null;
            } else {
                GetPageResponse pageResponse = ghResponse.getData();
                // Parse the page response to convert strings to their proper widgets
                final long widgetBenchmarkStart = System.currentTimeMillis();
                // The request's flag is passed through and decides whether only page-level actions
                // are parsed.
                final Page page = widgetFactory.getPage(pageResponse, ghRequest.isShouldParsePageLevelActionsOnly());
                final long parseTime = System.currentTimeMillis() - widgetBenchmarkStart;
                // Parse time covers only widgetFactory.getPage, not the network call.
                MinervaMetricsHelper.recordTime(MetricsConstants.METRIC_GET_PAGE_TASK_PARSE_LATENCY, parseTime);

                final long totalTime = System.currentTimeMillis() - totalPageBenchmarkStart;
                GHSentry.addBreadcrumb("Finished page task. TotalTime: " + totalTime + "ms. ParseTime: " + parseTime + "ms");
                return page;
            }
        } catch (Exception e) {
            // Any exception from fetching or parsing is logged and turned into a null page, the
            // same as a failed response.
            Timber.e(e, "GetPageTask failed");
            return null;
        }
    }

    @Override
    protected void onPostExecute(Page page) {
        // Don't do anything with the results if there is no callback or the task was cancelled.
        if (callback == null || isCancelled()) {
            GHSentry.addBreadcrumb("Finished GetPageTask, ignoring results");
            Timber.d("Ignoring results of GetPage API as the callback is null or the task was cancelled");
            return;
        }

        GHSentry.addBreadcrumb("Finished GetPageTask");
        // No latency metric is recorded on failure.
        if (page == null) {
            callback.onPageFailed();
            return;
        }

        callback.onPageSucceeded(page);
        // Recorded after the callback returns, so the time spent in onPageSucceeded is included.
        MinervaMetricsHelper.recordTime(MetricsConstants.METRIC_GET_PAGE_TASK_TOTAL_LATENCY, System.currentTimeMillis() - startTimeMillis);
    }
}
