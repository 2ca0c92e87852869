/*
 * Stand-in for the sign-in service client (MAP): tokens and cookies belong to a signed-in
 * account, and this device has none.
 */
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

public class TokenManagement {
    public TokenManagement(Context context) {
    }

    public MAPFuture<Bundle> getToken(String directedId, String tokenKey, Bundle options, Callback callback) {
        return MAPInit.noAccount(callback);
    }

    public MAPFuture<Bundle> getCookies(String directedId, String domain, Bundle options, Callback callback) {
        return MAPInit.noAccount(callback);
    }
}
