package com.amazon.gamehub.receiver;

import android.content.Context;
import android.content.Intent;

import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.receivers.GHReceiver;
import com.amazon.gamehub.workers.SyncContentWorker;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import timber.log.Timber;

/**
 * Amazon sync receiver.
 */
public class AmazonSyncReceiver extends GHReceiver {
    private static final String SYNC_ACTION = "com.amazon.intent.SYNC";
    private static final String SYNC_PROTECTED_ACTION = "com.amazon.intent.SYNC_PROTECTED";
    /**
     * Both the plain and the protected sync action are accepted; any other action is logged and
     * ignored.
     */
    private static final Set<String> SUPPORTED_SYNC_ACTIONS = ImmutableSet.of(SYNC_ACTION, SYNC_PROTECTED_ACTION);

    /**
     * Schedules syncing of the user content when a supported sync action is received.
     * @param context Context
     * @param intent  Received intent
     * @param action  Received action
     */
    @Override
    protected void processIntent(Context context, Intent intent, String action) {
        Timber.i("Received sync request.");

        // Making sure action is as expected.
        if (!SUPPORTED_SYNC_ACTIONS.contains(action)) {
            Timber.e("Got invalid sync action: %s.", action);
            return;
        }

        Timber.i("Scheduling sync.");
        // Counts only accepted requests, since unsupported actions return before this point.
        MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_SYNC_AMAZON_CONTENT);

        // Kick off the sync worker.
        SyncContentWorker.scheduleSync(context);
    }
}
