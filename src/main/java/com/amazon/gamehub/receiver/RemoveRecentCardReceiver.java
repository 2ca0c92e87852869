/*
 * Handles the launcher's remove-from-recent broadcast. It first checks the action and that the
 * extras carry a non-empty list of card ids, then injects its dependencies, counts a metric and
 * calls clear on RecentsManager. Invalid intents return before injection, so the lazy field is
 * only set on the success path.
 */
package com.amazon.gamehub.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.gamehub.dagger.BaseAppComponent;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.receivers.GHReceiver;
import com.amazon.gamehub.recents.RecentsManager;
import com.amazon.gamehub.utils.CollectionUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.Lazy;

import timber.log.Timber;

/**
 * Receiver to handle remove from recent intents.
 */
public class RemoveRecentCardReceiver extends GHReceiver {
    /**
     * Lazy defers getting the RecentsManager until get is called at the end of processIntent.
     */
    @Inject
    Lazy<RecentsManager> recentsManagerLazy;

    @Override
    protected void processIntent(Context context, Intent receivedIntent, String action) {
        Timber.i("Handling intent.");
        Bundle receivedIntentExtras = receivedIntent.getExtras();
        if (!"com.amazon.tv.launcher.intent.action.REMOVE_FROM_RECENT".equals(action) || receivedIntentExtras == null) {
            Timber.e("Invalid remove from recents intent, got action: %s", action);
            return;
        }

        // Bundle returns null here when the key is absent or holds a value of another type.
        ArrayList<String> cardIdsToBeRemoved = receivedIntentExtras.getStringArrayList("com.amazon.tv.launcher.intent.extra.CARD_ID");

        if (CollectionUtils.isEmpty(cardIdsToBeRemoved)) {
            Timber.e("Invalid remove from recents intent, no cards to remove.");
            return;
        }

        BaseAppComponent.get().inject(this);
        Timber.i("Executing remove from recents.");
        MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_RECENTS_REMOVED);
        recentsManagerLazy.get().clear();
    }
}
