package com.amazon.firecard.utility.metrics;

/**
 *  Marker interface for metrics managers used for testing to avoid circular dependencies
 */
public interface TestMetricsManager {}
