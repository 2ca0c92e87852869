/*
 * Runs the whole application through start-up, foreground and background changes, and device state
 * changes. Results are read from the metrics events the app records, its error-reporting tags and
 * user, its observable state holders, the backend's call log and WorkManager. The count helper
 * filters recorded events by event name within application-level groups. Config and translation
 * fetches finish on other threads, so several tests poll those counts through tv.until instead of
 * asserting at once.
 */
package com.amazon.gamehub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.accessibility.AccessibilityManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.amazon.gamehub.proxy.AppConfigManager;
import com.amazon.gamehub.proxy.FeatureConfigManager;
import com.amazon.gamehub.proxy.Stage;
import com.amazon.gamehub.proxy.model.page.StringId;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;

import host.Host;
import host.HostRunner;
import host.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import timber.log.Timber;

@RunWith(HostRunner.class)
@HostRunner.NewProcess
public class GameHubApplicationTest {
    /**
     * The application is the instance the runner created, so its state fields already reflect the
     * start-up that ran before the test.
     */
    private final GameHubApplication app = (GameHubApplication) RuntimeEnvironment.getApplication();
    private final Tv tv = new Tv(300);

    @Test
    public void startUpRunsEveryStep() {
        WorkManager work = WorkManager.getInstance(app);
        // Start-up counts as done only when feature config is initialized and the recents refresh
        // work has succeeded; both finish asynchronously, hence the poll.
        assertTrue(tv.until(() -> FeatureConfigManager.isInitialized() && recents(work) == WorkInfo.State.SUCCEEDED));

        // The logging trees are compared as an ordered list, so a reordered, missing or extra tree
        // fails.
        assertEquals(List.of("ReleaseTree", "SentryTree"),
                Timber.forest().stream().map(tree -> tree.getClass().getSimpleName()).collect(Collectors.toList()));
        // Exactly one cold-start event is expected from the single start-up.
        assertEquals(1, count("AppStartup.ColdStart"));
        for (String tag : new String[] {"android.version", "dsn", "manufacturer", "fireos"}) {
            assertTrue(tag, GHSentry.getTags().containsKey(tag));
        }
        assertEquals("unauthenticated.user", GHSentry.getUser().getId());
        assertTrue(app.networkState.isNetworkConnected.getValue());
        assertFalse(app.parentalControlsState.isParentalControlsEnabled.getValue());
        assertFalse(app.appState.isAccessibilityEnabled.getValue());
        assertEquals(Stage.PROD, app.appState.proxyStage.getValue());
        // The first call the backend saw must be the app config fetch, ahead of any page request.
        assertEquals("getAppConfig", Host.backend().calls().get(0).api());
        assertTrue(AppConfigManager.isInitialized());
    }

    @Test
    public void foregroundEntryRefreshesConfigAndTranslations() {
        // Start-up alone fetches app config once, and before any preloaded strings arrive the
        // generic error text is the one the app ships with.
        assertTrue(tv.until(() -> count("AppConfig.Fetch.Success") == 1));
        assertEquals("Something went wrong. Please try again later.", app.translationManager.getString(StringId.GENERIC_ERROR));

        // Bringing the launcher up enters the foreground, which triggers a second app config
        // fetch, the first feature config fetch and the preloaded strings fetch.
        tv.start(tv.launcher());

        assertTrue(tv.until(() -> count("PreloadedStrings.Fetch.Success") == 1));
        assertEquals(2, count("AppConfig.Fetch.Success"));
        assertEquals(1, count("FeatureConfig.Fetch.Success"));
        // Once preloaded strings are in, the translation manager serves the fetched text, which
        // differs from the shipped one.
        assertEquals("Something went wrong. Please try again.", app.translationManager.getString(StringId.GENERIC_ERROR));
        assertEquals("Watch stream", app.translationManager.getString(StringId.PLAY_TWITCH_STREAM));
    }

    @Test
    public void foregroundWhenTheFirstActivityStartsBackgroundWhenTheLastStops() {
        tv.start(tv.launcher());
        tv.start(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://com.amazon.gamehub/detail?pid=p-lumen")));
        assertTrue(ApplicationLifeCycleHelper.isInForeground());
        assertEquals(1, count("AppStartup.EnteredForeground"));

        // Finishing the detail page leaves the launcher activity running, so the app stays in the
        // foreground; only the loop below, which finishes every activity, sends it to the
        // background.
        tv.top().finish();
        tv.settle();
        assertTrue(ApplicationLifeCycleHelper.isInForeground());
        while (tv.top() != null) {
            tv.top().finish();
            tv.settle();
        }
        assertFalse(ApplicationLifeCycleHelper.isInForeground());
        assertEquals(1, count("AppStartup.EnteredBackground"));

        // Starting again records a second foreground event, so each transition is counted and not
        // only the first.
        tv.start(tv.launcher());
        assertEquals(2, count("AppStartup.EnteredForeground"));
    }

    @Test
    public void stateFollowsTheDevice() {
        // Network state is checked right after the change without settling, and a disconnected
        // network is also written into the error-reporting tags.
        Host.setNetwork(false);
        assertFalse(app.networkState.isNetworkConnected.getValue());
        assertEquals("disconnected", GHSentry.getTags().get("networkStatus"));
        Host.setNetwork(true);
        assertTrue(app.networkState.isNetworkConnected.getValue());

        // Parental controls and accessibility changes reach the state holders only after
        // tv.settle.
        tv.parental(true);
        tv.settle();
        assertTrue(app.parentalControlsState.isParentalControlsEnabled.getValue());

        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        tv.settle();
        assertTrue(app.appState.isAccessibilityEnabled.getValue());
    }

    /**
     * Returns the state of the first work item under that unique name, or null while none is
     * enqueued. get() blocks on the future, and any failure is rethrown unchecked so the helper
     * can sit inside a polling lambda.
     */
    private static WorkInfo.State recents(WorkManager work) {
        try {
            List<WorkInfo> infos = work.getWorkInfosForUniqueWork("REFRESH_RECENTS_CARD_WORKER").get();
            return infos.isEmpty() ? null : infos.get(0).getState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Counts recorded events whose EventName field equals the metric and whose group id starts
     * with APPLICATION; same-named events in other groups are ignored.
     */
    private static long count(String metric) {
        return AmazonMinervaClientBuilder.recorded().stream()
                .filter(event -> metric.equals(event.getFields().get("EventName"))
                        && event.getGroupId().startsWith("APPLICATION")).count();
    }
}
