// Stand-in for the device metrics client (not served anywhere): it records what it is given, so a
// test can read what was recorded. Only the members the card library calls.
package com.amazon.client.metrics;

import android.content.Context;

import com.amazon.client.metrics.clickstream.UsageInfo;

import java.util.ArrayList;
import java.util.List;

/** The process's metrics factory: keeps every recorded event, in order. */
public final class AndroidMetricsFactoryImpl implements MetricsFactory {
    private static AndroidMetricsFactoryImpl instance;

    private final List<Event> recorded = new ArrayList<>();

    public static synchronized AndroidMetricsFactoryImpl getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidMetricsFactoryImpl();
        }
        return instance;
    }

    /** @return the events recorded so far */
    public synchronized List<Event> getRecorded() {
        return new ArrayList<>(recorded);
    }

    @Override
    public MetricEvent createMetricEvent(String program, String source) {
        return new Event(program, source);
    }

    @Override
    public ClickStreamMetricsEvent createClickStreamMetricEvent(String program, String source) {
        return new Event(program, source);
    }

    @Override
    public void record(MetricEvent event) {
        record(event, Priority.NORMAL, null);
    }

    @Override
    public synchronized void record(MetricEvent event, Priority priority, Channel channel) {
        ((Event) event).channel = channel;
        recorded.add((Event) event);
    }

    /** A recorded event with what was added to it. */
    public static final class Event implements ClickStreamMetricsEvent {
        public final String program;
        public final String source;
        private final List<DataPoint> dataPoints = new ArrayList<>();
        public UsageInfo usageInfo;
        public String customerId;
        public String sessionId;
        public Channel channel;

        Event(String program, String source) {
            this.program = program;
            this.source = source;
        }

        @Override
        public void addString(String name, String value) {
            dataPoints.add(new DataPoint(name, value, 1, DataPointType.STRING));
        }

        @Override
        public void addTimer(String name, double value) {
            dataPoints.add(new DataPoint(name, String.valueOf(value), 1, DataPointType.TIMER));
        }

        @Override
        public void incrementCounter(String name, double value) {
            addCounter(name, value);
        }

        @Override
        public void addCounter(String name, double value) {
            dataPoints.add(new DataPoint(name, String.valueOf(value), 1, DataPointType.COUNTER));
        }

        @Override
        public List<DataPoint> getAsDataPoints() {
            return new ArrayList<>(dataPoints);
        }

        @Override
        public void addDataPoints(List<DataPoint> points) throws MetricsException {
            if (points == null) {
                throw new MetricsException("No data points");
            }
            dataPoints.addAll(points);
        }

        @Override
        public void setNonAnonymousCustomerId(String customerId) {
            this.customerId = customerId;
        }

        @Override
        public boolean validateMetricEvent() {
            return usageInfo != null;
        }

        @Override
        public void setUsageInfo(UsageInfo usageInfo) {
            this.usageInfo = usageInfo;
        }

        @Override
        public void setNonAnonymousSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
