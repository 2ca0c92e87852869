package com.amazon.gamehub.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import timber.log.Timber;

public final class AppUtils {

    private AppUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * The installed version code of this app, or 0 when the package manager does not know it.
     */
    public static int getVersionCode(final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "Own package not found");
            return 0;
        }
    }
}
