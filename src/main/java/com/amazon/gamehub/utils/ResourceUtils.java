package com.amazon.gamehub.utils;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Resource lookups that return a neutral default when the context is null or an invalid activity.
 */
public final class ResourceUtils {
    private ResourceUtils() {
        // Also blocks instantiation through reflection.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Helper method to get a boolean from resources safely.
     *
     * @param context    Can be an Activity, Service, or Application.
     * @param resourceId The ID of the resource requested.
     * @return The boolean associated given a resource ID.
     */
    public static boolean getBooleanFromResource(final Context context, final int resourceId) {
        // The defaults (false, 0, "") look the same as real resource values. Callers cannot tell
        // an invalid context from a stored false or 0.
        if (context == null || (context instanceof Activity && !ActivityUtils.isValidActivity((Activity) context))) {
            return false;
        }

        // Resolved through the application context, so configuration specific to the passed
        // activity is not applied.
        return context.getApplicationContext().getResources().getBoolean(resourceId);
    }

    /**
     * Helper method to get a color from resources safely.
     *
     * @param context    Can be an Activity, Service, or Application.
     * @param resourceId The ID of the resource requested.
     * @return The color associated given a resource ID.
     */
    public static int getColorFromResource(final Context context, final int resourceId) {
        if (context == null || (context instanceof Activity && !ActivityUtils.isValidActivity((Activity) context))) {
            return 0;
        }

        // The fallback 0 is also a valid color value (fully transparent).
        return context.getApplicationContext().getResources().getColor(resourceId);
    }

    /**
     * Helper method to get an integer from resources safely.
     *
     * @param context    Can be an Activity, Service, or Application.
     * @param resourceId The ID of the resource requested.
     * @return The integer associated given a resource ID.
     */
    public static int getIntegerFromResource(final Context context, final int resourceId) {
        if (context == null || (context instanceof Activity && !ActivityUtils.isValidActivity((Activity) context))) {
            return 0;
        }

        return context.getApplicationContext().getResources().getInteger(resourceId);
    }

    /**
     * Helper method to get a dimension from resources safely.
     *
     * @param context    Can be an Activity, Service, or Application.
     * @param resourceId The ID of the resource requested.
     * @return The dimension associated given a resource ID.
     */
    public static int getDimensionFromResource(final Context context, final int resourceId) {
        if (context == null || (context instanceof Activity && !ActivityUtils.isValidActivity((Activity) context))) {
            return 0;
        }

        // Returns whole pixels truncated toward zero, e.g. 10.7px becomes 10.
        return context.getApplicationContext().getResources().getDimensionPixelOffset(resourceId);
    }

    /**
     * Helper method to get a string from resources safely.
     *
     * @param context    Can be an Activity, Service, or Application.
     * @param resourceId The ID of the resource requested.
     * @return The string associated given a resource ID.
     */
    public static String getStringFromResource(final Context context, final int resourceId, @Nullable final Object... formatArgs) {
        if (context == null || (context instanceof Activity && !ActivityUtils.isValidActivity((Activity) context))) {
            return "";
        }

        // A call with no format args passes an empty array, not null. So this branch runs only for
        // an explicit null, and the empty-array case still goes through formatting.
        if (formatArgs == null) {
            return context.getApplicationContext().getString(resourceId);
        }

        return context.getApplicationContext().getString(resourceId, formatArgs);
    }
}
