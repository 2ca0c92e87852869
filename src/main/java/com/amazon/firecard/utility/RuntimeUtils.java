package com.amazon.firecard.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Objects;

/**
 * Helper class providing basic runtime utility functions.
 *
 * All functions are routed via the active implementation class, which serves to differentiate
 * between eDeveloper and non-eDeveloper code paths. The point here is to avoid littering the code
 * with checks for debug/release by consolidating all those checks here.
 */
public enum RuntimeUtils {
    INSTANCE; // enforce singleton pattern for utils

    private static final String TAG = FireLog.getTag(RuntimeUtils.class);

    public interface Utils {
        /**
         * Warn or die, depending on debug/release build.
         *
         * In debug (eDeveloper) mode, throws a RuntimeException with message tag + " : " + message.
         * In release (non-eDeveloper) mode, logs message using Log.e(tag, message).
         *
         * @param tag logcat tag
         * @param message exception/message
         */
        void warnOrDie(String tag, String message);

        /**
         * Warn or die, depending on debug/release build.
         *
         * In debug (eDeveloper) mode, throws a RuntimeException with message tag + " : " + message.
         * In release (non-eDeveloper) mode, logs message using Log.e(tag, message, error).
         *
         * @param tag      logcat tag
         * @param message  message
         * @param error    error describing the cause of the warning/exception
         */
        void warnOrDie(String tag, String message, Throwable error);

        /**
         * Warn or die, depending on debug/release build.
         *
         * In debug (eDeveloper) mode, logs message using Log.wtf(tag, message, error).
         * In release (non-eDeveloper) mode, logs message using Log.e(tag, message, error).
         *
         * @param tag      logcat tag
         * @param message  message
         * @param error    error describing the cause of the warning/exception
         */
        void warnOrWtf(String tag, String message, Throwable error);

        /**
         * Hide details of a potentially sensitive object, depending on debug/release build.
         *
         * In debug (eDeveloper) mode, Objects.toString(args).
         * In release (non-eDeveloper) mode, the obscured value of object passed in as args.
         *
         * @param args     object for obscuration
         * @return obscured string
         */
        String obscure(Object args);

        /**
         * Hash an object, depending on debug/release build.
         *
         * In debug (eDeveloper) mode, Objects.toString(args)
         * In release (non-eDeveloper) mode, the value of the hash of the object passed in as args.
         *
         * @param args     object for obscuration
         * @return hash of object
         */
        String hash(Object args);

        boolean isDebuggable();
    }

    private Utils runtimeUtils;

    RuntimeUtils() {
        this.runtimeUtils = new ReleaseUtils();
    }

    @SuppressWarnings("WeakerAccess")
    public static Utils setRuntimeUtils(Utils runtimeUtils) {
        final Utils previousRuntimeUtils = INSTANCE.runtimeUtils;
        INSTANCE.runtimeUtils = runtimeUtils;
        return previousRuntimeUtils;
    }

    /**
     * Public helper method for callers outside the package to query debuggability.
     *
     * @return whether the build is a debug build or not.
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isDebuggable() {
        return INSTANCE.runtimeUtils.isDebuggable();
    }

    /**
     * Warn or die, depending on debug/release build.
     *
     * In debug (eDeveloper) mode, throws a RuntimeException with message tag + " : " + message.
     * In release (non-eDeveloper) mode, logs message using Log.e(tag, message).
     *
     * @param tag      logcat tag
     * @param message  message
     */
    public static void warnOrDie(String tag, String message) {
        INSTANCE.runtimeUtils.warnOrDie(tag, message);
    }

    /**
     * Warn or die, depending on debug/release build.
     *
     * In debug (eDeveloper) mode, throws a RuntimeException with message tag + " : " + message.
     * In release (non-eDeveloper) mode, logs message using Log.e(tag, message, error).
     *
     * @param tag      logcat tag
     * @param message  message
     * @param error    error describing the cause of the warning/exception
     */
    public static void warnOrDie(String tag, String message, Throwable error) {
        INSTANCE.runtimeUtils.warnOrDie(tag, message, error);
    }

    /**
     * Warn or die, depending on debug/release build.
     *
     * In debug (eDeveloper) mode, logs message using Log.wtf(tag, message, error).
     * In release (non-eDeveloper) mode, logs message using Log.e(tag, message, error).
     *
     * @param tag      logcat tag
     * @param message  message
     * @param error    error describing the cause of the warning/exception
     */
    public static void warnOrWtf(String tag, String message, Throwable error) {
        INSTANCE.runtimeUtils.warnOrWtf(tag, message, error);
    }

