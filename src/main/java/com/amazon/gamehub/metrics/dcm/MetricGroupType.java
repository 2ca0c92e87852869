/*
 * Categories a metric definition records into, at least one each.
 */
package com.amazon.gamehub.metrics.dcm;

public enum MetricGroupType {
    APPLICATION,
    BUSINESS,
    SERVICE,
    PERFORMANCE
}
