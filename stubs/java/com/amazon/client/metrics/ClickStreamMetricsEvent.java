// Stand-in for the device metrics client (not served anywhere): it records what it is given, so a
// test can read what was recorded. Only the members the card library calls.
package com.amazon.client.metrics;

import com.amazon.client.metrics.clickstream.UsageInfo;

/** A metric event that tells what the user did. */
public interface ClickStreamMetricsEvent extends MetricEvent {

    /** @return whether the event carries its usage info */
    boolean validateMetricEvent();

    void setUsageInfo(UsageInfo usageInfo);

    void setNonAnonymousSessionId(String sessionId);
}
