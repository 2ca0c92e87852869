/*
 * Sets up the Sentry client once at startup, then offers static helpers that tag the shared Sentry
 * context and record breadcrumbs for messages, screen changes, HTTP calls and network changes.
 * init creates the stored client, installs a send callback that counts ANR and fatal events in
 * metrics, and fills in the user, the environment and the device tags. The static helpers then
 * write to that same global context. setEnvironment and the send callback reach the client through
 * getStoredClient, so init has to run before them. Tag and breadcrumb helpers reject null or empty
 * names and values with IllegalArgumentException from checkArgument.
 */
package com.amazon.gamehub.sentry;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Strings.isNullOrEmpty;

import amazon.os.Build;

import android.app.Application;

import com.amazon.gamehub.map.account.AccountSummaryClient;
import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.metrics.dcm.MetricDef;
import com.amazon.gamehub.metrics.dcm.MetricGroupType;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;
import io.sentry.context.Context;
import io.sentry.event.Breadcrumb;
import io.sentry.event.BreadcrumbBuilder;
import io.sentry.event.Event;
import io.sentry.event.EventBuilder;
import io.sentry.event.User;
import io.sentry.event.UserBuilder;
import io.sentry.event.interfaces.ExceptionInterface;
import io.sentry.event.interfaces.ExceptionMechanism;
import io.sentry.event.interfaces.SentryException;
import io.sentry.event.interfaces.SentryInterface;

import java.util.Deque;
import java.util.Map;

import timber.log.Timber;

/**
 * For initializing and configuring the Sentry integration
 */
public class GHSentry {

    /**
     * Most methods read this switch and return before touching Sentry; the getters and
     * runBuilderHelpers do not consult it.
     */
    private static final boolean ENABLED = true;
    /**
     * Static, so it spans all instances. It is set only after init finishes, so an init that
     * throws on a null argument leaves it false.
     */
    private static boolean isInitialized = false;
    /**
     * Id given to the Sentry user when the account's directed id is null or empty.
     */
    private static final String UNAUTHENTICATED_USER_ID = "unauthenticated.user";

    // Tags
    private static final String TAG_ANDROID_VERSION = "android.version";
    /**
     * Tag under which init stores the device serial number.
     */
    private static final String TAG_DSN = "dsn";
    private static final String TAG_MANUFACTURER = "manufacturer";
    private static final String TAG_FIREOS = "fireos";
    private static final String TAG_NETWORK_STATUS = "networkStatus";

    // Breadcrumb tags
    private static final String DATA_NETWORK_STATUS = "networkStatus";
    private static final String DATA_NAV_FROM = "from";
    private static final String DATA_NAV_TO = "to";
    private static final String DATA_HTTP_URL = "url";
    private static final String DATA_HTTP_METHOD = "method";
    private static final String DATA_HTTP_REASON = "reason";
    private static final String DATA_HTTP_STATUS_CODE = "statusCode";

    /**
     * The network tag and the network breadcrumb share these values, so both read "connected" or
     * "disconnected".
     */
    private static final String VALUE_CONNECTED = "connected";
    private static final String VALUE_DISCONNECTED = "disconnected";

    // Metrics.
    private static final MetricDef METRIC_CRASHES_SENTRY_ANR =
            new MetricDef("Crashes.Sentry.ANR", MetricGroupType.APPLICATION,
                    MetricGroupType.BUSINESS);
    /**
     * Counted by the send callback for FATAL events that are not ANRs; ANRs go to the metric above
     * instead.
     */
    private static final MetricDef METRIC_CRASHES_SENTRY_JAVA_CRASH =
            new MetricDef("Crashes.Sentry.Java", MetricGroupType.APPLICATION,
                    MetricGroupType.BUSINESS);

