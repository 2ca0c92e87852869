// Stand-in for the device metrics client (not served anywhere): it records what it is given, so a
// test can read what was recorded. Only the members the card library calls.
package com.amazon.client.metrics;

import java.util.List;

/** A metric event: named values of one program and source. */
public interface MetricEvent {

    void addString(String name, String value);

    void addTimer(String name, double value);

    void incrementCounter(String name, double value);

    void addCounter(String name, double value);

    List<DataPoint> getAsDataPoints();

    void addDataPoints(List<DataPoint> dataPoints) throws MetricsException;

    void setNonAnonymousCustomerId(String customerId);
}
