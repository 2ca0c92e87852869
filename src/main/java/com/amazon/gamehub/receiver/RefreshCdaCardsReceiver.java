/*
 * Handles card refresh broadcasts. When the action is one of the two accepted refresh actions, it
 * counts a metric, injects its CdaClient, resets that client and schedules RefreshRecentsWorker.
 * Any other action is logged and dropped before injection, so cdaClient is never set on that path.
 */
package com.amazon.gamehub.receiver;

import android.content.Context;
import android.content.Intent;

import com.amazon.gamehub.cda.CdaClient;
import com.amazon.gamehub.dagger.BaseAppComponent;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.receivers.GHReceiver;
import com.amazon.gamehub.workers.RefreshRecentsWorker;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Receives refresh cards intents, resets the CDA client and
 * schedules a refresh of the recents cards.
 */

public class RefreshCdaCardsReceiver extends GHReceiver {

    private static final String REFRESH_CARDS_INTENT = "com.amazon.firecard.action.REFRESH_CARDS";
    /**
     * Only these two actions pass the check in processIntent; a null action is simply not
     * contained and is rejected like any other.
     */
    private static final Set<String> REFRESH_CARDS_INTENTS = ImmutableSet.of(REFRESH_CARDS_INTENT,
            "com.amazon.tv.launcher.intent.action.PROVIDE_CARDS");

    /**
     * Stays null until processIntent injects it, and is read only after that injection.
     */
    @Inject
    CdaClient cdaClient;

    @Override
    protected void processIntent(Context context, Intent receivedIntent, String action) {
        Timber.i("Handling intent.");

        if (!REFRESH_CARDS_INTENTS.contains(action)) {
            Timber.e("Invalid refresh cards intent.");
            return;
        }

        Timber.i("Scheduling cards refresh.");
        MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_REFRESH_CARDS_EVENT);

        // Injection has to run before the reset below, otherwise cdaClient would still be null.
        BaseAppComponent.get().inject(RefreshCdaCardsReceiver.this);

        /* Reset the CDA client state */
        cdaClient.reset();

        RefreshRecentsWorker.scheduleRefresh(context);
    }
}
