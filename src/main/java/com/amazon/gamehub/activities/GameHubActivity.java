/*
 * Base activity that wires each screen into shared app state and one key-handling path. onCreate
 * injects the dependencies and registers a local broadcast receiver that stays active until
 * onDestroy. onStart and onStop pair the registration of a display receiver on the application
 * context, and every lifecycle callback is mirrored into ActivityState. Key events pass through
 * global listeners, then the menu hook, then the listed home key codes, then normal view dispatch,
 * and an unhandled menu press goes to onUnhandledMenuButtonPress. Subclasses override the empty
 * hooks and getLoadingIndicator to react to state changes and show a loading animation.
 */
package com.amazon.gamehub.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.amazon.gamehub.R;
import com.amazon.gamehub.dagger.BaseAppComponent;
import com.amazon.gamehub.dagger.GameHubActivitySubComponent;
import com.amazon.gamehub.dagger.GlideApp;
import com.amazon.gamehub.dagger.GlideRequests;
import com.amazon.gamehub.map.account.AccountSummaryClient;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.Stage;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.receivers.GHReceiver;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.utils.ActivityUtils;
import com.amazon.gamehub.utils.GlideImageScope;
import com.amazon.gamehub.utils.KeyEventUtils;
import com.amazon.gamehub.utils.LottieAnimationPlayerWithDelay;
import com.amazon.gamehub.utils.network.NetworkChecker;
import com.google.common.collect.ImmutableSet;

import dagger.Lazy;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

public class GameHubActivity extends AppCompatActivity implements GlideImageScope {
    /**
     * Key codes that processHomeKeyEvent treats as a home press; the set is immutable, and public
     * so tests can read it.
     */
    @VisibleForTesting
    public static final Set<Integer> FIRST_PARTY_HOME_KEY_CODES = ImmutableSet.of(
            269,
            270,
            303,
            305,
            308
    );

    @Inject
    protected AppState appState;
    @Inject
    protected ActivityState activityLifeCycleState;
    /**
     * The injector wraps this in DoubleCheck.lazy, so the client is built only on the first get()
     * and that same instance is returned afterwards.
     */
    @Inject
    protected Lazy<AccountSummaryClient> accountSummaryClient;
    @Inject
    protected ServiceRequestExecutor serviceRequestExecutor;
    @Inject
    protected CacheManager cacheManager;
    @Inject
    protected NetworkState networkState;
    @Inject
    protected NetworkChecker networkChecker;

    private static final IntentFilter LOCAL_BROADCAST_INTENT_FILTER;
    /**
     * A HashSet, so a listener is held at most once (by equals/hashCode) and the order in which
     * consumeKeyEvent asks listeners is unspecified.
     */
    private final Set<GlobalKeyEventListener> globalKeyEventListeners;
    private final BroadcastReceiver localBroadcastReceiver;
    private final GHReceiver displayChangedReceiver;
    private LottieAnimationPlayerWithDelay lottieAnimationPlayer;
    protected GlideRequests activityScopedGlideRequests;
    protected GameHubActivitySubComponent gameHubActivitySubComponent;
    /**
     * Set when displayLoadingIndicator starts the animation and cleared by
     * dismissLoadingIndicator, so repeated display calls do not restart it.
     */
    private boolean isDisplayingLoadingIndicator;
    /**
     * True only between onResume and onPause; the custom home broadcast is ignored while it is
     * false.
     */
    private boolean isInForeground;

    static {
        LOCAL_BROADCAST_INTENT_FILTER = new IntentFilter();
        LOCAL_BROADCAST_INTENT_FILTER.addAction("com.amazon.tv.action.CUSTOM_HOME");
        LOCAL_BROADCAST_INTENT_FILTER.addAction("com.amazon.gamehub.action.FINISH_AFFINITY");
        LOCAL_BROADCAST_INTENT_FILTER.addAction("com.amazon.gamehub.action.NETWORK_ERROR");
        LOCAL_BROADCAST_INTENT_FILTER.addAction("com.amazon.gamehub.action.NO_NETWORK_CONNECTION");
    }

