package com.amazon.gamehub.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Provides utilities for interaction with the package manager.
 */
public final class PackageManagerUtils {
    private PackageManagerUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * @param packageName Full package name e.g. com.android.calculator2
     * @return true if package is installed and false otherwise.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // The flag only shapes the returned info. Install state is decided solely by whether
            // NameNotFoundException is thrown.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks to see if the given intent is valid and resolvable.
     * @param context Context used to access PackageManager
     * @param intent The intent to check for validity
     * @return True if the given intent represents a valid activity, and it can be resolved.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // A missing PackageManager is reported as not resolvable instead of throwing.
        if (packageManager == null) {
            return false;
        }
        // MATCH_DEFAULT_ONLY limits results to activities declaring CATEGORY_DEFAULT, the ones an
        // implicit startActivity can reach.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0 ? true : false;
    }

    /**
     * Gets the {@link Intent} to launch a specific application
     *
     * @param packageName Package for the application to launch.
     * @param context Context used to access PackageManager
     * @return Intent that can be handed to startActivity.
     */
    public static Intent getAppLaunchIntentForPackage(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }
        // The TV (leanback) launcher entry is preferred, then the standard launcher entry. Returns
        // null if the package has neither.
        Intent intent = pm.getLeanbackLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = pm.getLaunchIntentForPackage(packageName);
        }
        return intent;
    }
}
