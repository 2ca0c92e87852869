package com.amazon.gamehub.map.account;

import com.amazon.gamehub.dagger.GameHubAppScope;
import com.amazon.gamehub.ftue.FtueManager;
import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.prefs.GenericSharedPrefs;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.recents.RecentsManager;

/**
 * Handles account-related operations that affect the state of the app.
 */
@GameHubAppScope
public class AccountHelper {
    /**
     * Every step below runs in order with no error handling. An exception from one call stops the
     * rest, leaving the later stores uncleared.
     */
    private final AccountSummaryClient accountSummaryClient;
    private final CacheManager cacheManager;
    private final GenericSharedPrefs genericSharedPrefs;
    private final FtueManager ftueManager;
    private final RecentsManager recentsManager;

    public AccountHelper(AccountSummaryClient accountSummaryClient, CacheManager cacheManager,
                         GenericSharedPrefs genericSharedPrefs, FtueManager ftueManager,
                         RecentsManager recentsManager) {
        this.accountSummaryClient = accountSummaryClient;
        this.cacheManager = cacheManager;
        this.genericSharedPrefs = genericSharedPrefs;
        this.ftueManager = ftueManager;
        this.recentsManager = recentsManager;
    }

    /**
     * Clears data stores that contain customer data: device info, cached customer attributes,
     * the proxy cache, generic shared preferences, FTUE state and recents.
     */
    public void clearDataStores() {
        // Resetting the cached attributes makes the next getDirectedId ask the MAP account manager
        // again, so a newly signed-in account is picked up.
        DeviceInfoClient.clearDeviceInfoDataStore();
        accountSummaryClient.clearCustomerAttributes();
        cacheManager.evictAllAsync();
        genericSharedPrefs.clear();
        ftueManager.clear();
        recentsManager.clear();
    }
}
