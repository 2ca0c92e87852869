/*
 * Holds the shared metric definitions that callers pass to the Minerva helper's record methods,
 * each pairing a dotted event name with the groups the event is sent to. Every constant is built
 * during class initialization, so MetricDef's argument checks run then: a null or empty name, or
 * no group, would throw and fail initialization of the whole class. The helper writes the name
 * into each event's EventName field and sends one event per group/schema config mapped to each
 * listed group. The class only holds static fields and cannot be instantiated.
 */
package com.amazon.gamehub.metrics.dcm;

public final class MetricsConstants {
    /* App Metrics */
    public static final MetricDef METRIC_APP_HOME_PRESS =
            new MetricDef("App.ReceiveHomePress", MetricGroupType.APPLICATION);
    /**
     * Counted with incrementCount into the APPLICATION group, which maps to a single config, so
     * each call yields one event.
     */
    public static final MetricDef METRIC_APP_RECEIVED_MAP_EVENT =
            new MetricDef("App.ReceivedMapEvent", MetricGroupType.APPLICATION);
    public static final MetricDef METRIC_APP_RECEIVED_APP_UPDATED =
            new MetricDef("App.ReceivedAppUpdated", MetricGroupType.APPLICATION);

    /**
     * DCM_APP_STARTUP_METRIC
     */
    public static final MetricDef METRIC_APP_STARTUP_COLD_START =
            new MetricDef(
                    "AppStartup.ColdStart",
                    MetricGroupType.APPLICATION,
                    MetricGroupType.BUSINESS);
    /**
     * Unlike the cold-start definition above, which lists APPLICATION and BUSINESS and so yields
     * three events per call (one APPLICATION config plus two BUSINESS configs), this goes to
     * APPLICATION alone.
     */
    public static final MetricDef METRIC_APP_ENTERED_FOREGROUND =
            new MetricDef("AppStartup.EnteredForeground", MetricGroupType.APPLICATION);
    public static final MetricDef METRIC_APP_ENTERED_BACKGROUND =
            new MetricDef("AppStartup.EnteredBackground", MetricGroupType.APPLICATION);

    /**
     * Success and failure are separate definitions because an event carries only a name, an ID and
     * a count or latency, with no outcome field.
     */
    public static final MetricDef METRIC_APP_CONFIG_FETCH_SUCCESS =
            new MetricDef("AppConfig.Fetch.Success", MetricGroupType.APPLICATION);
    public static final MetricDef METRIC_APP_CONFIG_FETCH_FAILURE =
            new MetricDef("AppConfig.Fetch.Failure", MetricGroupType.APPLICATION);

    public static final MetricDef METRIC_CDA_CLIENT_INITIALIZE_SUCCESS =
            new MetricDef("CdaClient.Initialize.Success", MetricGroupType.APPLICATION);
    public static final MetricDef METRIC_CDA_CLIENT_INITIALIZE_FAILURE =
            new MetricDef("CdaClient.Initialize.Failure", MetricGroupType.APPLICATION);

    public static final MetricDef METRIC_FEATURE_CONFIG_FETCH_SUCCESS =
            new MetricDef("FeatureConfig.Fetch.Success", MetricGroupType.APPLICATION);
    public static final MetricDef METRIC_FEATURE_CONFIG_FETCH_FAILURE =
            new MetricDef("FeatureConfig.Fetch.Failure", MetricGroupType.APPLICATION);



    /**
     * DCM_APP_BUSINESS_METRICS
     */
    public static final MetricDef METRIC_DEEPLINK_ACTION =
            new MetricDef("Deeplink.Action", MetricGroupType.BUSINESS);
    /**
     * BUSINESS maps to two group/schema configs, so each record call on a business definition
     * sends two events with the same name.
     */
    public static final MetricDef METRIC_DEEPLINK_REF_NULL =
            new MetricDef("Deeplink.RefNull", MetricGroupType.BUSINESS);
    public static final MetricDef METRIC_DEEPLINK_SOURCE =
            new MetricDef("Deeplink.Source", MetricGroupType.BUSINESS);
    public static final MetricDef METRIC_DEEPLINK_TILE_CLICKED =
            new MetricDef("DeeplinkTile.Clicked", MetricGroupType.BUSINESS);
    public static final MetricDef METRIC_DETAIL_PAGE_CREATED =
            new MetricDef("DetailPage.Created", MetricGroupType.BUSINESS);
    public static final MetricDef METRIC_DETAIL_PAGE_RESUMED =
            new MetricDef("DetailPage.Resumed", MetricGroupType.BUSINESS);
    public static final MetricDef METRIC_FEATURED_ROTATOR_CLICK =
            new MetricDef("FeaturedRotator.Clicked", MetricGroupType.BUSINESS);
    public static final MetricDef METRIC_HOME_PAGE_CREATED =
            new MetricDef("Home.Created", MetricGroupType.BUSINESS);
    public static final MetricDef METRIC_HOME_PAGE_RESUMED =
            new MetricDef("Home.Resumed", MetricGroupType.BUSINESS);
    public static final MetricDef METRIC_PRODUCT_TILE_CLICKED =
            new MetricDef("ProductTile.Clicked", MetricGroupType.BUSINESS);

