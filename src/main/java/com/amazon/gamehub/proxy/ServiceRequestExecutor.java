package com.amazon.gamehub.proxy;

import com.amazon.gamehub.dagger.NetworkModule;
import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.proxy.api.GHResponse;
import com.amazon.gamehub.proxy.api.GetAppConfigResponse;
import com.amazon.gamehub.proxy.api.GetFeatureConfigResponse;
import com.amazon.gamehub.proxy.api.GetPageRequest;
import com.amazon.gamehub.proxy.api.GetWidgetRequest;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.proxy.tasks.AppConfigCallback;
import com.amazon.gamehub.proxy.tasks.FeatureConfigCallback;
import com.amazon.gamehub.proxy.tasks.GetAppConfigTask;
import com.amazon.gamehub.proxy.tasks.GetFeatureConfigTask;
import com.amazon.gamehub.proxy.tasks.GetPageCallback;
import com.amazon.gamehub.proxy.tasks.GetPageTask;
import com.amazon.gamehub.proxy.tasks.GetWidgetCallback;
import com.amazon.gamehub.proxy.tasks.GetWidgetTask;
import com.amazon.gamehub.widgets.Widget;
import com.amazon.gamehub.widgets.WidgetFactory;

import java.util.concurrent.ExecutorService;

import timber.log.Timber;

/**
 * Executes request.
 */
public class ServiceRequestExecutor {
    private final CacheManager cacheManager;
    private final DeviceInfoClient deviceInfoClient;
    private final ExecutorService executorService;
    /**
     * Config tasks, and widget tasks run with serial set, all go to this one executor, so they
     * queue behind each other rather than sharing the pool used for pages.
     */
    private final ExecutorService serialExecutorService;
    private final GHProxyClient ghProxyClient;
    private final WidgetFactory widgetFactory;

    private final GetWidgetTask.DefaultWidgetParser defaultWidgetParser;

    ServiceRequestExecutor(
        final CacheManager cacheManager,
        final DeviceInfoClient deviceInfoClient,
        @NetworkModule.SharedExecutor final ExecutorService executorService,
        @NetworkModule.SharedSerialExecutor final ExecutorService serialExecutorService,
        final GHProxyClient ghProxyClient,
        final WidgetFactory widgetFactory) {
        this.cacheManager = cacheManager;
        this.deviceInfoClient = deviceInfoClient;
        this.executorService = executorService;
        this.serialExecutorService = serialExecutorService;
        this.ghProxyClient = ghProxyClient;
        this.widgetFactory = widgetFactory;

        // Built once from the injected factory and reused by every executeGetWidget overload that
        // takes no parser.
        defaultWidgetParser =
            new GetWidgetTask.DefaultWidgetParser(this.widgetFactory);
    }

    /**
     * Refresh App and Feature Config if the config isn't available.
     */
    public void executeRefreshAppAndFeatureConfigIfNecessary(final FeatureConfigCallback featureConfigCallback) {
        Timber.i("Executing.");
        // There are three outcomes: app config missing fetches app config and then, if still
        // needed, feature config; only feature config missing fetches just that; both present
        // completes the callback at once on the caller's thread.
        if (!AppConfigManager.isInitialized()) { // App config isn't available, need to refresh both configs
            Timber.i("App config not available, refreshing.");
            executeGetAppConfig(new AppConfigCallback() {
                @Override
                public void onAppConfigResponse(final GHResponse<GetAppConfigResponse> mapResponse) {
                    Timber.i("App config success!");
                    // Feature config is checked only after app config succeeds, so the feature
                    // fetch never starts before the app config task finishes.
                    if (!FeatureConfigManager.isInitialized()) {
                        Timber.i("Feature config not available, refreshing.");
                        executeGetFeatureConfig(featureConfigCallback);
                    } else {
                        Timber.i("Feature config available, executing callback immediately.");
                        featureConfigCallback.onGetFeatureConfigComplete();
                    }
                }

                @Override
                public void onAppConfigResponseFailed() {
                    Timber.e("Getting app config failed.");
                    // An app config failure is reported as a feature config failure, and the
                    // feature config fetch is not attempted.
                    featureConfigCallback.onGetFeatureConfigFailed();
                }
            });
        } else if (!FeatureConfigManager.isInitialized()) {
            Timber.i("Feature config not available, refreshing.");
            executeGetFeatureConfig(featureConfigCallback);
        } else {
            Timber.i("App config and Feature config available, executing callback immediately.");
            // Called synchronously, before this method returns.
            featureConfigCallback.onGetFeatureConfigComplete();
        }
    }

    /**
     * Refresh App and Feature Config.
     */
    public void executeRefreshAppAndFeatureConfig() {
        // Only the success path is overridden, so feature config is fetched only after app config
        // succeeds, and no caller is notified of either result.
        executeGetAppConfig(new AppConfigCallback() {
            @Override
            public void onAppConfigResponse(final GHResponse<GetAppConfigResponse> mapResponse) {
                executeGetFeatureConfig();
            }
        });
    }

    /**
     * Refresh App and Feature Config.
     */
    public void refreshAppAndFeatureConfig() {
        // Both fetches run synchronously on the calling thread, app config first. Feature config
        // is fetched and processed even when the app config response failed.
        final GHResponse<GetAppConfigResponse> appConfigResponse = ghProxyClient.getAppConfig();
        AppConfigManager.processAppConfigResponse(appConfigResponse);

        final GHResponse<GetFeatureConfigResponse> featureConfigResponse = ghProxyClient.getFeatureConfig();
        FeatureConfigManager.processFeatureConfigResponse(featureConfigResponse);
    }

