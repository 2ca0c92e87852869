package com.amazon.firecard.utility.metrics;

import android.support.annotation.NonNull;

/**
 * Interface for metrics reporting in Reference Launcher subsystems
 */

public interface MetricsManager {

    /**
     * Used for metrics with the user's DID redacted, does not need to be used if identifying information is not present
     * in usage info
     * Reports a metric with DID redacted using AnonymousMetricsForEmitterService schema
     * Records a count of 1 for the event
     *
     * @param metricName UsageInfoHolder enum that can create a valid UsageInfo object for the given metric
     * @param eventName UsageInfoHolder enum that can create a valid event name for the given metric
     */
    void report(UsageInfoHolder metricName, String eventName);

    /**
     * Used for metrics with the user's DID redacted, does not need to be used if identifying information is not present
     * in usage info
     * Reports a DataPoint using UsageInfoHolder schema and AnonymousMetricsForEmitterService schema
     * Records a count of 1 for the data point
     *
     * @param metricName UsageInfoHolder enum that can create a valid UsageInfo object for the given metric
     * @param dataPointName Name of the data point
     * @param dataPointUnit Unit of the data point
     * @param dataPointValue Value of the data point
     */
    @Deprecated
    void report(UsageInfoHolder metricName, String dataPointName, String dataPointUnit, long dataPointValue);

    /**
     * Used for metrics with the user's DID redacted, does not need to be used if identifying information is not present
     * in usage info
     * Reports a metric with user identifying information using given schema ID
     * Records a count of 1 for the event
     *
     * @param schemaId ID of metric schema
     * @param metricName Name of the metric
     */
    void report(String schemaId, String metricName);

    /**
     * Reports a DataPoint using the given schemaId
     * Records a count of 1 for the data point
     *
     * @param schemaId ID of metric schema
     * @param dataPointName Name of the data point
     * @param dataPointValue Value of the data point
     */
    void report(String schemaId, String dataPointName, long dataPointValue);

    /**
     * Used for metrics with identifying user information such as DID.
     * Reports a metric with identifying user information using given schema ID
     * Records a count of 1 for the event
     *
     * @param metric The non anonymous metric holding the schema id and list of data points.
     */
    void reportNonAnonymous(@NonNull NonAnonymousMetric metric);

    /**
     * Used for metrics with the user's DID redacted, does not need to be used if identifying information is not present
     * in usage info
     * Reports a metric with user's DID using the UsageInfoHolder schema
     * Records a count of 1 for the event
     *
     * @param metricName UsageInfoHolder enum that can create a valid UsageInfo object for the given metric
     * @param eventName UsageInfoHolder enum that can create a valid event name for the given metric
     */
    @Deprecated
    void reportNonAnonymous(UsageInfoHolder metricName, String eventName);

    /**
     * Used for metrics with the user's DID redacted, does not need to be used if identifying information is not present
     * in usage info
     * Reports a DataPoint using UsageInfoHolder schema
     * Records a count of 1 for the data point
     *
     * @param metricName UsageInfoHolder enum that can create a valid UsageInfo object for the given metric
     * @param dataPointName Name of the data point
     * @param dataPointUnit Unit of the data point
     * @param dataPointValue Value of the data point
     */
    @Deprecated
    void reportNonAnonymous(UsageInfoHolder metricName, String dataPointName, String dataPointUnit, long dataPointValue);

    /**
     * Reports a count metric
     *
     * @param schemaId Unique identifier of RedShiftSchema for this count
     * @param countMetricName Key for the DataPoint being set for this count
     * @param incrementBy Non-negative float value representing the amount to increment count by
     */
    void reportCount(String schemaId, String countMetricName, double incrementBy);

    /**
     * Set the given metrics manager to record metrics only for specific subsystem
     * @param shouldEnable Whether the initializing subsystem should enable metrics
     */
    void setShouldLogMetrics(boolean shouldEnable);

    /**
     * Sets the sessionId to be added to all metrics reported from the subsystem
     *
     * @param sessionId Session ID
     */
    void setSessionId(String sessionId);

    /**
     * Sets the directed customer id to be added to all metrics reported from the subsystem
     *
     * @param directedId directedId
     */
    void setDirectedId(String directedId);

    /**
     * Returns whether overwriting the referrer ID is enabled
     * @return True if overwriting the referrer ID is enabled
     */
    boolean isRefOverwriteEnabled();
}
