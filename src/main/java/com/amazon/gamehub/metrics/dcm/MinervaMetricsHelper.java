package com.amazon.gamehub.metrics.dcm;

import android.content.Context;
import android.content.pm.PackageManager;

import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;
import com.amazon.minerva.client.api.MetricEvent;
import com.amazon.minerva.client.api.Predefined;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import timber.log.Timber;

/**
 * Records metrics to Minerva.
 */
public final class MinervaMetricsHelper {

    /*
     * MetricEvent key constants
     */
    private static final String PIVOT_APP_VERSION_NAME = "AppVersionName";
    /**
     * These strings become field names on every event; changing one changes the field name in all
     * recorded data.
     */
    private static final String KEY_EVENT_NAME = "EventName";
    private static final String KEY_ID = "ID";
    private static final String KEY_COUNT = "Count";
    private static final String KEY_LATENCY = "Latency";
    /*
     * Region constant
     */
    private static final String REGION = "us-east-1";

    /**
     * Each group type fans out to every config in its set. BUSINESS has two entries, so its events
     * are recorded twice. ImmutableMap.of rejects duplicate keys when the class initializes.
     */
    private static final Map<MetricGroupType, Set<MetricGroupMinervaConfig>> METRIC_GROUP_TYPE_TO_MINERVA_CONFIGS_MAP =
            ImmutableMap.of(
                    MetricGroupType.BUSINESS,
                    ImmutableSet.of(
                            new MetricGroupMinervaConfig("BUSINESS_GROUP_ID_1", "BUSINESS_SCHEMA_ID_1"),
                            new MetricGroupMinervaConfig("BUSINESS_GROUP_ID_2", "BUSINESS_SCHEMA_ID_2")
                    ),
                    MetricGroupType.APPLICATION,
                    ImmutableSet.of(
                            new MetricGroupMinervaConfig("APPLICATION_GROUP_ID", "APPLICATION_SCHEMA_ID")
                    ),
                    MetricGroupType.SERVICE,
                    ImmutableSet.of(
                            new MetricGroupMinervaConfig("SERVICE_GROUP_ID", "SERVICE_SCHEMA_ID")
                    ),
                    MetricGroupType.PERFORMANCE,
                    ImmutableSet.of(
                            new MetricGroupMinervaConfig("PERFORMANCE_GROUP_ID", "PERFORMANCE_SCHEMA_ID")
                    )
            );

    /**
     * Used whenever the caller passes a null or empty id, so the ID field is always present.
     */
    private static final String VALUE_ID_NONE = "NONE";
    /**
     * Without this system feature, init builds no client, and every later record call is dropped
     * with an error log.
     */
    private static final String MINERVA_FEATURE = "com.fireos.sdk.minerva";
    // Prevent external instantiation.
    private MinervaMetricsHelper() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Initializes the Minerva.
     *
     * @param context used to check for the Minerva feature and to build the client.
     */
    public static synchronized void init(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        if (!packageManager.hasSystemFeature(MINERVA_FEATURE)) {
            Timber.e("Minerva not available on device.");
            return;
        }
        if (minervaClient != null) {
            Timber.e("Tried to reinitialize minerva.");
            return;
        }
        Timber.i("Initializing minerva.");
        minervaClient =
                AmazonMinervaClientBuilder.standard(context)
                        .withRegion(REGION)
                        .build();
    }

    public static synchronized void shutdown() {
        if (minervaClient == null) {
            Timber.e("Tried to shutdown minerva without initializing.");
            return;
        }

        Timber.i("Shutting down minerva.");
        minervaClient.shutdown();
        minervaClient = null;
    }

    /*
     * Metric Recording Methods
     * IMPORTANT: All methods should be synchronized with synchronized so
     * only one event can be recording at a time.
     */

    /**
     * Increments the metric count by 1.
     *
     * @param def    Metric Definition.
     * @param metId Identifier for the unique metric you want to track.
     */
    public static void incrementCount(MetricDef def, String metId) {
        // Not synchronized itself; the lock is taken by the three-argument overload it delegates
        // to.
        incrementCount(def, metId, 1);
    }

    /**
     * Increments the metric count by 1.
     *
     * @param def Metric Definition.
     */
    public static void incrementCount(MetricDef def) {
        incrementCount(def, null, 1);
    }

