/*
 * Queues metric reports from any caller onto one lowest-priority background thread, each delayed
 * by one second, and records them there through a lazily obtained MetricsFactory. Counter,
 * add-counter and timer reports run as MetricsRunnable subclasses that build an event under
 * PROGRAM and the given component. Clickstream reports carry a UsageInfoHolder and are validated
 * before recording, while NonAnonymousMetric reports go to the non-anonymous channel. directedId,
 * sessionId and shouldLogMetrics are set by callers but read only when each runnable runs.
 * getMetricsManager hands out one shared instance.
 */
package com.amazon.firecard.utility.metrics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.Channel;
import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsException;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.Priority;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;
import com.amazon.firecard.utility.SystemProperties;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This is main metrics manager who provides an API to report metrics using DCM metrics API. It also
 * validates clickstream metric events before reporting them.
 * <p>
 * This class needs to be instantiated by using the static method {@link #getMetricsManager(Context)}
 * instead the constructor {@link #DcmMetricsManager(Context, String)}.
 */
class DcmMetricsManager implements MetricsManager {

    /**
     * Timer metrics for this component are logged at INFO even while shouldLogMetrics is false.
     */
    public static final String COMPONENT_FTUE = "FTUE";

    /**
     * Marks a clickstream report without a timer. A caller passing -1 as timerValueMillis
     * therefore gets no timer added, and the log line omits the timer.
     */
    private static final long NO_TIMER = -1;

    /**
     * Program name for counter, timer and clickstream events. NonAnonymousMetric events use
     * S3_PROGRAM instead.
     */
    private static final String PROGRAM = "Launcher";
    private static final String TAG = FireLog.getTag(DcmMetricsManager.class);

    /**
     * Together with METRICS_REPORTING_DELAY this gives a reportingDelay of 1000 ms.
     */
    private static final TimeUnit METRICS_REPORTING_UNIT = TimeUnit.SECONDS;
    private static final long METRICS_REPORTING_DELAY = 1;

    /**
     * Whether the device is on a userdebug build. Non-anonymous metrics are not reported on such
     * builds. Computed lazily.
     */
    @VisibleForTesting
    static Boolean IS_USER_DEBUG;

    /**
     * Name of app version to be attached to all metrics
     */
    private static final String APP_VERSION = "appVersion";

    /**
     * Every runnable posted by the report methods runs serially on this handler's single thread,
     * in posting order for equal delays.
     */
    @VisibleForTesting
    final Handler backgroundHandler;

    /**
     * The application's context. This is shared throughout the application lifecycle and is the
     * context used to make Metrics API calls.
     */
    private final Context context;
    /**
     * When this is null, no appVersion data point is attached to any event.
     */
    private final String appVersionName;

    /**
     * The reporting delay in milliseconds
     */
    private final long reportingDelay;

    /**
     * The metrics library that will transform these data to actual metrics calls. This instance is
     * cached so we don't have to instantiate this for every metrics call.
     */
    private MetricsFactory metricsFactory;

    /**
     * Whether ref overwrite is enabled.
     */
    private Boolean refOverwriteEnabled;

    /**
     * Allows us to turn on debug logging for metrics (default is off). With this false, we don't log
     * the metric DataPoints (but the metrics themselves are still reported)
     */
    private boolean shouldLogMetrics;

    /**
     * The user's directed id, set through {@link #setDirectedId(String)}. Non-anonymous metrics are
     * only reported while it is not null.
     */
    private String directedId;

    /**
     * Attached to non-anonymous clickstream events only when it is non-empty at the time the
     * runnable runs.
     */
    private String sessionId;
    /**
     * Created once by getMetricsManager and kept for the life of the process.
     */
    private static DcmMetricsManager singleInstance;

    /**
     * Synchronized so that concurrent first calls create only one instance. On later calls the
     * context argument is ignored.
     */
    public static synchronized DcmMetricsManager getMetricsManager(Context context) {
        if (singleInstance == null) {
            singleInstance = new DcmMetricsManager(context, RuntimeUtils.getAppVersionName(context
                    .getApplicationContext()));
        }
        return singleInstance;
    }

    @VisibleForTesting
    DcmMetricsManager(Context context, final String appVersionName) {

        // The application context is stored so the long-lived instance does not hold the caller's
        // context.
        this.context = context.getApplicationContext();

        this.backgroundHandler = createBackgroundHandler();
        // 1 second converted to milliseconds gives 1000.
        this.reportingDelay = METRICS_REPORTING_UNIT.toMillis(METRICS_REPORTING_DELAY);
        this.appVersionName = appVersionName;
    }

    @VisibleForTesting
    MetricsFactory getMetricsFactory() {
        if (metricsFactory == null) {
            synchronized (this) {
                if (metricsFactory == null) {
                    metricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
                }
            }
        }
        return metricsFactory;
    }

    private Handler createBackgroundHandler() {
        HandlerThread handlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_LOWEST);
        // The thread must be started before getLooper(), because HandlerThread returns no looper
        // for a thread that is not alive.
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    @Override
    public void report(final String component, final String name) {
        // Checking here keeps MetricsRunnable's constructor, which runs on the caller's thread,
        // from throwing IllegalArgumentException at the caller.
        if (TextUtils.isEmpty(component) || TextUtils.isEmpty(name)) {
            RuntimeUtils.warnOrDie(TAG, "Metrics not reported due to one or more of the argument " +
                    "being null/empty. Component: " + component + " name" + name);
            return;
        }
        // Adds 1.0 to the counter named name after the one-second delay.
        backgroundHandler.postDelayed(new IncrementCounterMetricsRunnable(component, name)
                , reportingDelay);
    }

    @Override
    public void report(final String component, final String name, final long time) {
        if (TextUtils.isEmpty(component) || TextUtils.isEmpty(name)) {
            RuntimeUtils.warnOrDie(TAG, "Timer metrics not reported due to one or more of the " +
                    "argument being null/empty. Component: " + component + " name" + name);
            return;
        }
        // The time value is recorded as given, with no unit conversion.
        backgroundHandler.postDelayed(new TimerMetricsRunnable(component, name, time),
                reportingDelay);
    }

    @Override
    public void reportCount(final String component, final String name, final double count) {
        if (TextUtils.isEmpty(component) || TextUtils.isEmpty(name)) {
            RuntimeUtils.warnOrDie(TAG, "Count metrics not reported due to one or more of the " +
                    "argument being null/empty. Component: " + component + " name" + name);
            return;
        }

        // Unlike report(component, name), this adds an arbitrary count such as 2.5 rather than
        // 1.0.
        backgroundHandler.postDelayed(new AddCounterMetricsRunnable(component, name, count),
                reportingDelay);
    }

    @Override
    public void report(UsageInfoHolder usageInfoHolder, String source) {
        // source is not checked here; it is passed on to createClickStreamMetricEvent unchanged.
        if (usageInfoHolder == null) {
            RuntimeUtils.warnOrDie(TAG,
                    "Clickstream metrics not reported due to usageInfoBuilder being null.");
            return;
        }

        // Posted with isNonAnonymousMetrics false, so the event always goes to the anonymous
        // channel.
        backgroundHandler.postDelayed(
                new UsageInfoMetricsRunnable(usageInfoHolder, source, false), reportingDelay);
    }

    @Override
    public void report(UsageInfoHolder usageInfoHolder, String source, String timerMetricName,
                       long timerValueMillis) {
        if (usageInfoHolder == null) {
            RuntimeUtils.warnOrDie(TAG,
                    "Clickstream metrics not reported due to usageInfoBuilder being null.");
            return;
        }

        // Here a timer named timerMetricName is added whenever timerValueMillis differs from
        // NO_TIMER.
        backgroundHandler.postDelayed(
                new UsageInfoMetricsRunnable(usageInfoHolder, source, timerMetricName,
                        timerValueMillis, false), reportingDelay);
    }

    @Override
    public void reportNonAnonymous(UsageInfoHolder usageInfoHolder, String source) {
        if (usageInfoHolder == null) {
            RuntimeUtils.warnOrDie(TAG,
                    "Clickstream metrics not reported due to usageInfoBuilder being null.");
            return;
        }

        // Requesting non-anonymous does not guarantee it. If directedId is null when the runnable
        // runs, the event is sent anonymously without a customer id.
        backgroundHandler.postDelayed(
                new UsageInfoMetricsRunnable(usageInfoHolder, source, true), reportingDelay);
    }

    @Override
    public void reportNonAnonymous(UsageInfoHolder usageInfoHolder, String source,
                                   String timerMetricName, long timerValueMillis) {
        if (usageInfoHolder == null) {
            RuntimeUtils.warnOrDie(TAG,
                    "Clickstream metrics not reported due to usageInfoBuilder being null.");
            return;
        }

        backgroundHandler.postDelayed(
                new UsageInfoMetricsRunnable(usageInfoHolder, source, timerMetricName,
                        timerValueMillis, true), reportingDelay);
    }

    @Override
    public void reportNonAnonymous(@NonNull NonAnonymousMetric nonAnonymousMetric) {
        // This check happens at call time, and NonAnonymousMetricsRunnable repeats it at run time
        // in case directedId is cleared during the delay.
        if (directedId == null) {
            //Non anonymous metrics not reported as directed id is set to null
            return;
        }

        backgroundHandler.postDelayed(
                new NonAnonymousMetricsRunnable(nonAnonymousMetric), reportingDelay);
    }

    @Override
    public void setShouldLogMetrics(boolean shouldLogMetrics) {
        // Read when queued runnables run, so a change also affects metrics posted up to one second
        // earlier.
        this.shouldLogMetrics = shouldLogMetrics;
    }

    @Override
    public void setDirectedId(String directedId) {
        // Setting null stops NonAnonymousMetric reports and downgrades non-anonymous clickstream
        // reports to the anonymous channel.
        this.directedId = directedId;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;

        // The id is passed through RuntimeUtils.obscure before being logged.
        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "Metrics session id = " + RuntimeUtils.obscure(sessionId));
        }
    }

    private boolean checkUserDebugAndLog() {
        // The build type is read once and cached in the static field for all instances, so the
        // debug message is logged at most once per process. Only the NonAnonymousMetric path
        // consults this check.
        if (IS_USER_DEBUG == null) {
            IS_USER_DEBUG = SystemProperties.get("ro.build.type", true).equals("userdebug");
            if (IS_USER_DEBUG && FireLog.isLoggable(TAG, Log.DEBUG)) {
                FireLog.d(TAG, "Engagement metrics not reported because device is on userdebug " +
                        "build");
            }
        }

        return IS_USER_DEBUG;
    }

    private void validateAndReportMetric(ClickStreamMetricsEvent clickStreamMetricsEvent,
                                         long timeMilliseconds, boolean isNonAnonymousMetrics) {
        // Events that fail validation are logged at ERROR and never recorded.
        if (clickStreamMetricsEvent.validateMetricEvent()) {
            boolean overwriteRef = isRefOverwriteEnabled() && isNonAnonymousMetrics;
            // Data points are fetched before record() and only when they will be logged; otherwise
            // dataPoints stays null.
            List<DataPoint> dataPoints = (shouldLogMetrics || overwriteRef) ?
                    clickStreamMetricsEvent.getAsDataPoints() : null;
            // The flag passed in already accounts for directedId, so true here means a customer id
            // was set on the event.
            if (isNonAnonymousMetrics) {
                // Log clickstream metrics to non-anonymous channel
                getMetricsFactory().record(clickStreamMetricsEvent, Priority.NORMAL,
                        Channel.NON_ANONYMOUS);
            } else {
                // Log clickstream metrics to anonymous channel
                getMetricsFactory().record(clickStreamMetricsEvent);
            }

            if (shouldLogMetrics) {
                String logNonAnonymous = isNonAnonymousMetrics ? "nonAnonymous" : "";
                // timeMilliseconds equal to NO_TIMER selects the log line without a timer value.
                if (timeMilliseconds == NO_TIMER) {
                    if (FireLog.isLoggable(TAG, Log.DEBUG)) {
                        FireLog.d(TAG, String.format("report " + logNonAnonymous +
                                " Clickstream metrics DataPoints:%s", dataPoints));
                    }
                } else {
                    if (FireLog.isLoggable(TAG, Log.DEBUG)) {
                        FireLog.d(TAG, String.format("report " + logNonAnonymous +
                                " Clickstream metrics DataPoints:%s, with timer: %d", dataPoints,
                                timeMilliseconds));
                    }
                }
            }
            if (overwriteRef) {
                FireLog.i(TAG, String.format("report ref-overwrite: " + dataPoints));
            }
        } else {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Invalid Clickstream metric event: " + clickStreamMetricsEvent);
            }
        }
    }

    private void addAppVersionName(MetricEvent metricEvent){
        // Adds the appVersion string to counter, timer, clickstream and non-anonymous events
        // alike.
        if (appVersionName != null) {
            metricEvent.addString(APP_VERSION, appVersionName);
        }
    }

    @Override
    public boolean isRefOverwriteEnabled() {
        return false;
    }

    /**
     * Abstract runnable to report metrics from the {@link #backgroundHandler}. Allows sub-classes
     * to only provide the implementation details and relies on the abstract class for assembly.
     */
    private abstract class MetricsRunnable implements Runnable {

        final String component;
        final String name;

        /**
         * Rejects null or empty arguments with IllegalArgumentException. The report methods check
         * first and return before reaching this.
         */
        public MetricsRunnable(final String component, final String name) {
            if (TextUtils.isEmpty(component) || TextUtils.isEmpty(name)) {
                throw new IllegalArgumentException(
                        String.format("One or more arguments are null/empty: component = '%s'," +
                                " name = '%s", component, name));
            }

            this.component = component;
            this.name = name;
        }

        @Override
        public final void run() {
            MetricEvent metricEvent = buildMetricEvent(getMetricsFactory());
            addAppVersionName(metricEvent);
            getMetricsFactory().record(metricEvent);
            logMetric();
        }

        /**
         * Builds the metric event to report
         */
        public abstract MetricEvent buildMetricEvent(MetricsFactory metricsFactory);

        /**
         * Logs the reported metric.
         */
        public abstract void logMetric();
    }

    /**
     * {@link Runnable} that reports a metric timer count.
     */
    private final class TimerMetricsRunnable extends MetricsRunnable {

        private final long time;

        private TimerMetricsRunnable(String component, String name, long time) {
            super(component, name);
            this.time = time;
        }

        @Override
        public MetricEvent buildMetricEvent(MetricsFactory metricsFactory) {
            // component becomes the event's second argument, and name becomes the timer's key.
            MetricEvent metricEvent = metricsFactory.createMetricEvent(PROGRAM, component);
            metricEvent.addTimer(name, time);
            return metricEvent;
        }

        @Override
        public void logMetric() {
            // FTUE timings are logged at INFO regardless of shouldLogMetrics; every other
            // component logs at DEBUG only while logging is on.
            if (COMPONENT_FTUE.equals(component)) {
                if (FireLog.isLoggable(TAG, Log.INFO)) {
                    FireLog.i(TAG, String.format("Total time taken for %s | %s is %d",
                            component, name, time));
                }
            } else{
                if (shouldLogMetrics && FireLog.isLoggable(TAG, Log.DEBUG)) {
                    FireLog.d(TAG, String.format("Total time taken for %s | %s is %d",
                            component, name, time));
                }
            }
        }
    }

    /**
     * {@link Runnable} that increments a metric counter.
     */
    private final class IncrementCounterMetricsRunnable extends MetricsRunnable {

        public IncrementCounterMetricsRunnable(String component, String name) {
            super(component, name);
        }

        @Override
        public MetricEvent buildMetricEvent(MetricsFactory metricsFactory) {
            MetricEvent metricEvent = metricsFactory.createMetricEvent(PROGRAM, component);
            // Each report adds exactly 1.0, so three reports of the same name add 3.0.
            metricEvent.incrementCounter(name, 1.0d);
            return metricEvent;
        }

        @Override
        public void logMetric() {
            if (shouldLogMetrics && FireLog.isLoggable(TAG, Log.DEBUG)) {
                FireLog.d(TAG, String.format("report %s | %s", component, name));
            }
        }
    }

    /**
     * {@link Runnable} that adds a desired double value to a metric counter.
     */
    private final class AddCounterMetricsRunnable extends MetricsRunnable {

        private final double count;

        private AddCounterMetricsRunnable(
                String component,
                String name,
                double count) {
            super(component, name);
            this.count = count;
        }

        @Override
        public MetricEvent buildMetricEvent(MetricsFactory metricsFactory) {
            MetricEvent metricEvent = metricsFactory.createMetricEvent(PROGRAM, component);
            // count is added as given, so a negative value is passed through unchanged.
            metricEvent.addCounter(name, count);
            return metricEvent;
        }

        @Override
        public void logMetric() {
            if (shouldLogMetrics && FireLog.isLoggable(TAG, Log.DEBUG)) {
                FireLog.d(TAG, String.format("report %s | %s | %f", component, name, count));
            }
        }
    }

    /**
     * Builds one clickstream event from a UsageInfoHolder, decides its channel from isNonAnonymous
     * and the current directedId, and hands it to validateAndReportMetric.
     */
    private final class UsageInfoMetricsRunnable implements Runnable {

        private final UsageInfoHolder usageInfoHolder;
        private final String source;
        private final boolean isNonAnonymous;
        private final String name;
        private final long time;

        private UsageInfoMetricsRunnable(UsageInfoHolder usageInfoHolder, String source,
                                         boolean isNonAnonymousMetrics) {
            // The three-argument form sets name to null and time to NO_TIMER, so run() adds no
            // timer.
            this(usageInfoHolder, source, null, NO_TIMER, isNonAnonymousMetrics);
        }

        private UsageInfoMetricsRunnable(UsageInfoHolder usageInfoHolder, String source,
                                         String timerMetricName, long timerValueMillis,
                                         boolean isNonAnonymousMetrics) {
            this.usageInfoHolder = usageInfoHolder;
            this.source = source;
            this.name = timerMetricName;
            this.time = timerValueMillis;
            this.isNonAnonymous = isNonAnonymousMetrics;
        }

        @Override
        public void run() {
            final ClickStreamMetricsEvent clickStreamMetricsEvent =
                    getMetricsFactory().createClickStreamMetricEvent(PROGRAM, source);
            addAppVersionName(clickStreamMetricsEvent);
            clickStreamMetricsEvent.setUsageInfo(usageInfoHolder.getUsageInfo());
            // directedId is read at run time. For example, reportNonAnonymous followed by
            // setDirectedId(null) within the one-second delay yields an anonymous event.
            boolean isNonAnonymousMetrics = isNonAnonymous && directedId != null;
            if (isNonAnonymousMetrics) {
                clickStreamMetricsEvent.setNonAnonymousCustomerId(directedId);

                if(!TextUtils.isEmpty(sessionId)){
                    clickStreamMetricsEvent.setNonAnonymousSessionId(sessionId);
                }
            }

            // The timer is added under name only when a real time was supplied.
            if (time != NO_TIMER) {
                clickStreamMetricsEvent.addTimer(name, time);
            }

            // A failure while adding data points is logged, but the event is still validated and
            // may still be recorded without them.
            try {
                clickStreamMetricsEvent.addDataPoints(usageInfoHolder.getDataPoints());
            } catch (MetricsException exception) {
                if (FireLog.isLoggable(TAG, Log.ERROR)) {
                    FireLog.e(TAG, "Clickstream add data point error", exception);
                }
            }

            // time is passed so that the debug log can include the timer value, or omit it when it
            // equals NO_TIMER.
            validateAndReportMetric(clickStreamMetricsEvent, time, isNonAnonymousMetrics);
        }
    }

    /**
     * {@link java.lang.Runnable} that reports a {@link NonAnonymousMetric} to the non-anonymous
     * channel.
     */
    private final class NonAnonymousMetricsRunnable implements Runnable {

        private final NonAnonymousMetric nonAnonymousMetric;
        /**
         * Program name used for every NonAnonymousMetric event in place of PROGRAM.
         */
        private static final String S3_PROGRAM = "METRICS_S3_FORWARDING";

        NonAnonymousMetricsRunnable(NonAnonymousMetric nonAnonymousMetric) {
            this.nonAnonymousMetric = nonAnonymousMetric;
        }

        @Override
        public final void run() {
            // userdebug builds drop the metric here, on the background thread, after it has
            // already been queued.
            if (checkUserDebugAndLog()) {
                // Metrics will not be reported if device is on user debug build
                return;
            }
            // Re-checked because directedId may have changed since reportNonAnonymous accepted the
            // metric.
            if (directedId == null) {
                //Non anonymous metrics not reported as directed id is set to null
                return;
            }

            final MetricEvent event = buildMetricEvent();
            // Data points are read before record() and logged only when shouldLogMetrics is on.
            List<DataPoint> dataPoints = event.getAsDataPoints();
            getMetricsFactory().record(event, Priority.NORMAL, Channel.NON_ANONYMOUS);
            if (shouldLogMetrics && FireLog.isLoggable(TAG, Log.DEBUG)) {
                FireLog.d(TAG, String.format("NonAnonymousMetric: " +
                        "report Datapoints: %s", dataPoints));
            }
        }

        private MetricEvent buildMetricEvent() {
            // The metric's schema id becomes the event's second argument.
            final MetricEvent metricEvent = getMetricsFactory().createMetricEvent(S3_PROGRAM,
                    nonAnonymousMetric.getSchemaId());
            try {
                metricEvent.addDataPoints(nonAnonymousMetric.getDataPoints());
                // Ensure non anonymous customer Id is set correctly
                metricEvent.setNonAnonymousCustomerId(directedId);
            } catch (MetricsException exception) {
                if (FireLog.isLoggable(TAG, Log.ERROR)) {
                    FireLog.e(TAG, "MetricsException when adding DataPoints", exception);
                }
            }
            addAppVersionName(metricEvent);

            return metricEvent;
        }
    }
}
