/*
 * Wraps the MAP account, customer attribute and token APIs to answer questions about the signed-in
 * account. The directed ID and three attributes (account pool, country of residence, preferred
 * marketplace) are fetched lazily and cached in fields after the first non-empty answer.
 * getAccountSummary gathers them, and clearCustomerAttributes empties the cache so the next call
 * queries MAP again. Attribute lookups go through getAttributeFromMAP, which blocks on the
 * returned future and makes a bounded number of attempts. Access tokens and the username are never
 * cached and are fetched on each call.
 */
package com.amazon.gamehub.map.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.amazon.gamehub.dagger.GameHubAppScope;
import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.identity.auth.device.api.SigninOption;
import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.google.common.base.Strings;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import timber.log.Timber;

@GameHubAppScope
public class AccountSummaryClient {
    /**
     * Compared case-insensitively against the account pool attribute by isChildAccount.
     */
    private static final String CHILD_ACCOUNT_POOL = "ChildAccountPool";

    private final MAPAccountManager mapAccountManager;
    private final Context context;
    private final TokenManagement tokenManagement;
    private final CustomerAttributeStore customerAttributeStore;

    /**
     * A null or empty value means not fetched yet, and the matching getter keeps querying MAP
     * until a non-empty value is stored.
     */
    private String accountPool;
    private String countryOfResidence;
    private String directedId;
    private String preferredMarketplaceId;

    public MAPAccountManager getMapAccountManager() {
        return mapAccountManager;
    }

    public AccountSummaryClient(Context context, CustomerAttributeStore customerAttributeStore,
                                MAPAccountManager mapAccountManager, TokenManagement tokenManagement) {
        this.context = context;
        this.customerAttributeStore = customerAttributeStore;
        this.mapAccountManager = mapAccountManager;
        this.tokenManagement = tokenManagement;
    }

    public void registerAccount(Activity activity) {
        // Only launches the webview sign-in UI; the cached directedId is left untouched and gets
        // filled on a later getDirectedId call while it is still empty.
        mapAccountManager.registerAccountWithUI(activity, SigninOption.WebviewSignin,
                null, null);
    }

    public void deregisterAccount(Callback callback) {
        mapAccountManager.deregisterAccount(getDirectedId(), callback);
    }

    public String getDirectedId() {
        // Only a null or empty cache triggers a lookup, so a previously cached ID keeps being
        // returned until clearCustomerAttributes runs.
        if (Strings.isNullOrEmpty(this.directedId)) {
            this.directedId = mapAccountManager.getAccount();
        }
        return this.directedId;
    }

    public boolean isRegistered() {
        // Reads the cached field without querying MAP, so it returns false until something has
        // called getDirectedId and received a non-empty account.
        return !Strings.isNullOrEmpty(this.directedId);
    }

    public AccountSummary getAccountSummary() {
        // The directed ID is resolved once and passed to each attribute getter; when it is null or
        // empty, all three attributes come back null and the summary is still built.
        String directedId = getDirectedId();
        String accountPool = getAccountPool(directedId);
        String countryOfResidence = getCountryOfResidence(directedId);
        String preferredMarketplaceId = getPreferredMarketplaceId(directedId);
        return new AccountSummary(
                accountPool,
                "1.0.2967.0-com.amazon.gamehub-tv_1065510",
                countryOfResidence,
                directedId,
                preferredMarketplaceId);
    }

    public String getAccountPool(String directedId) {
        if (Strings.isNullOrEmpty(directedId)) {
            Timber.i("Account pool not found, directedId was null or empty");
            return null;
        }
        // The cache is not keyed by ID: after a first call with ID X stores X's pool, a later call
        // with ID Y still returns X's pool.
        if (Strings.isNullOrEmpty(this.accountPool)) {
            this.accountPool = getAttributeFromMAP(directedId, "com.amazon.dcp.sso.token.device.accountpool");
        }
        return this.accountPool;
    }

    public String getCountryOfResidence(String directedId) {
        if (Strings.isNullOrEmpty(directedId)) {
            Timber.i("COR not found, directedId was null or empty");
            return null;
        }
        if (Strings.isNullOrEmpty(this.countryOfResidence)) {
            this.countryOfResidence = getAttributeFromMAP(directedId, "COR");
        }
        return this.countryOfResidence;
    }

    public String getPreferredMarketplaceId(String directedId) {
        if (Strings.isNullOrEmpty(directedId)) {
            Timber.i("PFM not found, directedId was null or empty");
            return null;
        }
        if (Strings.isNullOrEmpty(this.preferredMarketplaceId)) {
            this.preferredMarketplaceId = getAttributeFromMAP(directedId, "PFM");
        }
        return this.preferredMarketplaceId;
    }

