/*
 * Decides when the app as a whole moves between foreground and background, and tells registered
 * listeners of each move. It does this by tracking which activities are between create or start
 * and stop. One instance hooks the activity lifecycle callbacks and a screen-off broadcast.
 * Activities enter a weak map on create or start and leave it on stop or destroy. The foreground
 * move fires at once when an activity appears while the map is empty and the static flag is false.
 * The background check is posted to the main-thread handler and passes only with an empty map and
 * a true flag; screen-off and trim-memory events also run it.
 */
package com.amazon.gamehub;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.amazon.gamehub.dagger.BaseAppComponent;
import com.amazon.gamehub.dagger.NetworkModule;
import com.amazon.gamehub.sentry.GHSentry;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Helper class to be used by Application class, to handle the Application's lifecycle
 * Detects when Activity stack is empty and the Application goes to background
 * Handles ACTION_SCREEN_OFF to go to background when TV is hidden/off
 * UI should register an ApplicationLifecycleListener to be notified when the application
 * enters foreground or background and update UI as necessary there
 */
public class ApplicationLifeCycleHelper implements Application.ActivityLifecycleCallbacks {
    private final static String STATE_CREATED = "created";
    private final static String STATE_STARTED = "started";
    private final static String STATE_RESUMED = "resumed";
    private final static String STATE_PAUSED = "paused";

    /**
     * Shared by every caller. Because it is a set, adding the same listener twice keeps one entry,
     * and removing an absent one does nothing.
     */
    private static final Set<ApplicationLifecycleListener> APPLICATION_LIFECYCLE_LISTENER_SET = new HashSet<>();

    private static final IntentFilter ACTION_SCREEN_OFF_INTENT_FILTER = new IntentFilter(Intent.ACTION_SCREEN_OFF);

    /**
     * Holds the last state announced to listeners, and it absorbs quick switches. Say activity A
     * stops and B is created before the posted background check runs. The map is empty but the
     * flag is still true, so no foreground event fires. The later check then finds B in the map,
     * so no background event fires either.
     */
    private static boolean inForeground = false;

    /**
     * Weak keys let an activity that is destroyed without reaching onStop be dropped once
     * collected. Only the entry count matters to the checks; zero means no activity is between
     * create or start and stop.
     */
    private final WeakHashMap<Activity, String> activityLifecycleStateMap = new WeakHashMap<>();

    @NetworkModule.MainThreadHandler
    @Inject
    Handler mainThreadHandler;

    /**
     * Pre-condition - call BaseAppComponent.initialize() prior to instantiation
     */
    private ApplicationLifeCycleHelper(Application application) {
        BaseAppComponent.get().inject(this);
        application.registerActivityLifecycleCallbacks(this);
        application.registerReceiver(new ScreenOffReceiver(), ACTION_SCREEN_OFF_INTENT_FILTER);
    }

    private static ApplicationLifeCycleHelper instance = null;
    /**
     * Only the first call builds the helper and registers its callbacks. Later calls ignore the
     * argument and return the same instance, so calling twice never registers twice. The first
     * call must come after BaseAppComponent.initialize.
     */
    public static ApplicationLifeCycleHelper getInstance(Application application){
        if (instance == null) {
            instance = new ApplicationLifeCycleHelper(application);
        }
        return instance;
    }

    public static boolean isInForeground() {
        return inForeground;
    }

    public static void addApplicationLifecycleListener(ApplicationLifecycleListener listener) {
        APPLICATION_LIFECYCLE_LISTENER_SET.add(listener);
    }

    public static void removeApplicationLifecycleListener(ApplicationLifecycleListener listener) {
        APPLICATION_LIFECYCLE_LISTENER_SET.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The check must run before the put. For the first activity the map is still empty, so the
        // foreground move fires; after the put the size would be 1 and nothing would fire.
        handleOnCreateOrOnStartToHandleApplicationEnteredForeground();
        activityLifecycleStateMap.put(activity, STATE_CREATED);
        GHSentry.addBreadcrumb("onActivityCreated: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Also covers returning to an activity. onStop removed it from the map, so coming back,
        // e.g. from the home screen, finds an empty map here and fires foreground again if the
        // flag was cleared.
        handleOnCreateOrOnStartToHandleApplicationEnteredForeground();
        activityLifecycleStateMap.put(activity, STATE_STARTED);
        GHSentry.addBreadcrumb("onActivityStarted: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityLifecycleStateMap.put(activity, STATE_RESUMED);
        GHSentry.addBreadcrumb("onActivityResumed: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activityLifecycleStateMap.put(activity, STATE_PAUSED);
        GHSentry.addBreadcrumb("onActivityPaused: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Removal comes before the check, so the posted runnable can see an empty map when this
        // was the last activity.
        activityLifecycleStateMap.remove(activity);
        checkForApplicationEnteredBackground();
        GHSentry.addBreadcrumb("onActivityStopped: " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only an activity still in the map is removed and checked, meaning one destroyed without
        // a prior onStop. One already stopped is skipped along with its breadcrumb.
        if (activityLifecycleStateMap.containsKey(activity)) {
            Timber.d("Destroyed activity present in activityLifecycleMap");
            activityLifecycleStateMap.remove(activity);
            checkForApplicationEnteredBackground();
            GHSentry.addBreadcrumb("onActivityDestroyed: " + activity.getLocalClassName());
        }
    }

    public void handleOnTrimMemory(int level) {
        Timber.d("onTrimMemory (%s)", level);
        // Levels from TRIM_MEMORY_UI_HIDDEN upward run the check. The check still needs an empty
        // map, so a trim alone never marks background while an activity is recorded.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            checkForApplicationEnteredBackground();
        }
    }

    private void handleOnCreateOrOnStartToHandleApplicationEnteredForeground() {
        if (activityLifecycleStateMap.size() == 0 && !inForeground) {
            Timber.d("Application entered foreground");
            inForeground = true;
            // Copying to a list lets a listener change the set during the loop without breaking
            // iteration.
            CopyOnWriteArrayList<ApplicationLifecycleListener> listenerSet = new CopyOnWriteArrayList<>(APPLICATION_LIFECYCLE_LISTENER_SET);
            for (ApplicationLifecycleListener listener : listenerSet) {
                listener.onApplicationEnteredForeground();
            }
        }
    }

    private void checkForApplicationEnteredBackground() {
        // Deferred to the main thread so that an activity starting right after this one
        // is added to activityLifecycleStateMap before the check
        mainThreadHandler.post(() -> {
            // Map and flag are read when the runnable runs, not when it is posted. Several posts
            // in a row notify only once, since the first one to pass clears the flag.
            if (activityLifecycleStateMap.size() == 0 && inForeground) {
                Timber.d("Application entered background");
                inForeground = false;
                CopyOnWriteArrayList<ApplicationLifecycleListener> listenerSet = new CopyOnWriteArrayList<>(APPLICATION_LIFECYCLE_LISTENER_SET);
                for (ApplicationLifecycleListener listener : listenerSet) {
                    listener.onApplicationEnteredBackground();
                }
            }
        });
    }

    public interface ApplicationLifecycleListener {
        void onApplicationEnteredForeground();
        void onApplicationEnteredBackground();
    }

    /**
     * Receiver to handle ACTION_SCREEN_OFF intents.
     */
    private class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkForApplicationEnteredBackground();
        }
    }
}
