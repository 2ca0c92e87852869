/*
 * Tracks a one-time flag per account in Settings.Secure under the flag's name, where the stored
 * value is the account that last consumed it. get reports whether the flag is still pending, and
 * getAndClear consumes it.
 */
package com.amazon.firecard.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 An FtueFlag can be used to flag when any part of a First Time User Experience has been completed.
 */
public class FtueFlag {

    private static final String UNREGISTERED_ACCOUNT_ID = "unregistered";

    private final String name;

    private final Context context;

    public FtueFlag(@NonNull Context context, @NonNull String flagName) {
        this.name = flagName;
        this.context = context.getApplicationContext();
    }

    public boolean get(@Nullable String currentAccountId) {
        ContentResolver resolver = context.getContentResolver();
        String storedAccountId = Settings.Secure.getString(resolver, name);

        // Pending when nothing is stored, or when a known account differs from the stored one:
        // after "unregistered" is stored, get("A") is true again, but get(null) is false.
        return storedAccountId == null || (currentAccountId != null && !currentAccountId.equals(storedAccountId));
    }

    public boolean getAndClear(@Nullable String currentAccountId) {
        if (!get(currentAccountId)) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        String flagValue = currentAccountId != null ? currentAccountId : UNREGISTERED_ACCOUNT_ID;
        Settings.Secure.putString(resolver, name, flagValue);

        return true;
    }
}
