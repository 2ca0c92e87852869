/*
 * Supplies the account objects of the app scope (customer attribute store, account manager and
 * token management), each built from the Context it is handed. The account manager needs an extra
 * set-up step first.
 */
package com.amazon.gamehub.dagger;

import android.content.Context;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPInit;
import com.amazon.identity.auth.device.api.TokenManagement;

public final class AccountSummaryModule {

    /**
     * The private constructor throws, so the class is only a holder for its static provider
     * methods and no instance can exist.
     */
    private AccountSummaryModule() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    @GameHubAppScope
    static CustomerAttributeStore customerAttributeStore(final Context context) {
        // Hands back whatever the library's getInstance returns for this context rather than
        // building a new store here.
        return CustomerAttributeStore.getInstance(context);
    }

    @GameHubAppScope
    static MAPAccountManager mapAccountManager(final Context context) {
        // MAPInit is initialized before the MAPAccountManager is constructed, so the manager is
        // only built after that set-up call has returned.
        MAPInit mapInit = MAPInit.getInstance(context);
        mapInit.initialize();

        return new MAPAccountManager(context);
    }

    @GameHubAppScope
    static TokenManagement tokenManagement(final Context context) {
        return new TokenManagement(context);
    }
}
