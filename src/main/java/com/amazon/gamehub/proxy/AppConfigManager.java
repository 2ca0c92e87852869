/*
 * Holds app-wide configuration in static fields: the last accepted app-config response, the
 * current backend stage, and the collaborators passed to init. init must run before
 * setStageOverride, which uses the cache manager and request executor without null checks. A stage
 * change persists the new stage, drops both app and feature config, evicts the cache and requests
 * fresh config. It tells the stage listener once that request finishes, whether it succeeded or
 * failed. getProxyEndpoint picks a server from the stored response and falls back to the default
 * endpoint whenever the response lacks one.
 */
package com.amazon.gamehub.proxy;

import com.amazon.gamehub.dagger.GameHubAppScope;
import com.amazon.gamehub.prefs.GenericSharedPrefs;
import com.amazon.gamehub.proxy.api.GHResponse;
import com.amazon.gamehub.proxy.api.GetAppConfigResponse;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.proxy.model.appconfig.Endpoints;
import com.amazon.gamehub.proxy.model.page.PageContext;
import com.amazon.gamehub.proxy.model.page.PageType;
import com.amazon.gamehub.proxy.tasks.FeatureConfigCallback;
import com.amazon.gamehub.settings.Settings;
import com.google.common.base.Strings;

import timber.log.Timber;

@GameHubAppScope
public final class AppConfigManager {
    // A run may point the app at another proxy, e.g. one on this machine, with this property.
    private static final String DEFAULT_PROXY_ENDPOINT =
            System.getProperty("gamehub.proxy.endpoint", "https://proxy.service.example");
    private static final String KEY_STAGE_OVERRIDE = "stageOverride";
    /**
     * Null until a response is accepted, and null again after a stage change; isInitialized
     * reports exactly this.
     */
    private static GetAppConfigResponse response = null;
    /**
     * Null before init; getStageOverride maps that case to PROD.
     */
    private static Stage stageOverride;

    private static GenericSharedPrefs genericSharedPrefs;
    private static CacheManager cacheManager;
    private static ServiceRequestExecutor serviceRequestExecutor;
    private static StageChangeListener stageChangeListener;

    /**
     * Built once when the class loads and returned by getInitialPageContext as the starting page:
     * the home page type with the default page id.
     */
    private static final PageContext DEFAULT_PAGE_CONTEXT = PageContext.builder()
            .pageId(PageContext.DEFAULT_PAGE_ID)
            .pageType(PageType.GAMEHUB_HOME.getValue())
            .build();

    private AppConfigManager() {
        // All state is static, so construction is refused outright.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static GetAppConfigResponse getResponse() {
        return response;
    }

    public static void init(Settings settings,
                            GenericSharedPrefs genericSharedPrefs,
                            CacheManager cacheManager,
                            ServiceRequestExecutor serviceRequestExecutor,
                            StageChangeListener stageChangeListener) {
        Timber.i("Initializing app config.");
        AppConfigManager.genericSharedPrefs = genericSharedPrefs;
        AppConfigManager.cacheManager = cacheManager;
        AppConfigManager.serviceRequestExecutor = serviceRequestExecutor;
        AppConfigManager.stageChangeListener = stageChangeListener;

        // Runs after the prefs field is assigned, so setStageOverrideInternal can persist the
        // stage.
        initializeStage(settings);
    }

    private static void initializeStage(Settings settings) {
        setStageOverrideInternal(Stage.PROD);
    }

    private static void setStageOverrideInternal(Stage stageOverride) {
        AppConfigManager.stageOverride = stageOverride;
        Timber.d("Set stage override to: (%s)", stageOverride);

        // If no prefs were supplied, the stage is still held in memory but is not persisted.
        if (genericSharedPrefs != null) {
            genericSharedPrefs.setString(KEY_STAGE_OVERRIDE, stageOverride.name());
        }
    }

    public static synchronized boolean isInitialized() {
        return getResponse() != null;
    }

    public static synchronized boolean setStageOverride(Stage stageOverride) {
        // Returns false with no side effects when nothing would change, so choosing the current
        // stage again does not trigger a refresh.
        if (stageOverride == null || AppConfigManager.stageOverride == stageOverride) {
            Timber.w("Failed to set stage override, override was null or the same");
            return false;
        }

        setStageOverrideInternal(stageOverride);

        // Both configs and the cache are discarded before the refresh is requested, so
        // isInitialized reads false until new app config is processed.
        clear();
        FeatureConfigManager.clear();
        cacheManager.evictAllAsync();
        // Both callbacks notify, so the listener hears of the stage change even when the new
        // feature config fails to load.
        serviceRequestExecutor.executeRefreshAppAndFeatureConfig(new FeatureConfigCallback() {
            @Override
            public void onGetFeatureConfigComplete() {
                notifyStageChanged();
            }

            @Override
            public void onGetFeatureConfigFailed() {
                notifyStageChanged();
            }
        });
        return true;
    }

    private static void notifyStageChanged() {
        if (stageChangeListener != null) {
            stageChangeListener.onStageChanged(stageOverride);
        }
    }

    public static boolean processAppConfigResponse(GHResponse<GetAppConfigResponse> response) {
        // An empty or failed response keeps the previous config and returns false. A null payload
        // is ignored by setAppConfigResponse, so the previous config also stays in that case.
        if (response.isEmpty() || response.isFailed()) {
            Timber.e("processAppConfigResponse: Failed to retrieve app config from server");
            return false;
        }
        setAppConfigResponse(response.getData());
        return true;
    }

    private static synchronized void setAppConfigResponse(GetAppConfigResponse response) {
        if (response == null) {
            Timber.w("Response null, not setting AppConfigManager");
            return;
        }

        Timber.d("Setting app config response from proxy");
        AppConfigManager.response = response;
    }

    private static void clear() {
        AppConfigManager.response = null;
    }

    public static synchronized Stage getStageOverride() {
        if (AppConfigManager.stageOverride == null) {
            return Stage.PROD;
        }
        return AppConfigManager.stageOverride;
    }

    static synchronized String getProxyEndpoint() {
        // Read once into a local, so every check below and the returned value refer to the same
        // response object.
        GetAppConfigResponse localResponse = response;
        if (localResponse == null) {
            Timber.d("Response null, returning default proxy endpoint");
            return DEFAULT_PROXY_ENDPOINT;
        }

        // Fallback order: a missing response, then a missing endpoints block, then a null or empty
        // client proxy value; each of these yields the default endpoint.
        Endpoints endpoints = localResponse.getEndpoints();
        if (endpoints == null) {
            Timber.w("Endpoints null, returning default proxy endpoint");
            return DEFAULT_PROXY_ENDPOINT;
        }
        String proxyEndpoint = endpoints.getClientProxy();
        if (Strings.isNullOrEmpty(proxyEndpoint)) {
            Timber.w("Proxy endpoint missing, returning default proxy endpoint");
            return DEFAULT_PROXY_ENDPOINT;
        }
        return proxyEndpoint;
    }

    public static PageContext getInitialPageContext() {
        return DEFAULT_PAGE_CONTEXT;
    }

    public interface StageChangeListener {
        void onStageChanged(Stage newStage);
    }
}
