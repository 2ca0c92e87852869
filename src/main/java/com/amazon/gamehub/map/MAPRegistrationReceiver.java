/*
 * Reacts to account registration broadcasts after logging, counting and injecting its
 * dependencies. When an account is added, it clears the FTUE state, evicts the cache
 * asynchronously and then refreshes the config. When an account is removed, it clears the stored
 * account data and broadcasts a local intent that asks activities to finish. Any other action is
 * recorded as a breadcrumb and logged as a warning.
 */
package com.amazon.gamehub.map;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.gamehub.dagger.BaseAppComponent;
import com.amazon.gamehub.ftue.FtueManager;
import com.amazon.gamehub.map.account.AccountHelper;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.receivers.GHReceiver;
import com.amazon.gamehub.sentry.GHSentry;

import dagger.Lazy;

import timber.log.Timber;

public class MAPRegistrationReceiver extends GHReceiver
{
    /**
     * Each dependency is a Lazy, so each branch only obtains the objects it uses.
     */
    Lazy<AccountHelper> accountHelperLazy;
    Lazy<CacheManager> cacheManagerLazy;
    Lazy<FtueManager> ftueManagerLazy;
    Lazy<ServiceRequestExecutor> serviceRequestExecutorLazy;

    @Override
    protected void processIntent(Context context, Intent intent, String action) {
        Timber.i("Received MAP registration event.");
        MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_APP_RECEIVED_MAP_EVENT);
        // All four Lazy fields are null until this runs, so it has to come before the switch.
        BaseAppComponent.get().inject(this);
        switch (action) {
            // A new account clears ftueManager state, evicts the cache asynchronously and, once the
            // cache is cleared, refreshes app and feature config.
            case "com.amazon.dcp.sso.action.account.added":
                Timber.i("User registered");
                ftueManagerLazy.get().clear();
                cacheManagerLazy.get().evictAllAsync(
                        () -> serviceRequestExecutorLazy.get().executeRefreshAppAndFeatureConfig());
                break;
            case "com.amazon.dcp.sso.action.account.removed":
                // The data stores are cleared before the finish broadcast is sent.
                accountHelperLazy.get().clearDataStores();
                Timber.i("User de-registered, cleared account, device info, generic prefs, sso prefs, ftue prefs.");
                // let's finish activities, when the sign out happens.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.amazon.gamehub.action.FINISH_AFFINITY"));
                break;
            default:
                GHSentry.addBreadcrumb("Action: " + action);
                Timber.w("Unknown action found");
        }
    }
}
