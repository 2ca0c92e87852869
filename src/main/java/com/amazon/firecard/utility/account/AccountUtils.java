/*
 * Returns the app's MapAccess: the one registered as a system service under MapAccess.SERVICE_NAME
 * on the application context if present, otherwise the process-wide FireMapAccess singleton.
 */
package com.amazon.firecard.utility.account;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Objects;

public final class AccountUtils {

    private AccountUtils() {}

    @NonNull
    public static MapAccess getMapAccess(@NonNull Context context) {
        Objects.requireNonNull(context);
        context = context.getApplicationContext();
        MapAccess s = (MapAccess) context.getSystemService(MapAccess.SERVICE_NAME);
        if (s == null) {
            s = FireMapAccess.getInstance(context);
        }
        return s;
    }

}
