package com.amazon.firecard.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Provides access to a package manager, allowing users of this class
 * to optionally specify a custom implementation for use in unit tests.
 */
public class PackageManagerProvider {
    private static String TAG = FireLog.getTag(PackageManagerProvider.class);
    private static PackageManager overrideManager;

    /**
     * Creates a PackageManager or returns a custom-specified instance.
     * @param context any context.
     * @return a package manager
     */
    public static PackageManager getPackageManager(final Context context) {
        PackageManager packageManager = (overrideManager != null)
                ? overrideManager
                : context.getApplicationContext().getPackageManager();

        if (FireLog.isLoggable(TAG, Log.DEBUG)) {
            FireLog.d(TAG, String.format("Package manager is of type %s",
                    packageManager.getClass().getSimpleName()));
        }

        return packageManager;
    }

    public static void overridePackageManager(final PackageManager packageManager) {
        overrideManager = packageManager;
    }

    public static void clearPackageManagerOverride() {
        overrideManager = null;
    }
}