    /**
     * Initialize Sentry. Must be called before any other methods.
     */
    public synchronized void init(Application app, AccountSummaryClient accountSummaryClient,
                                  DeviceInfoClient deviceInfoClient) {
        if (!ENABLED) {
            return;
        } else if (isInitialized) {
            Timber.w("Sentry has already been initialized, skipping initialization");
            return;
        }

        // Arguments are checked before Sentry.init, so a null argument fails without creating a
        // client.
        checkNotNull(app);
        checkNotNull(accountSummaryClient);
        checkNotNull(deviceInfoClient);

        // Creates the stored client and the global context that every other method reaches through
        // Sentry; the Android factory is built from the Application.
        Sentry.init("https://SENTRY_PUBLIC_KEY@sentry.example/31",
                new AndroidSentryClientFactory(app));

        // Installed right after the client exists, so events from this point on are counted.
        configureShouldSendEventCallback();

        // A missing directed id falls back to the unauthenticated id inside setUser.
        setUser(accountSummaryClient.getDirectedId());
        setEnvironment("Release");
        // addTag throws if a device value comes back null or empty, which aborts init before
        // isInitialized is set.
        addTag(TAG_ANDROID_VERSION, DeviceInfoClient.getBuildVersion());
        addTag(TAG_DSN, deviceInfoClient.getDeviceSerialNumber());
        addTag(TAG_MANUFACTURER, DeviceInfoClient.getBuildManufacturer());
        addTag(TAG_FIREOS, Build.VERSION.FIREOS);
        isInitialized = true;
    }

    /**
     * Capture Sentry breadcrumb
     */
    public static void addBreadcrumb(BreadcrumbBuilder builder) {
        if (!ENABLED) {
            return;
        }
        // The other breadcrumb helpers, apart from the navigation one, fill a builder and delegate
        // here, so the build and record step happens in one place.
        Context ctx = Sentry.getContext();
        ctx.recordBreadcrumb(builder.build());
    }

    /**
     * Captures Sentry breadcrumb with message
     */
    public static void addBreadcrumb(String message) {
        if (!ENABLED) {
            return;
        }
        // A null or empty message throws IllegalArgumentException rather than recording an empty
        // breadcrumb.
        checkArgument(!isNullOrEmpty(message));
        BreadcrumbBuilder builder = new BreadcrumbBuilder();
        builder.setMessage(message);
        GHSentry.addBreadcrumb(builder);
    }

    /**
     * Captures Sentry breadcrumb for navigation
     *
     * @param from previous screen
     * @param to   current screen
     */
    public static void addBreadcrumbNav(String from, String to) {
        if (!ENABLED) {
            return;
        }

        checkArgument(!isNullOrEmpty(from));
        checkArgument(!isNullOrEmpty(to));

        // Records directly in the context instead of delegating to
        // addBreadcrumb(BreadcrumbBuilder); the ENABLED check has already run above.
        Context ctx = Sentry.getContext();
        BreadcrumbBuilder builder = new BreadcrumbBuilder();
        builder.setType(Breadcrumb.Type.NAVIGATION);
        builder.withData(DATA_NAV_FROM, from);
        builder.withData(DATA_NAV_TO, to);
        ctx.recordBreadcrumb(builder.build());
    }

    /**
     * Captures Sentry breadcrumb to log HTTP transactions
     *
     * @param url        endpoint
     * @param method     POST, PUT, GET
     * @param statusCode HTTP status code
     * @param reason     HTTP status code description
     */
    public static void addBreadcrumbHttp(String url, String method, int statusCode, String reason) {
        if (!ENABLED) {
            return;
        }

        checkArgument(!isNullOrEmpty(url));
        checkArgument(!isNullOrEmpty(method));
        // Only the lower bound is checked: 404 passes and is stored as the string "404", while 0
        // or 99 throw.
        checkArgument(statusCode >= 100);

        BreadcrumbBuilder builder = new BreadcrumbBuilder();
        builder.setType(Breadcrumb.Type.HTTP);
        builder.withData(DATA_HTTP_METHOD, method);
        builder.withData(DATA_HTTP_REASON, reason);
        builder.withData(DATA_HTTP_STATUS_CODE, Integer.toString(statusCode));
        builder.withData(DATA_HTTP_URL, url);
        GHSentry.addBreadcrumb(builder);
    }

    /**
     * No ENABLED check here because addTag does it. For example, false sets networkStatus to
     * "disconnected".
     */
    public static void addNetworkStatusTag(boolean isConnected) {
        GHSentry.addTag(TAG_NETWORK_STATUS, isConnected ? VALUE_CONNECTED : VALUE_DISCONNECTED);
    }

