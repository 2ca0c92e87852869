package com.amazon.gamehub.metrics.dcm;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

public class MetricDef {
    /**
     * Metric the consumer would like to record.
     */
    private final String MetricName;
    public String getMetricName() { return MetricName; }

    public MetricGroupType[] getMetricGroupTypes() {
        return MetricGroupTypes;
    }

    /**
     * Metric Groups to record to.
     */
    private final MetricGroupType[] MetricGroupTypes;

    /**
     * Constructs a new Metric Definition.
     * @param metricName (Required) Metric to record.
     * @param metricGroupTypes (Required) List of groups to record to.
     */
    public MetricDef(String metricName, MetricGroupType... metricGroupTypes) {
        // A null or empty name fails here with IllegalArgumentException, so every MetricDef has an
        // EventName to emit.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(metricName));
        // At least one group is required; a def with no groups would record nothing.
        Preconditions.checkArgument(metricGroupTypes != null && metricGroupTypes.length > 0);

        MetricName = metricName;
        MetricGroupTypes = metricGroupTypes;
    }
}