    /**
     * Increments the metric count by {@code count}.
     *
     * @param def Metric Definition.
     * @param metId  Identifier for the unique metric you want to track.
     * @param count  Value at to increment count by.
     */
    public static synchronized void incrementCount(MetricDef def, String metId, int count) {
        // The count is added as given, including zero or negative values.
        logMetricEvents(def, metId, metricEvent -> metricEvent.addLong(KEY_COUNT, count));
        Timber.d(
                "Recorded metric (%s) with count (%d)", def.getMetricName(), count);
    }

    /**
     * Records a metric using the time in milliseconds.
     *
     * @param def            Metric Definition.
     * @param value Recorded time in milliseconds.
     */
    public static synchronized void recordTime(MetricDef def, long value) {
        // The millisecond long is widened to double for the Latency field.
        logMetricEvents(def, null, metricEvent -> metricEvent.addDouble(KEY_LATENCY, value));
        Timber.d(
                "Recorded metric (%s) with time %dms", def.getMetricName(), value);
    }

    /**
     * One call records one event per config across all of the def's groups. For example,
     * APPLICATION plus BUSINESS gives 1 + 2 = 3 events. Callers hold the class lock, so events
     * from different calls are not interleaved.
     */
    private static void logMetricEvents(MetricDef def, String metId, MetricEventDecorator decorator) {

        if (def == null || def.getMetricGroupTypes() == null) {
            Timber.e("Not recording metric, invalid metric def.");
            return;
        }

        for (MetricGroupType mgt : def.getMetricGroupTypes()) {
            final Set<MetricGroupMinervaConfig> configs = METRIC_GROUP_TYPE_TO_MINERVA_CONFIGS_MAP.get(mgt);
            // A group with no configs is logged and skipped, and the remaining groups are still
            // recorded.
            if (CollectionUtils.isEmpty(configs)) {
                Timber.e("Invalid metric minerva config for: %s", mgt);
                continue;
            }

            for (MetricGroupMinervaConfig config : configs) {
                final MetricEvent mEvent = createMetricEvent(def.getMetricName(), metId, config);
                // Null means the client is not initialized or the name is empty. Skipping here is
                // what keeps the record call below from running without a client.
                if (mEvent == null) {
                    Timber.e("Cannot record metric, failed to create metric event.");
                    continue;
                }
                // Add additional fields based on types of metric entry.
                decorator.decorate(mEvent);

                // Record the metric
                minervaClient.record(mEvent);
            }
        }
    }

    /*
     * Helpers
     */

    private static MetricEvent createMetricEvent(String metric, String id, MetricGroupMinervaConfig config) {
        if (minervaClient == null) {
            Timber.e("Not recording metric, metrics factory is not initialized");
            return null;
        }

        if (Strings.isNullOrEmpty(metric)) {
            Timber.e("Not recording metric, metric is empty");
            return null;
        }

        // A new event is built per config because group and schema ids are fixed per event. Every
        // event carries the same predefined fields and a fixed AppVersionName literal.
        final MetricEvent event = new MetricEvent(config.getGroupId(), config.getSchemaId());

        //Predefined fields
        event.addPredefined(Predefined.DEVICE_TYPE);
        event.addPredefined(Predefined.MARKETPLACE_ID);
        event.addPredefined(Predefined.MODEL);
        event.addPredefined(Predefined.HARDWARE);
        event.addPredefined(Predefined.SOFTWARE_VERSION);
        event.addPredefined(Predefined.BUILD_TYPE);
        event.addPredefined(Predefined.PLATFORM);
        event.addPredefined(Predefined.COUNTRY_OF_RESIDENCE);
        event.addPredefined(Predefined.DEVICE_LANGUAGE);
        event.addPredefined(Predefined.OTA_GROUP_NAME);

        // Provide a pivot for grouping metrics by app version
        event.addString(PIVOT_APP_VERSION_NAME, "1.0.2967.0-com.amazon.gamehub-tv_1065510");

        /* Attributes */

        // The name of the metric this event represents.
        event.addString(KEY_EVENT_NAME, metric);

        // A unique identifier for this metric, such as an upen or deeplink ref.
        if (!Strings.isNullOrEmpty(id)) {
            // Null and empty ids both end up as NONE, so consumers never see a missing ID.
            event.addString(KEY_ID, id);
        } else {
            event.addString(KEY_ID, VALUE_ID_NONE);
        }

        return event;
    }

    /**
     * Lets count and latency share the fan-out loop; it is applied to each event separately.
     */
    private interface MetricEventDecorator {
        void decorate(MetricEvent event);
    }
    @Data
    @AllArgsConstructor
    private static class MetricGroupMinervaConfig {

        private final String groupId;
        private final String schemaId;

    }

    /*
     * Private static members
     */

    private static AmazonMinerva minervaClient;
}
