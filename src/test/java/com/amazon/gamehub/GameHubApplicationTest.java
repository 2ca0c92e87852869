package com.amazon.gamehub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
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
    private final GameHubApplication app = (GameHubApplication) RuntimeEnvironment.getApplication();
    private final Tv tv = new Tv(300);

    @Test
    public void startUpRunsEveryStep() throws Exception {
        tv.settle();

        assertEquals(List.of("ReleaseTree", "SentryTree"),
                Timber.forest().stream().map(tree -> tree.getClass().getSimpleName()).collect(Collectors.toList()));
        assertEquals(1, count("AppStartup.ColdStart"));
        for (String tag : new String[] {"android.version", "dsn", "manufacturer", "fireos"}) {
            assertTrue(tag, GHSentry.getTags().containsKey(tag));
        }
        assertEquals("unauthenticated.user", GHSentry.getUser().getId());
        assertTrue(app.networkState.isNetworkConnected.getValue());
        assertFalse(app.parentalControlsState.isParentalControlsEnabled.getValue());
        assertFalse(app.appState.isAccessibilityEnabled.getValue());
        assertEquals(Stage.PROD, app.appState.proxyStage.getValue());
        assertEquals("getAppConfig", Host.backend().calls().get(0).api());
        assertTrue(AppConfigManager.isInitialized());
        assertTrue(FeatureConfigManager.isInitialized());
        List<WorkInfo> recents = WorkManager.getInstance(app).getWorkInfosForUniqueWork("REFRESH_RECENTS_CARD_WORKER").get();
        assertEquals(WorkInfo.State.SUCCEEDED, recents.get(0).getState());
    }

    @Test
    public void foregroundEntryRefreshesConfigAndTranslations() {
        tv.settle();
        assertEquals("Something went wrong. Please try again later.", app.translationManager.getString(StringId.GENERIC_ERROR));

        assertEquals(1, count("AppConfig.Fetch.Success"));

        tv.start(launcher());

        assertEquals(2, count("AppConfig.Fetch.Success"));
        assertEquals(1, count("FeatureConfig.Fetch.Success"));
        assertEquals(1, count("PreloadedStrings.Fetch.Success"));
        assertEquals("Something went wrong. Please try again.", app.translationManager.getString(StringId.GENERIC_ERROR));
        assertEquals("Watch stream", app.translationManager.getString(StringId.PLAY_TWITCH_STREAM));
    }

    @Test
    public void foregroundWhenTheFirstActivityStartsBackgroundWhenTheLastStops() {
        tv.start(launcher());
        tv.start(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://com.amazon.gamehub/detail?pid=p-lumen")));
        assertTrue(ApplicationLifeCycleHelper.isInForeground());
        assertEquals(1, count("AppStartup.EnteredForeground"));

        tv.top().finish();
        tv.settle();
        assertTrue(ApplicationLifeCycleHelper.isInForeground());
        while (tv.top() != null) {
            tv.top().finish();
            tv.settle();
        }
        assertFalse(ApplicationLifeCycleHelper.isInForeground());
        assertEquals(1, count("AppStartup.EnteredBackground"));

        tv.start(launcher());
        assertEquals(2, count("AppStartup.EnteredForeground"));
    }

    @Test
    public void stateFollowsTheDevice() {
        Host.setNetwork(false);
        assertFalse(app.networkState.isNetworkConnected.getValue());
        assertEquals("disconnected", GHSentry.getTags().get("networkStatus"));
        Host.setNetwork(true);
        assertTrue(app.networkState.isNetworkConnected.getValue());

        Settings.Secure.putInt(app.getContentResolver(), "PARENTAL_CONTROLS_STATE", 1);
        tv.settle();
        assertTrue(app.parentalControlsState.isParentalControlsEnabled.getValue());

        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        tv.settle();
        assertTrue(app.appState.isAccessibilityEnabled.getValue());
    }

    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.getPackageName());
    }

    private static long count(String metric) {
        return AmazonMinervaClientBuilder.recorded().stream()
                .filter(event -> metric.equals(event.getFields().get("EventName"))
                        && event.getGroupId().startsWith("APPLICATION")).count();
    }
}
