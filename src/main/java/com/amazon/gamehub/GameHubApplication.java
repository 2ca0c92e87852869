/*
 * Sets up the process at start: dependency injection, logging, metrics, Sentry reporting and
 * lifecycle tracking. It pushes the current network, parental-controls, accessibility and
 * config-stage values into the shared state objects, then adds listeners that keep them current.
 * onCreate runs the init steps in a fixed order, because later steps read fields that
 * initDependencies injects. Each foreground move reported by ApplicationLifeCycleHelper triggers a
 * config refresh followed by a translation refresh. Trim-memory callbacks go to Glide and to the
 * helper. Release logs reach Logcat under the package name as tag, while warnings and errors also
 * go to Sentry.
 */
package com.amazon.gamehub;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import com.amazon.gamehub.dagger.BaseAppComponent;
import com.amazon.gamehub.map.account.AccountSummaryClient;
import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.pcon.ParentalControlsManager;
import com.amazon.gamehub.prefs.GenericSharedPrefs;
import com.amazon.gamehub.proxy.AppConfigManager;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.Stage;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.proxy.tasks.FeatureConfigCallback;
import com.amazon.gamehub.recents.RecentsManager;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.state.ParentalControlsState;
import com.amazon.gamehub.translations.TranslationManager;
import com.amazon.gamehub.utils.network.NetworkChecker;
import com.bumptech.glide.Glide;

import io.sentry.Sentry;
import io.sentry.event.Event;
import io.sentry.event.EventBuilder;
import io.sentry.event.interfaces.ExceptionInterface;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * GameHub application class.
 */
public class GameHubApplication extends Application {

    /**
     * Set in initLifecycleEvents; onTrimMemory uses it, so a trim callback relies on onCreate
     * having run.
     */
    private ApplicationLifeCycleHelper applicationLifeCycleHelper;

    private boolean isEmulator = false;

    @Inject
    AccountSummaryClient accountSummaryClient;

    @Inject
    CacheManager cacheManager;

    @Inject
    DeviceInfoClient deviceInfoClient;

    @Inject
    GenericSharedPrefs genericSharedPrefs;

    @Inject
    GHSentry ghSentry;

    @Inject
    NetworkChecker networkChecker;

    @Inject
    ParentalControlsManager parentalControlsManager;

    @Inject
    TranslationManager translationManager;

    @Inject
    RecentsManager recentsManager;

    @Inject
    ServiceRequestExecutor serviceRequestExecutor;

    @Inject
    Settings settings;

    @Inject
    AppState appState;

    @Inject
    NetworkState networkState;

    @Inject
    ParentalControlsState parentalControlsState;