    /**
     * Always refetches both configs, unlike executeRefreshAppAndFeatureConfigIfNecessary. An app
     * config failure skips the feature fetch and reaches the callback as onGetFeatureConfigFailed.
     */
    public void executeRefreshAppAndFeatureConfig(final FeatureConfigCallback featureConfigCallback) {
        executeGetAppConfig(new AppConfigCallback() {
            @Override
            public void onAppConfigResponse(final GHResponse<GetAppConfigResponse> mapResponse) {
                executeGetFeatureConfig(featureConfigCallback);
            }

            @Override
            public void onAppConfigResponseFailed() {
                featureConfigCallback.onGetFeatureConfigFailed();
            }
        });
    }

    /**
     * Execute GetAppConfigTask.
     */
    public void executeGetAppConfig() {
        // With a null callback the task still runs, but nobody is notified of the result.
        executeGetAppConfig(null);
    }

    /**
     * Execute GetAppConfigTask.
     */
    public void executeGetAppConfig(final AppConfigCallback callback) {
        new GetAppConfigTask(callback, ghProxyClient)
            .executeOnExecutor(serialExecutorService);
    }

    /**
     * Execute GetFeatureConfigTask.
     */
    public void executeGetFeatureConfig() {
        // With a null callback the task still runs, but nobody is notified of the result.
        executeGetFeatureConfig(null);
    }

    /**
     * Execute GetFeatureConfigTask.
     */
    public void executeGetFeatureConfig(final FeatureConfigCallback callback) {
        new GetFeatureConfigTask(callback, ghProxyClient)
            .executeOnExecutor(serialExecutorService);
    }

    /**
     * Execute Get Page directly, without checking App/Feature Config.
     */
    public void executeGetPageAndRefreshAppAndFeatureConfigIfNecessary(final GetPageRequest request, final GetPageCallback callback) {
        // checkAppConfig is false, so the page is fetched directly; lenientOnFailure has no effect
        // on this path.
        executeGetPageAndRefreshAppAndFeatureConfigIfNecessary(request, callback, false, true);
    }

    /**
     * Execute Get Page and Get App Config/Get Feature Config, if App/Feature Config is missing, and optionally return if App/Feature Config fails.
     */
    public void executeGetPageAndRefreshAppAndFeatureConfigIfNecessary(final GetPageRequest request, final GetPageCallback callback,
                                                                       final boolean checkAppConfig, final boolean lenientOnFailure) {
        // With the check skipped, the page request runs with whatever config is currently loaded.
        if (!checkAppConfig) { // No need to check if app or feature is necessary at all
            Timber.i("Executing get page directly, not checking app config.");
            executeGetPage(request, callback);
            return;
        }
        Timber.i("Checking if need to refresh app and feature config before get page.");
        executeRefreshAppAndFeatureConfigIfNecessary(new FeatureConfigCallback() {
            @Override
            public void onGetFeatureConfigComplete() {
                Timber.i("onGetFeatureConfigComplete, executing GetPage.");
                executeGetPage(request, callback, false);
            }

            @Override
            public void onGetFeatureConfigFailed() {
                Timber.e("Getting app or feature config failed while getting the page.");
                // When lenient, the page is still fetched after a config failure, using whatever
                // config is currently loaded. Otherwise the page callback fails without any page
                // request.
                if (lenientOnFailure) {
                    Timber.i("Getting app or feature config failed, but executing get page.");
                    executeGetPage(request, callback, false);
                } else {
                    Timber.i("Getting app or feature config failed, NOT executing get page and failing immediately.");
                    callback.onPageFailed();
                }
            }
        });
    }

    /**
     * Execute Get Page.
     *
     * @param request  The page request.
     * @param callback The callback will be called after Page is retrieved or failed.
     */
    public void executeGetPage(final GetPageRequest request, final GetPageCallback callback) {
        executeGetPage(request, callback, false);
    }

    /**
     * Execute Get Page.
     *
     * @param request  The page request.
     * @param callback The callback will be called after Page is retrieved or failed.
     */
    public void executeGetPage(final GetPageRequest request, final GetPageCallback callback, final boolean useOld) {
        // Page tasks use the shared executor, not the serial one used for config tasks.
        new GetPageTask(callback, ghProxyClient, cacheManager, deviceInfoClient, widgetFactory, useOld)
            .executeOnExecutor(executorService, request);
    }

    /**
     * Execute Get Widget.
     *
     * @param request  The widget request.
     * @param callback The callback will be called after Widget is retrieved or failed.
     */
    public void executeGetWidget(final GetWidgetRequest request, final GetWidgetCallback<Widget> callback) {
        executeGetWidget(request, callback, false);
    }

    /**
     * Execute Get Widget.
     *
     * @param request  The widget request.
     * @param callback The callback will be called after Widget is retrieved or failed.
     */
    public void executeGetWidget(final GetWidgetRequest request, final GetWidgetCallback<Widget> callback,
                                 final boolean useOld) {
        // This overload never runs serially; only useOld is passed through.
        executeGetWidget(request, defaultWidgetParser, callback, false, useOld);
    }

    /**
     * Execute Get Widget.
     *
     * @param request  The widget request.
     * @param callback The callback will be called after Widget is retrieved or failed.
     * @param serial   Set true to run the task serially.
     */
    public <T> void executeGetWidget(final GetWidgetRequest request, final GetWidgetTask.WidgetParser<T> parser,
                                     final GetWidgetCallback<T> callback, final boolean serial, final boolean useOld) {
        // serial picks the queue shared with config tasks; otherwise the task goes to the shared
        // executor.
        new GetWidgetTask<T>(callback, ghProxyClient, cacheManager, deviceInfoClient, parser, useOld)
            .executeOnExecutor(serial ? serialExecutorService : executorService, request);
    }

}
