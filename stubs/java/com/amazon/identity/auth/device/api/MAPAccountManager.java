/*
 * Stand-in for the sign-in service client (MAP): the accounts of a device on which nobody is
 * signed in. Sign-in itself is a service that is not rebuilt, so asking for it fails.
 */
package com.amazon.identity.auth.device.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;

public class MAPAccountManager {
    public MAPAccountManager(Context context) {
    }

    /** The directed id of the signed-in account: none here. */
    public String getAccount() {
        return null;
    }

    public Set<String> getAccounts() {
        return Collections.emptySet();
    }

    public MAPFuture<Bundle> registerAccountWithUI(Activity activity, SigninOption option, Bundle options,
            Callback callback) {
        return MAPInit.noAccount(callback);
    }

    public MAPFuture<Bundle> deregisterAccount(String directedId, Callback callback) {
        return MAPInit.noAccount(callback);
    }

    public MAPFuture<Bundle> recoverAccount(Context context, Bundle recoverContext, Bundle options,
            Callback callback) {
        return MAPInit.noAccount(callback);
    }
}
