/*
 * Stand-in for the sign-in service client (MAP). The sign-in service itself is not rebuilt: this
 * device has no signed-in account, so every account-scoped call fails with "no account", the way
 * the service answers a signed-out device. Device data comes from the platform's Build values.
 */
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

public final class MAPInit {
    // Both key styles are read by callers: the app reads error_code_key, the card library the
    // other two.
    static final String KEY_ERROR_CODE = "error_code_key";
    static final String KEY_SSO_ERROR_CODE = "com.amazon.dcp.sso.ErrorCode";
    static final String KEY_ERROR_MESSAGE = "com.amazon.dcp.sso.ErrorMessage";
    static final int ERROR_NO_ACCOUNT = 1;

    private static MAPInit instance;
    private boolean initialized;

    private MAPInit() {
    }

    public static synchronized MAPInit getInstance(Context context) {
        if (instance == null) {
            instance = new MAPInit();
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    /**
     * Fails a call that needs a signed-in account: the callback hears the error and the future
     * throws it.
     */
    static MAPFuture<Bundle> noAccount(Callback callback) {
        Bundle error = new Bundle();
        error.putInt(KEY_ERROR_CODE, ERROR_NO_ACCOUNT);
        error.putInt(KEY_SSO_ERROR_CODE, ERROR_NO_ACCOUNT);
        error.putString(KEY_ERROR_MESSAGE, "No account is registered on this device");
        if (callback != null) {
            callback.onError(error);
        }
        return () -> {
            throw new MAPCallbackErrorException(error);
        };
    }
}
