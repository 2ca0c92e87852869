package com.amazon.gamehub.receivers;

import android.content.Context;
import android.content.Intent;

import com.amazon.gamehub.dagger.BaseAppComponent;
import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.workers.SyncContentWorker;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Receiver for locale change broadcasts.
 */
public class LocaleChangedReceiver extends GHReceiver {
    @Inject
    AppState appState;

    @Inject
    CacheManager cacheManager;

    @Inject
    DeviceInfoClient deviceInfoClient;

    @Override
    protected void processIntent(final Context context, final Intent intent, final String action) {
        // The action is not checked, so any broadcast that reaches this receiver runs the full
        // reset below.
        Timber.i("Locale changed to: %s", Locale.getDefault().toString());

        // We are making a change to the actual default locale state, so lets clear a few things.
        // 1. the devices info
        // 2. any app state thats based on locale
        // 3. any caches thats use the client

        BaseAppComponent.get().inject(LocaleChangedReceiver.this);

        // 1.
        Timber.i("Clearing device info client locale.");
        // Null clears the locale the client holds. The fields are set only by the injection above,
        // which must stay first.
        deviceInfoClient.setLocale(null);

        // 2.
        appState.locale.setValue(Locale.getDefault());

        // 3.
        cacheManager.evictAllAsync();


        // And now we sync by scheduling a content sync.
        Timber.i("Scheduling content sync.");
        // The sync is scheduled after the eviction call, but that call is not waited on. The sync
        // may therefore start before the eviction finishes.
        SyncContentWorker.scheduleSync(context);
    }
}
