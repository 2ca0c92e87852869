/*
 * Tests that DcmMetricsManager's reports reach the metrics client. Events are read back from the
 * shared AndroidMetricsFactoryImpl instance after the manager's background looper has run. Simple,
 * count and non-anonymous reports are checked for program, source, channel, customer and session
 * ids, and data points. The tests also cover the cases that send nothing: an empty metric name,
 * missing usage info, no directed id, or IS_USER_DEBUG set. The last test covers the schema
 * validators and the byte-length and data-point helpers.
 */
package com.amazon.firecard.utility.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.AndroidMetricsFactoryImpl.Event;
import com.amazon.client.metrics.Channel;
import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.clickstream.UsageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import host.HostRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(HostRunner.class)
public class MetricsManagerTest {
    private Application app;
    private AndroidMetricsFactoryImpl factory;
    private int recordedBefore;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        factory = AndroidMetricsFactoryImpl.getInstance(app);
        // The factory is one shared instance, so starting from this count skips events from
        // earlier tests.
        recordedBefore = factory.getRecorded().size();
    }

    /** Lets the manager's one-second reporting delay pass, then returns what reached the client. */
    private List<Event> recorded(DcmMetricsManager manager) {
        shadowOf(manager.backgroundHandler.getLooper()).idleFor(Duration.ofSeconds(1));
        List<Event> all = factory.getRecorded();
        // The sublist starts at recordedBefore, so each call also returns this test's earlier
        // events, and later reads index past them.
        return all.subList(recordedBefore, all.size());
    }

    private static List<String> points(Event event) {
        List<String> points = new ArrayList<>();
        for (DataPoint point : event.getAsDataPoints()) {
            // Values print as doubles, so a count of 1 reads as pushed=1.0.
            points.add(point.getName() + "=" + point.getValue());
        }
        return points;
    }

    @Test
    public void reportedMetricsReachTheMetricsClient() {
        MetricsManager manager = MetricsManagerProvider.getMetricsManager(app);

        manager.report("Cards", "pushed");
        manager.reportCount("Cards", "shown", 3);
        // An empty metric name gives no event, so only two events are recorded.
        manager.report("Cards", "", 5);

        List<Event> events = recorded((DcmMetricsManager) manager);
        assertEquals(2, events.size());
        // Simple reports go out under the program Launcher, with the component name as source.
        assertEquals("Launcher", events.get(0).program);
        assertEquals("Cards", events.get(0).source);
        assertTrue(points(events.get(0)).contains("pushed=1.0"));
        assertTrue(points(events.get(1)).contains("shown=3.0"));
    }

    private static UsageInfoHolder usage(final UsageInfo info, String... names) {
        final List<DataPoint> points = new ArrayList<>();
        for (String name : names) {
            // Each name=value string becomes one data point.
            points.add(LinkParametersUtils.toDataPoint(name));
        }
        return new UsageInfoHolder() {
            @Override
            public UsageInfo getUsageInfo() {
                return info;
            }

            @Override
            public List<DataPoint> getDataPoints() {
                return points;
            }
        };
    }

    @Test
    public void clickstreamGoesNonAnonymousOnlyWithAUser() {
        // The app version 2.0 shows up as an appVersion data point.
        DcmMetricsManager manager = new DcmMetricsManager(app, "2.0");
        UsageInfo info = new UsageInfo();

        manager.reportNonAnonymous(usage(info, "a=1"), "home");
        manager.report(usage(null, "b=2"), "home");
        List<Event> events = recorded(manager);
        // the event without usage info fails validation and is dropped
        assertEquals(1, events.size());
        // No directed id is set yet, so the event is sent without a non-anonymous channel or a
        // customer id.
        assertNull(events.get(0).channel);
        assertNull(events.get(0).customerId);
        // The usage data point carries the name=value text under QUERY_STRING.
        assertEquals(Arrays.asList("appVersion=2.0", "QUERY_STRING=a=1"), points(events.get(0)));

        manager.setDirectedId("customer");
        manager.setSessionId("session");
        manager.reportNonAnonymous(usage(info, "c=3"), "home", "load", 40);
        // Index 1 is used because the list still holds the first event.
        Event event = recorded(manager).get(1);
        assertEquals(Channel.NON_ANONYMOUS, event.channel);
        assertEquals("customer", event.customerId);
        assertEquals("session", event.sessionId);
        // The extra metric name and value arrive as load=40.0.
        assertTrue(points(event).contains("load=40.0"));
    }

    @Test
    public void nonAnonymousMetricsNeedAUserAndARetailBuild() {
        DcmMetricsManager manager = new DcmMetricsManager(app, null);
        NonAnonymousMetric metric = new NonAnonymousMetric("schema", Collections.singletonList(
                LinkParametersUtils.toDataPoint("x=1")));

        // Without a directed id, nothing is sent.
        manager.reportNonAnonymous(metric);
        assertTrue(recorded(manager).isEmpty());

        manager.setDirectedId("customer");
        manager.reportNonAnonymous(metric);
        List<Event> events = recorded(manager);
        assertEquals(1, events.size());
        // The event is sent under the program METRICS_S3_FORWARDING, with the schema name as
        // source.
        assertEquals("METRICS_S3_FORWARDING", events.get(0).program);
        assertEquals("schema", events.get(0).source);
        assertEquals(Channel.NON_ANONYMOUS, events.get(0).channel);
        assertEquals("customer", events.get(0).customerId);

        // With IS_USER_DEBUG set, the report adds nothing and the count stays at 1.
        DcmMetricsManager.IS_USER_DEBUG = true;
        manager.reportNonAnonymous(metric);
        assertEquals(1, recorded(manager).size());
    }

    @Test
    public void schemaValidatorsNameWhatIsMissingOrMalformed() throws Exception {
        Validator<List<DataPoint>> required =
                new ContainsRequiredKeysValidator(new LauncherSchemaProperties().requiredKeys());
        // With both metric and page present the check passes; dropping page fails with a message
        // that lists [page].
        required.validate(Arrays.asList(new DataPoint("metric", "open", 1, null), new DataPoint("page", "home", 1, null)));
        try {
            required.validate(Collections.singletonList(new DataPoint("metric", "open", 1, null)));
            fail("missing page accepted");
        } catch (MetricsValidationException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("[page]"));
        }

        // A negative number is a valid integer; a word fails, and the message names the field.
        new IntegerValidator("pageIndex").validate("-3");
        try {
            new IntegerValidator("pageIndex").validate("three");
            fail("non-integer accepted");
        } catch (MetricsValidationException expected) {
            assertTrue(expected.getMessage().contains("pageIndex"));
        }

        // In UTF-8, a is 1 byte, é is 2 and € is 3, so the total is 6.
        assertEquals(6, StringBytesLengthUtils.getBytesLength("a\u00e9\u20ac"));
        // Four bytes take a and é (3 bytes); adding € would need 6, so it is dropped whole.
        assertEquals("a\u00e9", StringBytesLengthUtils.truncateIfNeeded("a\u00e9\u20ac", 4));
        // An empty string gives no data point.
        assertNull(LinkParametersUtils.toDataPoint(""));
    }
}
