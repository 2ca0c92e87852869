/*
 * Handles the broadcast sent when this app's own package is replaced: it counts a metric and asks
 * the recents manager to sync. GHReceiver has already dropped null intents and empty actions
 * before processIntent runs.
 */
package com.amazon.gamehub.receivers;

import android.content.Context;
import android.content.Intent;

import com.amazon.gamehub.dagger.BaseAppComponent;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.recents.RecentsManager;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Receives and processes App Updated intents, used to sync the recents.
 */
public class AppUpdatedReceiver extends GHReceiver {
    /**
     * Stays null until processIntent injects it, so nothing may read it before that call.
     */
    @Inject
    RecentsManager recentsManager;

    @Override
    protected void processIntent(final Context context, final Intent intent, final String action) {
        Timber.i("Received app update.");
        // Any other action is logged and ignored, with no metric and no injection.
        if (!Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            Timber.e("Received invalid update action: %s", action);
        } else {
            Timber.i("Processing app update.");
            MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_APP_RECEIVED_APP_UPDATED);
            // Injection happens here rather than at construction, so recentsManager is set just
            // before sync uses it.
            BaseAppComponent.get().inject(this);
            recentsManager.sync();
        }
    }
}
