/*
 * Implements MapAccess on top of the MAP identity library, as a process-wide singleton built from
 * the first context passed to getInstance. Each operation fetches one of four MAP components
 * through the private get(Class), which looks up a creator in a static table and keeps the created
 * component in a per-instance cache for reuse. getAttribute and registerAccountWithUI start their
 * MAP request at once and only wait in the future's get(), while getDeviceData, getCookies and
 * getAccessToken do all their work inside get(). MAP error bundles become ExecutionException
 * messages of the form "code: message".
 */
package com.amazon.firecard.utility.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;
import android.util.ArrayMap;
import android.util.Log;

import com.amazon.firecard.utility.ConcurrentCache;
import com.amazon.firecard.utility.FireLog;
import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.DeviceDataStore;
import com.amazon.identity.auth.device.api.DeviceDataStoreException;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.identity.auth.device.api.SigninOption;
import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;

import java.net.HttpCookie;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public class FireMapAccess implements MapAccess {

    private static final String TAG = FireLog.getTag(FireMapAccess.class);

    /**
     * Maps each supported component class to the factory that builds it; filled once in the static
     * initializer and only read afterwards, and a class missing here makes get(Class) throw.
     */
    private static final Map<Class<?>, ComponentCreator> COMPONENT_CREATORS = new ArrayMap<>();

    private static FireMapAccess mapAccess;

    /**
     * Keyed by component class; each value is the object the matching creator returned for
     * appContext.
     */
    private final ConcurrentCache<Class<?>, Object> mapComponents = new ConcurrentCache<>();
    private final Context appContext;

    static {
        // MAPAccountManager and TokenManagement are constructed directly, while
        // CustomerAttributeStore and DeviceDataStore come from their getInstance factories.
        COMPONENT_CREATORS.put(MAPAccountManager.class, new ComponentCreator() {
            @Override
            public Object createComponent(Context context) {
                return new MAPAccountManager(context);
            }
        });
        COMPONENT_CREATORS.put(CustomerAttributeStore.class, new ComponentCreator() {
            @Override
            public Object createComponent(Context context) {
                return CustomerAttributeStore.getInstance(context);
            }
        });
        COMPONENT_CREATORS.put(DeviceDataStore.class, new ComponentCreator() {
            @Override
            public Object createComponent(Context context) {
                return DeviceDataStore.getInstance(context);
            }
        });
        COMPONENT_CREATORS.put(TokenManagement.class, new ComponentCreator() {
            @Override
            public Object createComponent(Context context) {
                return new TokenManagement(context);
            }
        });
    }

    /**
     * The first caller's context fixes appContext for the life of the process; context arguments
     * on later calls are ignored.
     */
    public static synchronized MapAccess getInstance(Context context) {
        if (mapAccess == null) {
            mapAccess = new FireMapAccess(context);
        }
        return mapAccess;
    }

    private FireMapAccess(Context context) {
        // Only the application context is kept, so the singleton holds no reference to an Activity
        // or other short-lived context it was given.
        appContext = context.getApplicationContext();
    }

    @Override
    public String getAccount() {
        return this.get(MAPAccountManager.class).getAccount();
    }

    @Override
    public String peekAttribute(final String account, final String attr) {
        // Unlike getAttribute, returns a plain String at once; the bundle from peekAttribute is
        // unwrapped to a string by getValueOrAttributeDefault.
        return CustomerAttributeStore.getValueOrAttributeDefault(
                this.get(CustomerAttributeStore.class).peekAttribute(account, attr));
    }

    @Override
    public FutureAttribute<String> getAttribute(final String account, final String attr) {
        // The attribute request is issued here, when getAttribute is called, not when the returned
        // future's get() runs; get() only waits for it.
        final MAPFuture futureBundle = this.get(CustomerAttributeStore.class).getAttribute(account, attr, null);
        return new FutureAttribute<String>() {
            @Override
            public String get() throws ExecutionException, InterruptedException {
                try {
                    return CustomerAttributeStore.getValueOrAttributeDefault((Bundle) futureBundle.get());
                } catch (MAPCallbackErrorException e) {
                    // The exception's error bundle becomes the message, e.g. code 5 with message
                    // "x" gives "5: x".
                    throw new ExecutionException(formatMAPCallbackErrorException(e), e);
                }
            }
        };
    }

    @Override
    public FutureAttribute<String> getDeviceData(final String keyTemplate) {
        return new FutureAttribute<String>() {
            @Override
            public String get() throws ExecutionException, InterruptedException {
                try {
                    // The DeviceDataStore lookup happens only when get() is called, on the
                    // caller's thread.
                    return FireMapAccess.this.get(DeviceDataStore.class).getValue(keyTemplate);
                } catch (DeviceDataStoreException e) {
                    throw new ExecutionException(e);
                }
            }
        };
    }

    @Override
    public FutureAttribute<String> registerAccountWithUI(final Activity activity) {
        final MAPAccountManager accountManager = this.get(MAPAccountManager.class);
        // Sign-in UI starts immediately; the callback handles only the recovery side effect, and
        // the caller reads the outcome through the returned future.
        final MAPFuture futureBundle = accountManager.registerAccountWithUI(
                activity, SigninOption.MyAccountSignin, null, new Callback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // no-op
                    }

                    @Override
                    public void onError(Bundle bundle) {
                        // When the failure bundle carries an account recovery context, a recovery
                        // attempt is started with the application context; its result is only
                        // logged and does not change what the returned future yields.
                        Bundle recoverContext = bundle.getBundle("com.amazon.identity.mobi.account.recover.context");
                        if (recoverContext != null) {
                            accountManager.recoverAccount(activity.getApplicationContext(), recoverContext, null,
                                    new Callback() {
                                        @Override
                                        public void onSuccess(Bundle bundle) {
                                            if (FireLog.isLoggable(TAG, Log.INFO)) {
                                                FireLog.i(TAG, "Account successfully recovered");
                                            }
                                        }

                                        @Override
                                        public void onError(Bundle bundle) {
                                            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                                                FireLog.e(TAG,
                                                        "Failed to recover account: " + formatMAPError(bundle));
                                            }
                                        }
                                    });
                        }
                    }
                });
        return new FutureAttribute<String>() {
            @Override
            public String get() throws ExecutionException, InterruptedException {
                try {
                    return CustomerAttributeStore.getValueOrAttributeDefault((Bundle) futureBundle.get());
                } catch (MAPCallbackErrorException e) {
                    throw new ExecutionException(formatMAPCallbackErrorException(e), e);
                }
            }
        };
    }

    @Override
    public FutureAttribute<SimpleArrayMap<String, HttpCookie>> getCookies(
            final String account, final String domain, final boolean forceRefresh) {
        return new FutureAttribute<SimpleArrayMap<String, HttpCookie>>() {
            @Override
            public SimpleArrayMap<String, HttpCookie> get() throws ExecutionException, InterruptedException {
                // A null options bundle requests default behaviour; one is built only to ask for a
                // forced cookie refresh.
                Bundle options = null;
                if (forceRefresh) {
                    options = new Bundle();
                    options.putBoolean("com.amazon.identity.auth.device.api.cookiekeys.options.forcerefresh", true);
                }

                Bundle result;
                String[] vals;
                try {
                    result = FireMapAccess.this.get(TokenManagement.class)
                            .getCookies(account, domain, options, null).get();

                    // An error code in the result bundle counts as failure even when the future
                    // completed normally.
                    if (result.containsKey("com.amazon.dcp.sso.ErrorCode")) {
                        throw new ExecutionException(new Exception(formatMAPError(result)));
                    }

                    vals = result.getStringArray("com.amazon.identity.auth.device.api.cookiekeys.all");

                    // A missing or empty cookie array yields an empty map rather than an error.
                    if (vals == null || vals.length < 1) {
                        return new SimpleArrayMap<String, HttpCookie>(0);
                    }
                } catch (MAPCallbackErrorException e) {
                    throw new ExecutionException(formatMAPCallbackErrorException(e), e);
                }

                SimpleArrayMap<String, HttpCookie> ret = new SimpleArrayMap<>(vals.length);

                for (String cookieHeader : vals) {
                    // One header string may parse to several cookies; they are keyed by name, so a
                    // later cookie with the same name replaces an earlier one, even across
                    // headers.
                    for (HttpCookie cookie : HttpCookie.parse(cookieHeader)) {
                        ret.put(cookie.getName(), cookie);
                    }
                }

                return ret;
            }
        };
    }

    @Override
    public FutureAttribute<String> getAccessToken(final String account, final boolean forceRefresh,
            final long minTtl, final boolean forceExchange) {
        return new FutureAttribute<String>() {
            @Override
            public String get() throws ExecutionException, InterruptedException {
                Bundle options = null;
                // no options bundle unless at least one option is set
                if (forceRefresh || minTtl > 0 || forceExchange) {
                    options = new Bundle();

                    if (forceRefresh) {
                        options.putBoolean(
                                "com.amazon.identity.auth.device.api.TokenKeys.Options.ForceRefreshOAuthToken", true);
                    }

                    if (forceExchange) {
                        options.putBoolean(
                                "com.amazon.identity.auth.device.api.TokenKeys.Options.ForceRefreshDMSTokenForOAuthToken",
                                true);
                    }

                    if (minTtl > 0) {
                        // The key name marks minTtl as milliseconds; a zero or negative value adds
                        // no TTL option.
                        options.putLong(
                                "com.amazon.identity.auth.device.api.TokenKeys.Options.OAuthAccessTokenTTLInMilliSec",
                                minTtl);
                    }
                }

                // The token is requested under a key derived from this app's own package name.
                String tokenKey = TokenKeys.getAccessTokenKeyForPackage(appContext.getPackageName());

                try {
                    Bundle result = FireMapAccess.this.get(TokenManagement.class)
                            .getToken(account, tokenKey, options, null).get();
                    return result.getString("value_key");
                } catch (MAPCallbackErrorException e) {
                    throw new ExecutionException(formatMAPCallbackErrorException(e), e);
                }
            }
        };
    }

    @NonNull
    private <C> C get(Class<C> clazz) {
        // Three failure paths, all unchecked: no creator for the class, an error while creating,
        // and a cached object of the wrong type.
        final ComponentCreator creator = COMPONENT_CREATORS.get(clazz);

        if (creator == null) {
            throw new RuntimeException("Fatal exception getting MAP component " + clazz.getSimpleName(),
                    new NullPointerException("no known creator"));
        }

        // reasonable guarantee of one instance per component
        Object ret;
        try {
            ret = mapComponents.getOrCreate(clazz, new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    try {
                        // Called by the cache to build the component; a MAPCallbackErrorException
                        // is rewrapped with its formatted error bundle, and the outer catch then
                        // wraps any failure in a RuntimeException naming the class.
                        return creator.createComponent(appContext);
                    } catch (MAPCallbackErrorException e) {
                        throw new Exception(formatMAPCallbackErrorException(e), e);
                    }
                }
            });
        } catch (Exception e) {
            throw new RuntimeException("Unexpected error getting component " + clazz.getSimpleName(), e);
        }

        // The cast is checked first so a creator returning the wrong type fails with a message
        // naming both classes instead of a bare ClassCastException.
        if (!clazz.isInstance(ret)) {
            throw new RuntimeException("Fatal exception getting MAP component " + clazz.getSimpleName(),
                    new ClassCastException("Expected " + clazz.getSimpleName() +
                            ", got " + ret.getClass().getSimpleName()));
        }
        return clazz.cast(ret);
    }

    private static String formatMAPCallbackErrorException(MAPCallbackErrorException e) {
        return formatMAPError(e.getErrorBundle());
    }

    private static String formatMAPError(Bundle result) {
        // Locale.US keeps the code's digits ASCII whatever the device locale; a bundle without
        // these keys formats as "0: null", since Bundle returns 0 and null for missing entries.
        return String.format(Locale.US, "%d: %s",
                result.getInt("com.amazon.dcp.sso.ErrorCode"),
                result.getString("com.amazon.dcp.sso.ErrorMessage"));
    }

    private interface ComponentCreator {
        /**
         * May throw any checked exception; get(Class) catches it and rethrows it unchecked.
         */
        Object createComponent(Context context) throws Exception;
    }
}