    /**
     * Total number of attempts in getAttributeFromMAP, including the first.
     */
    private static final int MAX_RETRIES = 2;

    /**
     * This method retrieves attribute from MAP customer attribute store.
     * It catches the appropriate exceptions and makes at most {@link #MAX_RETRIES} attempts.
     * Returns null if the attribute could not be retrieved.
     */
    private synchronized String getAttributeFromMAP(String directedId, String key) {
        String result = null;
        boolean handleMAPCallbackErrorException = true;

        int retryCount = 0;
        // The loop ends after MAX_RETRIES attempts or once an error is judged not worth retrying.
        // Example: an empty value followed by a MAP error with a code other than 1 or 4 uses both
        // attempts and returns null.
        while (retryCount < MAX_RETRIES && handleMAPCallbackErrorException) {
            try {
                EnumSet<CustomerAttributeStore.GetAttributeOptions> options =
                        EnumSet.noneOf(CustomerAttributeStore.GetAttributeOptions.class);
                MAPFuture<Bundle> future =
                        customerAttributeStore.getAttribute(directedId, key, null, options);
                // Blocks until MAP answers, and because the method is synchronized, concurrent
                // attribute lookups run one at a time.
                Bundle attributeBundle = future.get();
                result = CustomerAttributeStore.getValueOrAttributeDefault(attributeBundle);
                // if result is not null or empty, exit the method and return result
                if (!Strings.isNullOrEmpty(result)) {
                    return result;
                }
            } catch (MAPCallbackErrorException e) {
                Timber.e(e, "MAPException thrown when retrieving (%s) attribute", key);
                int errorCode = e.getErrorBundle().getInt("error_code_key");
                if (errorCode == 1 || errorCode == 4) {
                    // error codes 1 and 4 are not retried
                    Timber.e("MAPException was not a recoverable error, returning null");
                    handleMAPCallbackErrorException = false;
                }
            } catch (InterruptedException e) {
                Timber.e(e, "InterruptedException thrown when retrieving (%s) attribute", key);
                // Restores the interrupt flag that catching the exception cleared, so code further
                // up the stack can still see it.
                Thread.currentThread().interrupt();
                handleMAPCallbackErrorException = false;
            } catch (ExecutionException e) {
                Timber.e(e, "ExecutionException thrown when retrieving (%s) attribute", key);
                handleMAPCallbackErrorException = false;
            }
            ++retryCount;
        }
        // couldn't retrieve the attribute
        return null;
    }

    public String getAccessToken() {
        String directedId = getDirectedId();
        if (Strings.isNullOrEmpty(directedId)) {
            Timber.d("No access token available - customer is not logged in");
            // Returns an empty string rather than null when no account is known, so callers must
            // treat empty as no token.
            return "";
        }

        // The token key is derived from this app's package name.
        String accessTokenKey = TokenKeys.getAccessTokenKeyForPackage(context.getPackageName());
        MAPFuture<Bundle> future = tokenManagement.getToken(directedId, accessTokenKey, null, null);

        String token;
        try {
            Bundle bundle = future.get();
            // Can be null if the bundle has no value under this key; only exceptions are turned
            // into an empty string.
            token = bundle.getString("value_key");
        } catch (MAPCallbackErrorException | ExecutionException e) {
            Timber.e(e, "Error retrieving access token");
            return "";
        } catch (InterruptedException e) {
            Timber.w(e, "Thread interrupted while waiting to retrieve access token");
            Thread.currentThread().interrupt();
            return "";
        }

        return token;
    }

    public boolean isChildAccount() {
        // Gives false when no account or pool is available, because equalsIgnoreCase with a null
        // argument returns false.
        return CHILD_ACCOUNT_POOL.equalsIgnoreCase(getAccountPool(getDirectedId()));
    }

    public Set<String> getAccounts() {
        return mapAccountManager.getAccounts();
    }

    public String getCountryOfResidence() {
        return getCountryOfResidence(getDirectedId());
    }

    public String getName() {
        return getName(getDirectedId());
    }

    public String getName(String directedId) {
        if (Strings.isNullOrEmpty(directedId)) {
            Timber.e("Name not found, directedId was null or empty");
            return null;
        }
        // The username is not cached, so every call runs a full MAP lookup, including any second
        // attempt.
        return getAttributeFromMAP(directedId,
                "com.amazon.dcp.sso.property.username");
    }

    public String getPreferredMarketplaceId() {
        return getPreferredMarketplaceId(getDirectedId());
    }

    public void clearCustomerAttributes() {
        // Nulls every cached value, including the directed ID, so the next getter call queries MAP
        // again and isRegistered reports false until then.
        this.accountPool = null;
        this.countryOfResidence = null;
        this.directedId = null;
        this.preferredMarketplaceId = null;
    }
}