    /**
     * Relies on addBreadcrumb(BreadcrumbBuilder) for the ENABLED check; the status goes in the
     * breadcrumb data, not its message.
     */
    public static void addBreadcrumbNetworkStatus(boolean isConnected) {
        BreadcrumbBuilder builder = new BreadcrumbBuilder();
        builder.setType(Breadcrumb.Type.DEFAULT);
        builder.withData(DATA_NETWORK_STATUS, isConnected ? VALUE_CONNECTED : VALUE_DISCONNECTED);
        GHSentry.addBreadcrumb(builder);
    }

    /**
     * Add a tag to the currently logged state
     *
     * @param tagName tag name
     * @param value   tag value
     */
    public static void addTag(String tagName, String value) {
        if (!ENABLED) {
            return;
        }
        checkArgument(!isNullOrEmpty(tagName));
        checkArgument(!isNullOrEmpty(value));
        Context ctx = Sentry.getContext();
        ctx.addTag(tagName, value);
    }

    public static void removeTag(String tagName) {
        if (!ENABLED) {
            return;
        }
        checkArgument(!isNullOrEmpty(tagName));
        Context ctx = Sentry.getContext();
        ctx.removeTag(tagName);
    }

    /**
     * These getters read straight from the global context or the stored client that init created.
     */
    public static Map<String, Object> getExtra() {
        return Sentry.getContext().getExtra();
    }

    public static String getEnvironment() {
        return Sentry.getStoredClient().getEnvironment();
    }

    public static Map<String, String> getTags() {
        return Sentry.getContext().getTags();
    }

    public static User getUser() {
        return Sentry.getContext().getUser();
    }

    /**
     * Lets callers in this package apply the stored client's builder helpers to an event they
     * build themselves.
     */
    static void runBuilderHelpers(EventBuilder builder) {
        Sentry.getStoredClient().runBuilderHelpers(builder);
    }

    /**
     * Private and called only from init, after Sentry.init has created the stored client.
     */
    private static synchronized void setEnvironment(String env) {
        if (!ENABLED) {
            return;
        }
        checkArgument(!isNullOrEmpty(env));
        // Sets the environment reported with events.
        Sentry.getStoredClient().setEnvironment(env);
    }

    /**
     * Hook into Sentry's send-event callback to count ANRs and fatal Java crashes.
     * Events are always sent.
     */
    private static void configureShouldSendEventCallback() {
        // The callback returns true on every path, so counting never holds an event back. ANR is
        // tested first, so an ANR at FATAL level raises only the ANR metric. A FATAL event without
        // the anr mechanism raises the Java crash metric, and other levels count nothing.
        Sentry.getStoredClient().addShouldSendEventCallback(event -> {
            if (isAnr(event)) {
                MinervaMetricsHelper.incrementCount(METRIC_CRASHES_SENTRY_ANR);
            } else if (Event.Level.FATAL.equals(event.getLevel())) {
                MinervaMetricsHelper.incrementCount(METRIC_CRASHES_SENTRY_JAVA_CRASH);
            }
            return true;
        });
    }

    /**
     * Whether the event carries an exception with the "anr" mechanism.
     */
    private static boolean isAnr(Event event) {
        // Any missing level returns false instead of throwing.
        final Map<String, SentryInterface> sentryInterfaces = event.getSentryInterfaces();
        if (sentryInterfaces == null) {
            return false;
        }
        // The exception interface is looked up under this key; the cast expects an
        // ExceptionInterface there.
        final ExceptionInterface exceptionInterface =
                (ExceptionInterface) sentryInterfaces.get("sentry.interfaces.Exception");
        if (exceptionInterface == null) {
            return false;
        }
        final Deque<SentryException> exceptions = exceptionInterface.getExceptions();
        if (exceptions == null) {
            return false;
        }
        // Scans the whole exception chain, and one exception with mechanism type "anr" is enough,
        // even if it is not the first.
        for (SentryException sentryException : exceptions) {
            final ExceptionMechanism exceptionMechanism = sentryException.getExceptionMechanism();
            if (exceptionMechanism != null && "anr".equals(exceptionMechanism.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets Sentry user
     */
    private static void setUser(String directedId) {
        if (!ENABLED) {
            return;
        }

        // Fall back to a fixed id when there is no signed-in account.
        if (isNullOrEmpty(directedId)) {
            directedId = UNAUTHENTICATED_USER_ID;
        }

        // Replaces the context user with one that carries only the id.
        Context ctx = Sentry.getContext();
        UserBuilder builder = new UserBuilder();
        builder.setId(directedId);
        ctx.setUser(builder.build());
    }
}
