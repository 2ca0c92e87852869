/*
 * Checks how crash reports become metric events. An uncaught exception on a thread adds three
 * crash events, and a fatal event whose mechanism is "anr" adds three ANR events and no crash
 * events. An error log adds nothing to either count. Counts are taken before each action and
 * compared as deltas.
 */
package com.amazon.gamehub.sentry;

import static org.junit.Assert.assertEquals;

import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;
import com.amazon.minerva.client.api.MetricEvent;

import host.HostRunner;

import io.sentry.Sentry;
import io.sentry.event.Event;
import io.sentry.event.EventBuilder;
import io.sentry.event.interfaces.ExceptionInterface;
import io.sentry.event.interfaces.ExceptionMechanism;
import io.sentry.event.interfaces.ExceptionMechanismThrowable;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.stream.Collectors;

import timber.log.Timber;

@RunWith(HostRunner.class)
@HostRunner.NewProcess
public class GHSentryTest {
    /**
     * Filters every recorded metric event by its EventName field into a new list, so sizes read
     * before and after an action are separate snapshots.
     */
    private static List<MetricEvent> recorded(String name) {
        return AmazonMinervaClientBuilder.recorded().stream()
                .filter(event -> name.equals(event.getFields().get("EventName"))).collect(Collectors.toList());
    }

    @Test
    public void aCrashIsReportedAndCountedInTheMetrics() throws Exception {
        int crashes = recorded("Crashes.Sentry.Java").size();
        // Thrown on its own thread so the exception is uncaught there and goes to the thread's
        // uncaught-exception handling instead of failing the test; join waits for that to finish.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        thread.start();
        thread.join();
        // one event for each of its groups' configs: application, and business twice
        List<MetricEvent> counted = recorded("Crashes.Sentry.Java");
        assertEquals(crashes + 3, counted.size());
        // The newest crash event carries a Count of 1 for the single crash.
        assertEquals(1L, counted.get(counted.size() - 1).getFields().get("Count"));
    }

    @Test
    public void anAnrCountsOnlyAsAnAnrAndLogReportsCountNothing() {
        int anrs = recorded("Crashes.Sentry.ANR").size();
        int crashes = recorded("Crashes.Sentry.Java").size();
        // An error-level log, which the assertions below expect to count as neither an ANR nor a
        // crash.
        Timber.e("A log report");
        // A fatal event whose exception mechanism has type "anr" and handled false; it must add
        // three ANR events and leave the crash count unchanged.
        Sentry.capture(new EventBuilder().withLevel(Event.Level.FATAL).withSentryInterface(new ExceptionInterface(
                new ExceptionMechanismThrowable(new ExceptionMechanism("anr", false), new IllegalStateException("no answer")))));
        assertEquals(anrs + 3, recorded("Crashes.Sentry.ANR").size());
        assertEquals(crashes, recorded("Crashes.Sentry.Java").size());
    }
}