    /* Miscellaneous */
    public static final MetricDef METRIC_SYNC_AMAZON_CONTENT =
            new MetricDef("AmazonSyncContent", MetricGroupType.APPLICATION);
    public static final MetricDef METRIC_RECENTS_REMOVED =
            new MetricDef("RemovedFromRecents", MetricGroupType.APPLICATION);


    /* Refresh Recents Shard*/
    public static final MetricDef METRIC_REFRESH_RECENTS_STARTED =
            new MetricDef("RefreshRecents.Started", MetricGroupType.APPLICATION);
    /**
     * This name starts with "App." although it sits with the refresh-recents definitions; only the
     * string reaches EventName, so where the constant sits here has no effect on recording.
     */
    public static final MetricDef METRIC_REFRESH_CARDS_EVENT =
            new MetricDef("App.ReceiveRefreshCards", MetricGroupType.APPLICATION);
    public static final MetricDef METRIC_REFRESH_RECENTS_SUCCESS =
            new MetricDef("RefreshRecents.Success", MetricGroupType.APPLICATION);
    public static final MetricDef METRIC_REFRESH_RECENTS_FAILURE =
            new MetricDef("RefreshRecents.Failure", MetricGroupType.APPLICATION);

    /**
     * WIDGET METRICS
     */
    public static final MetricDef METRIC_ROW_LOAD_SERVICE_LATENCY =
            new MetricDef("CategoryRowsWidget.Pds.Latency", MetricGroupType.PERFORMANCE);
    /**
     * Performance definitions suit recordTime, which stores the value as a Latency double in
     * milliseconds; passing one to incrementCount would write a Count field instead.
     */
    public static final MetricDef METRIC_ROW_LOAD_TOTAL_LATENCY =
            new MetricDef("CategoryRowsWidget.Total.Latency", MetricGroupType.PERFORMANCE);
    public static final MetricDef METRIC_GET_PAGE_TASK_TOTAL_LATENCY =
            new MetricDef("GetPageTask.Total.Latency", MetricGroupType.PERFORMANCE);
    public static final MetricDef METRIC_GET_PAGE_TASK_PARSE_LATENCY =
            new MetricDef("GetPageTask.Parse.Latency", MetricGroupType.PERFORMANCE);
    public static final MetricDef METRIC_GET_DEVICE_CAPABILITIES_LATENCY =
            new MetricDef("DeviceCapabilities.Fetch.Latency", MetricGroupType.PERFORMANCE);

    /**
     * Long binding and parsing-wait times are PERFORMANCE latencies, so each recordTime call
     * produces one event from the single PERFORMANCE config.
     */
    public static final MetricDef METRIC_LONG_BINDING_TIME =
            new MetricDef("Widget.LongBinding.Time", MetricGroupType.PERFORMANCE);
    public static final MetricDef METRIC_LONG_PARSING_WAIT_TIME =
            new MetricDef("Widget.LongParsingWait.Time", MetricGroupType.PERFORMANCE);
    public static final MetricDef METRIC_VIEW_CACHE_INITIALIZATION_TIME =
            new MetricDef("ViewCacheInitTime", MetricGroupType.PERFORMANCE);

    /**
     * Recorded as an APPLICATION count even though it sits among the performance definitions.
     */
    public static final MetricDef METRIC_IMAGE_LOAD_FAILURE =
            new MetricDef("ImageLoad.Failure", MetricGroupType.APPLICATION);
    /**
     * Locale metrics
     */
    public static final MetricDef METRIC_LOCALE_FAILED =
            new MetricDef("GetLocale.Failure", MetricGroupType.APPLICATION);

    /**
     * Throwing here blocks even reflective instantiation, since the class only holds constants.
     */
    private MetricsConstants() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