    public GameHubActivity() {
        this.globalKeyEventListeners = new HashSet<>();
        this.isDisplayingLoadingIndicator = false;
        this.isInForeground = false;

        // Each instance registers this receiver in onCreate and keeps it until onDestroy, so
        // paused and stopped activities in the back stack still receive these actions.
        this.localBroadcastReceiver = new GHReceiver() {
            protected void processIntent(final Context context, final Intent intent, final String action) {
                switch (action) {
                    case "com.amazon.gamehub.action.FINISH_AFFINITY":
                        Timber.d("Received finish affinity request, closing app");
                        ActivityUtils.finishAffinity(GameHubActivity.this);
                        break;
                    case "com.amazon.tv.action.CUSTOM_HOME":
                        // Every created instance receives the broadcast, so only the resumed one
                        // reacts; otherwise several stacked activities would each start the home
                        // intent.
                        if (!GameHubActivity.this.isInForeground) {
                            Timber.d("Ignoring ACTION_CUSTOM_HOME_BUTTON_PRESS as activity is not in foreground");
                            break;
                        }
                        GameHubActivity.this.onHomeButtonPressed();
                        break;
                    default:
                        GHSentry.addBreadcrumb("Action received: " + action);
                        Timber.w("Received unknown action in localBroadcastReceiver");
                        break;
                }
            }
        };
        this.displayChangedReceiver = new GHReceiver() {
            @Override
            protected void processIntent(final Context context, final Intent intent, final String action) {
                GameHubActivity.this.onDisplayChanged(context, intent, action);
            }
        };
    }

    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Must run before the next lines, because the injected fields they use are null until this
        // fills them. The call is resolved against the GameHubActivity type of this, so a subclass
        // with its own @Inject fields injects them separately, as MainActivity does.
        getDependencyComponent().inject(this);
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(localBroadcastReceiver, GameHubActivity.LOCAL_BROADCAST_INTENT_FILTER);
        activityLifeCycleState.activityLifeCycleState.setValue(ActivityState.ActivityLifeCycleStatus.CREATE);
        // These observers use this activity as lifecycle owner, so they are bound to its lifecycle
        // and feed the empty hooks that subclasses override.
        networkState.isNetworkConnected.observe(this, this::onNetworkConnectionStateChanged);
        appState.proxyStage.observe(this, this::onStageChanged);
        appState.locale.observe(this, this::onLocaleChanged);
    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_transition_enter,
                R.anim.activity_back_transition_exit);
    }

    @CallSuper
    protected void onStart() {
        super.onStart();
        // Registered on the application context, so onStop must unregister it from that same
        // context; the onStart/onStop pairing keeps the registration from being doubled or left
        // behind.
        getApplicationContext().registerReceiver(this.displayChangedReceiver,
                new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));
        activityLifeCycleState.activityLifeCycleState.setValue(ActivityState.ActivityLifeCycleStatus.START);
    }

    @CallSuper
    protected void onResume() {
        super.onResume();
        this.isInForeground = true;
        activityLifeCycleState.activityLifeCycleState.setValue(ActivityState.ActivityLifeCycleStatus.RESUME);
    }

    @CallSuper
    protected void onPause() {
        super.onPause();
        this.isInForeground = false;
        activityLifeCycleState.activityLifeCycleState.setValue(ActivityState.ActivityLifeCycleStatus.PAUSE);
    }

    @CallSuper
    protected void onStop() {
        super.onStop();
        getApplicationContext().unregisterReceiver(this.displayChangedReceiver);
        activityLifeCycleState.activityLifeCycleState.setValue(ActivityState.ActivityLifeCycleStatus.STOP);
    }

    @CallSuper
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; until this runs, the receiver holds a reference to
        // the activity through its inner class.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.localBroadcastReceiver);
        activityLifeCycleState.activityLifeCycleState.setValue(ActivityState.ActivityLifeCycleStatus.DESTROY);
    }

    @CallSuper
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * Builds the subcomponent on the first call and caches it, so every caller on this instance
     * gets the same component; after onCreate, subclasses can read gameHubActivitySubComponent
     * directly.
     */
    @CallSuper
    public GameHubActivitySubComponent getDependencyComponent() {
        if (gameHubActivitySubComponent == null) {
            gameHubActivitySubComponent = BaseAppComponent.get()
                    .gameHubActivityComponentBuilder()
                    .build();
        }

        return gameHubActivitySubComponent;
    }

    /**
     * GlideApp.with(this) is created once per activity and cached, so image loads requested
     * through it follow this activity's lifecycle.
     */
    @Override
    public GlideRequests getGlideRequests() {
        if (this.activityScopedGlideRequests == null) {
            this.activityScopedGlideRequests = GlideApp.with(this);
        }

        return this.activityScopedGlideRequests;
    }

    /**
     * The default of null makes displayLoadingIndicator and dismissLoadingIndicator no-ops;
     * subclasses return their animation view to enable them.
     */
    protected @Nullable
    LottieAnimationView getLoadingIndicator() {
        return null;
    }

    /**
     * The player is built once, around the first view returned, and then reused. A call made while
     * the indicator is already showing returns early, so the animation is not restarted.
     */
    protected void displayLoadingIndicator() {
        final LottieAnimationView loadingIndicator = getLoadingIndicator();
        if (loadingIndicator == null) {
            return;
        }

        if (lottieAnimationPlayer == null) {
            lottieAnimationPlayer = new LottieAnimationPlayerWithDelay(loadingIndicator);
        }

        if (isDisplayingLoadingIndicator) {
            return;
        }

        isDisplayingLoadingIndicator = true;
        lottieAnimationPlayer.play(1500L);
    }

    /**
     * Does nothing if display never created the player; otherwise it clears the flag so the next
     * display call plays again.
     */
    protected void dismissLoadingIndicator() {
        final LottieAnimationView loadingIndicator = getLoadingIndicator();

        if (loadingIndicator == null || lottieAnimationPlayer == null) {
            return;
        }

        isDisplayingLoadingIndicator = false;
        lottieAnimationPlayer.stop();
    }

    protected void onStageChanged(Stage stage) {
    }

    protected void onLocaleChanged(Locale locale) {
    }

    protected void onDisplayChanged(Context context, Intent intent, String action) {
    }

    /**
     * Return true to consume a menu key; false lets it continue to the view hierarchy and, if
     * still unhandled there, to onUnhandledMenuButtonPress.
     */
    protected boolean onMenuButtonPressed() {
        return false;
    }

    protected void onUnhandledMenuButtonPress() {
    }

    /**
     * Returns true only when the listener was not yet registered; a duplicate leaves the set
     * unchanged and returns false.
     */
    public boolean addGlobalKeyEventListener(final GlobalKeyEventListener globalKeyEventListener) {
        if (globalKeyEventListeners.contains(globalKeyEventListener)) {
            return false;
        } else {
            return globalKeyEventListeners.add(globalKeyEventListener);
        }
    }

    public boolean removeGlobalKeyEventListener(final GlobalKeyEventListener globalKeyEventListener) {
        if (!globalKeyEventListeners.contains(globalKeyEventListener)) {
            return false;
        } else {
            return globalKeyEventListeners.remove(globalKeyEventListener);
        }
    }

    /**
     * Example: a menu key with no listeners and onMenuButtonPressed returning false reaches super;
     * if no view handles it, super returns false, onUnhandledMenuButtonPress runs and true is
     * returned.
     */
    public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        if (consumeKeyEvent(keyEvent)) {
            return true;
        } else {
            boolean b = super.dispatchKeyEvent(keyEvent);
            if (!b && KeyEventUtils.isMenuKeyEvent(keyEvent)) {
                onUnhandledMenuButtonPress();
                return true;
            } else {
                return b;
            }
        }
    }

    protected void onNetworkConnectionStateChanged(Boolean isConnected) {
    }

    /**
     * The first listener that returns true ends the search. A menu key returns whatever
     * onMenuButtonPressed says and never reaches processHomeKeyEvent; other keys are consumed only
     * if their code is a listed home key.
     */
    @VisibleForTesting
    public boolean consumeKeyEvent(final KeyEvent keyEvent) {
        for (final GlobalKeyEventListener globalKeyEventListener : globalKeyEventListeners) {
            if (globalKeyEventListener.onKeyEvent(keyEvent)) {
                return true;
            }
        }

        if (KeyEventUtils.isMenuKeyEvent(keyEvent)) {
            return onMenuButtonPressed();
        }

        if (processHomeKeyEvent(keyEvent)) {
            return true;
        }

        return false;
    }

    /**
     * Returns false for null or for a code outside FIRST_PARTY_HOME_KEY_CODES. For a listed code
     * both halves of a press are consumed, but only the non-down event (action not 0, ACTION_DOWN)
     * navigates. Example: 269 down returns true and does nothing; 269 up calls onHomeButtonPressed
     * and returns true, so one press navigates once.
     */
    @VisibleForTesting
    public boolean processHomeKeyEvent(final KeyEvent keyEvent) {
        if (keyEvent == null) {
            return false;
        } else if (!FIRST_PARTY_HOME_KEY_CODES.contains(keyEvent.getKeyCode())) {
            return false;
        } else {
            if (keyEvent.getAction() == 0) {
                return true;
            } else {
                onHomeButtonPressed();
                return true;
            }
        }
    }

    @VisibleForTesting
    public void onHomeButtonPressed() {
        this.navigateToDeviceHome();
    }

    /**
     * Records a navigation breadcrumb, then starts an intent with the MAIN action and HOME
     * category, which the system resolves to the device's home launcher.
     */
    public void navigateToDeviceHome() {
        GHSentry.addBreadcrumbNav(this.getClass().getName(), "Home Launcher");

        final Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.HOME");
        intent.addFlags(270532608);
        ActivityUtils.startActivity(this, intent);
    }

    protected void finalize() throws Throwable {
        Timber.d("GHFinalize GameHubActivity: " + this + " collected");
        super.finalize();
    }

    /**
     * Registered through addGlobalKeyEventListener; onKeyEvent returns true to consume the event
     * before any other handling in consumeKeyEvent.
     */
    public interface GlobalKeyEventListener {
        boolean onKeyEvent(KeyEvent keyEvent);
    }
}
