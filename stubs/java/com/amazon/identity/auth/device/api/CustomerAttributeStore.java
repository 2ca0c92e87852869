/*
 * Stand-in for the sign-in service client (MAP): customer attributes belong to a signed-in
 * account, and this device has none, so reads fail with "no account" and peeks find nothing.
 */
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

import java.util.EnumSet;

public class CustomerAttributeStore {
    static final String KEY_VALUE = "value_key";

    private static CustomerAttributeStore instance;

    public enum GetAttributeOptions {
        ForceRefresh
    }

    private CustomerAttributeStore() {
    }

    public static synchronized CustomerAttributeStore getInstance(Context context) {
        if (instance == null) {
            instance = new CustomerAttributeStore();
        }
        return instance;
    }

    public static String getValueOrAttributeDefault(Bundle attribute) {
        return attribute == null ? null : attribute.getString(KEY_VALUE);
    }

    public Bundle peekAttribute(String directedId, String key) {
        return new Bundle();
    }

    public MAPFuture<Bundle> getAttribute(String directedId, String key, Callback callback) {
        return MAPInit.noAccount(callback);
    }

    public MAPFuture<Bundle> getAttribute(String directedId, String key, Callback callback,
            EnumSet<GetAttributeOptions> options) {
        return MAPInit.noAccount(callback);
    }
}
