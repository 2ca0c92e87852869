/*
 * Wraps android.util.Log: each logging method writes to Log and then passes the same tag and
 * message to the RollingSyncLogCollector singleton. getTag builds prefixed tags that fit the
 * 23-character limit, and isLoggable widens logging on debuggable builds. None of the logging
 * methods check isLoggable themselves, so callers decide whether to log.
 */
package com.amazon.firecard.utility;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * This class is a wrapper to the {@link Log} class. It:
 * <ol>
 *     <li>Provides tags limited to 23 characters via {@link #getTag(Class) getTag(Class)}.</li>
 *     <li>Treats debug level and above as loggable when {@link RuntimeUtils#isDebuggable()} is true.</li>
 *     <li>Forwards every logged message to the {@link RollingSyncLogCollector}.</li>
 * </ol>
 * Use {@link #getTag(Class) getTag(Class)} to obtain your tag.
 */
public final class FireLog {

    /**
     * Mirror the android.util.Log level values so callers can pass them to isLoggable without
     * importing Log.
     */
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int ERROR = android.util.Log.ERROR;
    public static final int INFO = android.util.Log.INFO;
    public static final int VERBOSE = android.util.Log.VERBOSE;
    public static final int WARN = android.util.Log.WARN;

    private static final String TAG_PREFIX = "F_C.";
    private static final int MAX_TAG_LEN = 23;

    /**
     * Leaves 19 characters for the class name after the 4-character prefix.
     */
    private static final int MAX_CLASS_NAME_LEN = MAX_TAG_LEN - TAG_PREFIX.length();

    private FireLog() { }

    /**
     * Uses the simple name, cut to 19 characters: RollingSyncLogCollector (23 characters) becomes
     * F_C.RollingSyncLogColle, exactly 23, and a null class gives F_C.null.
     */
    public static String getTag(Class clazz) {
        String className = (null != clazz) ? clazz.getSimpleName() : "null";
        if (className.length() > MAX_CLASS_NAME_LEN) {
            className = className.substring(0, MAX_CLASS_NAME_LEN);
        }
        className = TAG_PREFIX + className;
        return className;
    }

    public static boolean isLoggable(String tag, int level ) {
        // On debuggable builds DEBUG and above always pass; VERBOSE, and every level on other
        // builds, still depends on Log.isLoggable for the tag.
        return (RuntimeUtils.isDebuggable() && level >= Log.DEBUG) || Log.isLoggable(tag, level);
    }

    public static void e(@NonNull String tag, @Nullable String msg) {
        Log.e(tag, msg);
        RollingSyncLogCollector.getInstance().collectLog(tag, msg);
    }

    /**
     * The throwable goes only to Log; the collector receives just the tag and message.
     */
    public static void e(@NonNull String tag, @Nullable String msg, @Nullable Throwable tr) {
        Log.e(tag, msg, tr);
        RollingSyncLogCollector.getInstance().collectLog(tag, msg);
    }

    public static void w(@NonNull String tag, @Nullable String msg) {
        Log.w(tag, msg);
        RollingSyncLogCollector.getInstance().collectLog(tag, msg);
    }

    public static void w(@NonNull String tag, @Nullable String msg, @Nullable Throwable tr) {
        Log.w(tag, msg, tr);
        RollingSyncLogCollector.getInstance().collectLog(tag, msg);
    }

    public static void w(@NonNull String tag, @Nullable Throwable tr) {
        Log.w(tag, tr);
        // With no message, an empty string is collected so the collector still records the tag.
        RollingSyncLogCollector.getInstance().collectLog(tag, "");
    }

    public static void i(@NonNull String tag, @Nullable String msg) {
        Log.i(tag, msg);
        RollingSyncLogCollector.getInstance().collectLog(tag, msg);
    }

    public static void i(@NonNull String tag, @Nullable String msg, @Nullable Throwable tr) {
        Log.i(tag, msg, tr);
        RollingSyncLogCollector.getInstance().collectLog(tag, msg);
    }

    public static void d(@NonNull String tag, @Nullable String msg) {
        Log.d(tag, msg);
        RollingSyncLogCollector.getInstance().collectLog(tag, msg);
    }

    public static void d(@NonNull String tag, @Nullable String msg, @Nullable Throwable tr) {
        Log.d(tag, msg, tr);
        RollingSyncLogCollector.getInstance().collectLog(tag, msg);
    }

    public static void v(@NonNull String tag, @Nullable String msg) {
        Log.v(tag, msg);
        RollingSyncLogCollector.getInstance().collectLog(tag, msg);
    }

    public static void v(@NonNull String tag, @Nullable String msg, @Nullable Throwable tr) {
        Log.v(tag, msg, tr);
        RollingSyncLogCollector.getInstance().collectLog(tag, msg);
    }

}
