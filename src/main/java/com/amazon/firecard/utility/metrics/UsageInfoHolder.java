package com.amazon.firecard.utility.metrics;

import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.clickstream.UsageInfo;

import java.util.List;

/**
 * Implemented by the enums passed as metricName to MetricsManager.report and reportNonAnonymous.
 */
public interface UsageInfoHolder {
     /**
      * Returns usage info for the metric.
      *
      * @return Usage info
      */
     UsageInfo getUsageInfo();

     /**
      * Returns data points for the metric.
      *
      * @return Data points
      */
     List<DataPoint> getDataPoints();
}
