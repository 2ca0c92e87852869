/*
 * Stand-in for the device's metrics client (Minerva): the client that takes recorded events.
 */
package com.amazon.minerva.client.api;

public interface AmazonMinerva {
    void record(MetricEvent event);

    void shutdown();
}
