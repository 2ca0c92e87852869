/*
 * Turns each home-button broadcast into a metric count and resends the same intent inside the
 * process through LocalBroadcastManager, so in-app listeners can react to the press.
 */
package com.amazon.gamehub.receivers;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;

import timber.log.Timber;

/**
 * Receives home button presses and forwards them through the local broadcast manager.
 */
public class HomeButtonReceiver extends GHReceiver {
    @Override
    protected void processIntent(final Context context, final Intent intent, final String action) {
        Timber.i("Got home button press.");

        MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_APP_HOME_PRESS);

        // The intent is forwarded unchanged, so local receivers match it on the same action it
        // arrived with.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