    /**
     * Obscure the details of an object when logging.
     * Obscuration depends on the debug/release build of the package.
     * The intent of obscuration is to avoid littering the code with if(fireLauncher)/if(releaseLauncher) conditions
     * when logging potentially sensitive data.
     *
     * In debug (eDeveloper) mode, Objects.toString(object)
     * In release (non-eDeveloper) mode, the value of the hash of the object passed in as args.
     *
     * @param args object to obscure
     * @return the details of args if debug, the hashCode of args if release.
     */
    public static String obscure(final Object args) {
        return INSTANCE.runtimeUtils.obscure(args);
    }

    /**
     * Hash an object when logging.
     * The intent is the same as {@link RuntimeUtils#obscure(Object args)}
     *
     * In debug (eDeveloper) mode, Objects.toString(object)
     * In release (non-eDeveloper) mode, the value of the hash of the object passed in as args.
     *
     * @param args object to obscure
     * @return the details of args if debug, the hashCode of args if release.
     */
    @Deprecated
    public static String hash(final Object args) {
        return INSTANCE.runtimeUtils.hash(args);
    }

    /**
     * Query the version code of the given package.
     * @param context the current context
     * @return the version code of the given package or null
     */
    @Nullable
    public static Integer getAppVersionCode(@NonNull final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Error while finding package name", e);
            }

            return null;
        }
    }

    /**
     * Query the version name of the given package.
     * @param context the current context
     * @return the version name of the given package or null
     */
    @Nullable
    public static String getAppVersionName(@NonNull final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Error while finding package name", e);
            }

            return null;
        }
    }

    /**
     * Returns the specific brazil version of the application.
     *
     * @param context  application context
     * @param brazilPackageName  internal brazil package name, can be null
     * @param defaultVersion value to return if the version cannot be resolved, can be null
     * @return BrazilVersion
     */
    public static BrazilVersion getBrazilVersion(@NonNull final Context context,
                                                 @Nullable final String brazilPackageName,
                                                 @Nullable final BrazilVersion defaultVersion) {
        final String versionName;

        if (brazilPackageName != null) {
            try {
                final ApplicationInfo ai = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (ai == null) {
                    return defaultVersion;
                }

                final Bundle bundle = ai.metaData;

                if (bundle == null) {
                    return defaultVersion;
                }

                final String fullString = bundle.getString(String.format(BRAZIL_PACKAGE_VERSION_MANIFEST_KEY_PATTERN, brazilPackageName));

                if (fullString == null) {
                    return defaultVersion;
                }

                if (!fullString.startsWith(brazilPackageName + BRAZIL_PACKAGE_NAME_VERSION_SEPARATOR)) {
                    return defaultVersion;
                }

                versionName = fullString.substring(brazilPackageName.length() + 1);
            } catch (final PackageManager.NameNotFoundException e) {
                return null;
            }
        } else {
            // resolve using the apk version name
            versionName = getAppVersionName(context);
        }

        return BrazilVersion.parseVersionPrefix(versionName, defaultVersion);
    }

    public static class ReleaseUtils implements Utils {
        @Override
        public void warnOrDie(String tag, String message) {
            if (FireLog.isLoggable(tag, Log.ERROR)) {
                FireLog.e(tag, message);
            }
        }

        @Override
        public void warnOrDie(String tag, String message, Throwable error) {
            if (FireLog.isLoggable(tag, Log.ERROR)) {
                FireLog.e(tag, message, error);
            }
        }

        @Override
        public void warnOrWtf(String tag, String message, Throwable error) {
            if (FireLog.isLoggable(tag, Log.ERROR)) {
                FireLog.e(tag, message, error);
            }
        }

        @Override
        public String obscure(Object args) {
            return Integer.toString(Objects.hashCode(args));
        }

        @Override
        public String hash(Object args) {
            return Integer.toString(Objects.hashCode(args));
        }

        @Override
        public boolean isDebuggable() {
            return false;
        }

    }

    public static class DebugUtils implements Utils {
        @Override
        public void warnOrDie(String tag, String message) {
            throw new RuntimeException(tag + " : " + message);
        }

        @Override
        public void warnOrDie(String tag, String message, Throwable error) {
            throw new RuntimeException(tag + " : " + message, error);
        }

        @Override
        public void warnOrWtf(String tag, String message, Throwable error) {
            Log.wtf(tag, message, error);
        }

        @Override
        public String obscure(Object args) {
            return Objects.toString(args);
        }

        @Override
        public String hash(Object args) {
            return Objects.toString(args);
        }

        @Override
        public boolean isDebuggable() {
            return true;
        }
    }

    private static final String BRAZIL_PACKAGE_VERSION_MANIFEST_KEY_PATTERN = "F_C.version.%s";
    private static final String BRAZIL_PACKAGE_NAME_VERSION_SEPARATOR = "-";
}
