package com.amazon.firecard.utility.metrics;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

/**
 * Single place to obtain a MetricsManager. A static override, if set, takes precedence over the
 * real manager.
 */
public class MetricsManagerProvider {

    private static MetricsManager overrideManager = null;

    /**
     * Get metrics manager
     */
    public static MetricsManager getMetricsManager(Context context) {
        if (overrideManager != null) {
            return overrideManager;
        }

        // Always passes the application context, never the caller's own context.
        return DcmMetricsManager.getMetricsManager(context.getApplicationContext());
    }

    /**
     * Must be called from a test package, otherwise it will have no effect. All TestMetricsManagers are from
     * the class com.amazon.firecard.tests.metrics.TestMetricsManager, but to make this available to all packages
     * and avoid circular dependencies we check whether the implementation of this singleton is of instance
     * TestMetricsManager instead of checking the class itself.
     *
     * An instance of TestMetricsManager can only be overwritten if the new overriding manager is of instance
     * TestMetricsManager.
     */
    @VisibleForTesting
    public static void overrideMetricsManager(MetricsManager newOverride) {

        // Once a TestMetricsManager is installed, only another TestMetricsManager may replace it.
        // Passing null clears it.
        if (overrideManager instanceof TestMetricsManager && newOverride != null
                && !(newOverride instanceof TestMetricsManager)) {
            return;
        }
        overrideManager = newOverride;
    }
}