    @Override
    public void onCreate() {
        super.onCreate();

        // Computed before injection, since DeviceInfoClient.isEmulator is static and takes only
        // the context.
        isEmulator = DeviceInfoClient.isEmulator(this);

        initLogger();
        // Must follow initLogger and precede every step that reads an injected field.
        // initLifecycleEvents also depends on it, because the helper's constructor requires
        // BaseAppComponent to be initialized.
        initDependencies();
        initMetrics();
        // Until this step only ReleaseTree is planted, so warnings logged earlier reach Logcat but
        // not Sentry.
        initSentry();
        initLifecycleEvents();
        initNetworkChecker();
        initParentalControls();
        initAccessibility();
        initAppAndFeatureConfig();
        initializeRecents();

        Timber.i("GameHub Version: %s, Version code: %s", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE);

        // Capture cold start.
        MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_APP_STARTUP_COLD_START);
    }

    // onTerminate is not guaranteed to be called, so metrics may be lost if the Application object
    // is destroyed.
    @Override
    public void onTerminate() {
        super.onTerminate();
        MinervaMetricsHelper.shutdown();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Trim glide memory cache.
        Glide.get(this).onTrimMemory(level);

        // Notify other component here.
        applicationLifeCycleHelper.handleOnTrimMemory(level);
    }

    private void initLogger() {
        // Only ReleaseTree is planted here; DebugTree serves just as its base class.
        Timber.plant(new ReleaseTree(getPackageName()));
    }

    private void initDependencies() {
        // Inject the properties for this application.
        BaseAppComponent.initialize(this).inject(this);
    }

    private void initMetrics() {
        MinervaMetricsHelper.init(this);
    }

    private void initSentry() {
        // initialize sentry
        ghSentry.init(this, accountSummaryClient, deviceInfoClient);
        // Planted after ghSentry.init, so captured events go to an initialized client.
        Timber.plant(new SentryTree());
    }

    private void initNetworkChecker() {
        // Seeds the current state before the listener is added, so observers get a value at start
        // rather than waiting for the first change.
        networkState.isNetworkConnected.setValue(networkChecker.isInternetAvailable());
        GHSentry.addNetworkStatusTag(networkChecker.isInternetAvailable());

        networkChecker.addInternetConnectivityListener((isConnected) -> {
            GHSentry.addNetworkStatusTag(isConnected);
            networkState.isNetworkConnected.setValue(isConnected);

            // Check for connectivity again when it is lost while in foreground.
            if (!isConnected && ApplicationLifeCycleHelper.isInForeground()) {
                networkChecker.checkForNormalConnectivity();
            }
        });
    }

    private void initParentalControls() {
        // Initialize Parental Controls state before registering observers.
        parentalControlsState.isParentalControlsEnabled.setValue(parentalControlsManager.isParentalControlsOn());

        parentalControlsManager.setParentalControlsListener((isParentalControlsOn) -> {
            parentalControlsState.isParentalControlsEnabled.setValue(isParentalControlsOn);
        });

        // Register observer to notify of parental control changes.
        parentalControlsManager.registerObservers();
    }

    private void initAccessibility() {
        AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Without the service, the accessibility state is never set and no change listener is
        // added.
        if (accessibilityManager == null) {
            Timber.w("No AccessibilityManager, skipping setup.");
            return;
        }

        appState.isAccessibilityEnabled.setValue(accessibilityManager.isEnabled());

        accessibilityManager.addAccessibilityStateChangeListener((enabled) -> {
            appState.isAccessibilityEnabled.setValue(enabled);
        });


    }

    private void initAppAndFeatureConfig() {
        // Each stage change is published at once, but translations refresh only in foreground. In
        // background they wait for the next foreground move, whose config refresh ends in a
        // translation refresh.
        AppConfigManager.init(settings, genericSharedPrefs, cacheManager, serviceRequestExecutor, (stage) -> {
            appState.proxyStage.setValue(stage);
            if (ApplicationLifeCycleHelper.isInForeground()) {
                translationManager.refresh();
            }
        });

        // Publish the current stage at startup.
        appState.proxyStage.setValue(AppConfigManager.getStageOverride());

        // This startup fetch passes no callback, unlike the foreground refresh.
        refreshAppAndFeatureConfig();
    }

    private void initializeRecents() {
        recentsManager.initialize();
    }

    // Convenience method.
    private void refreshAppAndFeatureConfig() {
        serviceRequestExecutor.executeRefreshAppAndFeatureConfig();
    }

    private void initLifecycleEvents() {
        // getInstance registers the activity callbacks. Application.onCreate runs before any
        // activity is created, so the listener added below hears the first foreground move.
        applicationLifeCycleHelper = ApplicationLifeCycleHelper.getInstance(this);
        ApplicationLifeCycleHelper.ApplicationLifecycleListener listenerGH = new ApplicationLifeCycleHelper.ApplicationLifecycleListener() {
            @Override
            public void onApplicationEnteredForeground() {
                Timber.d("onApplicationEnteredForeground");

                // Log foreground metric.
                MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_APP_ENTERED_FOREGROUND);

                // refresh app config and fc
                serviceRequestExecutor.executeRefreshAppAndFeatureConfig(new FeatureConfigCallback() {
                    // Both outcomes refresh translations, so a failed config fetch still triggers
                    // one.
                    @Override
                    public void onGetFeatureConfigComplete() {
                        translationManager.refresh();
                    }

                    @Override
                    public void onGetFeatureConfigFailed() {
                        translationManager.refresh();
                    }
                });

            }


            @Override
            public void onApplicationEnteredBackground() {
                Timber.d("onApplicationEnteredBackground");

                // Log background metric.
                MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_APP_ENTERED_BACKGROUND);
            }

        };

        ApplicationLifeCycleHelper.addApplicationLifecycleListener(listenerGH);
    }

    /**
     * Timber {@link timber.log.Timber.Tree Tree} that logs calls to {@link Sentry}
     */
    private static class SentryTree extends Timber.Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable throwable) {
            // We only send warnings and errors to sentry.
            if (priority == Log.WARN || priority == Log.ERROR) {
                // WARN maps to Sentry WARNING and ERROR to ERROR; every other priority was
                // filtered out above.
                Event.Level level = (priority == Log.WARN) ? Event.Level.WARNING : Event.Level.ERROR;
                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.withMessage(message);
                eventBuilder.withLevel(level);

                // With a throwable the event carries its exception; without one only the message
                // is sent.
                if (throwable != null) {
                    eventBuilder.withSentryInterface(new ExceptionInterface(throwable));
                }

                Sentry.capture(eventBuilder);
            }
        }
    }

    /**
     * A log tree which always uses the package name as tag and prefixes each message with the
     * original tag.
     */
    private static class DebugTree extends Timber.DebugTree {

        private final String packageName;

        public DebugTree(String packageName) {
            this.packageName = packageName;
        }

        @Override
        protected String createStackElementTag(StackTraceElement element) {
            // Appends the calling method to the default class tag. For example, a call from
            // onCreate in GameHubApplication gives GameHubApplication:onCreate.
            return String.format("%s:%s", super.createStackElementTag(element), element.getMethodName());
        }

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // The original tag becomes a message prefix, e.g. "GameHubApplication:onCreate
            // Started", because the Logcat tag is replaced by the package name below.
            String tagWithOurTag = tag + " " + message;
            super.log(priority, packageName, tagWithOurTag, t);
        }
    }

    /**
     * Timber tree that drops verbose and debug logs and forwards the rest to Android Logcat
     */
    private static class ReleaseTree extends DebugTree {
        public ReleaseTree(String packageName) {
            super(packageName);
        }

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // Info, warn, error and assert pass through to Logcat. Debug and verbose calls, such
            // as the helper's "Application entered foreground", are dropped here.
            if (priority == Log.DEBUG || priority == Log.VERBOSE) {
                return;
            }

            super.log(priority, tag, message, t);
        }
    }
}
