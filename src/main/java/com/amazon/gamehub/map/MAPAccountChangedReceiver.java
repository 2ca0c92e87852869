/*
 * Handles account-change broadcasts. It logs each event and counts it as a metric, then injects
 * its dependencies. For the account-changed action it clears the stored account data through
 * AccountHelper; for any other action it records a breadcrumb and logs a warning.
 */
package com.amazon.gamehub.map;

import android.content.Context;
import android.content.Intent;

import com.amazon.gamehub.dagger.BaseAppComponent;
import com.amazon.gamehub.map.account.AccountHelper;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.receivers.GHReceiver;
import com.amazon.gamehub.sentry.GHSentry;

import dagger.Lazy;

import timber.log.Timber;

public class MAPAccountChangedReceiver extends GHReceiver
{
    /**
     * The value is supplied through Lazy, so the AccountHelper is only obtained when the matching
     * action arrives.
     */
    Lazy<AccountHelper> accountHelperLazy;

    @Override
    protected void processIntent(Context context, Intent intent, String action) {
        Timber.i("Received account changed event.");
        MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_APP_RECEIVED_MAP_EVENT);
        // This call must run before any use of accountHelperLazy, which stays null until
        // injection.
        BaseAppComponent.get().inject(this);
        if ("com.amazon.dcp.sso.broadcast.CORPFMHasChanged".equals(action)) {
            accountHelperLazy.get().clearDataStores();
            Timber.i("User account changed, cleared account, device info, generic prefs, ftue prefs.");
        } else {
            GHSentry.addBreadcrumb("Action: " + action);
            Timber.w("Unknown action found");
        }
    }
}
