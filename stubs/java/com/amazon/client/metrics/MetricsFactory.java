// Stand-in for the device metrics client (not served anywhere): it records what it is given, so a
// test can read what was recorded. Only the members the card library calls.
package com.amazon.client.metrics;

/** Creates metric events and records them. */
public interface MetricsFactory {

    MetricEvent createMetricEvent(String program, String source);

    ClickStreamMetricsEvent createClickStreamMetricEvent(String program, String source);

    void record(MetricEvent event);

    void record(MetricEvent event, Priority priority, Channel channel);
}
