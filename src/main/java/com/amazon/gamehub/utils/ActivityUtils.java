package com.amazon.gamehub.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.gamehub.R;

import timber.log.Timber;

/**
 * Utilities related to android activity. This should be convenient for messaging with activities.
 */
public final class ActivityUtils {
    
    /** private default ctor - Classes that only contain static methods should not be instantiable. */
    @SuppressWarnings("PMD.UncommentedEmptyConstructor") // Default ctor is left only for documentation purposes.
    private ActivityUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
    
    /**
     * Finish, close the passed in activity.
     * This will trigger {@link Activity#onDestroy()} eventually.
     *
     * @param activity non-null activity
     */
    public static void finishActivity(@NonNull Activity activity) {
        // Finishing or destroyed activities are skipped, so finish is not requested twice.
        if (!isValidActivity(activity)) {
            return;
        }

        activity.runOnUiThread(activity::finish); // Finish must be called from the main thread
    }

    /**
     * Finish all activities belonging to the task.
     *
     * @param activity non-null activity
     */
    public static void finishAffinity(@NonNull Activity activity) {
        if (!isValidActivity(activity)) {
            return;
        }

        // The result must be set before finishing to reach the caller.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finishAffinity();
    }

    /**
     * Check whether activity is valid.
     *
     * @param activity activity
     * @return true if valid
     */
    public static boolean isValidActivity(@Nullable Activity activity) {
        // Null, finishing and destroyed all count as invalid, so the callers below return early.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * Is activity currently shown
     *
     * @param activity activity to check
     * @return if activity is shown
     */
    public static boolean isShownActivity(@Nullable Activity activity) {
        if (!isValidActivity(activity)) {
            return false;
        }

        // A missing window or decor view counts as not shown.
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }

        View view = window.getDecorView();
        if (view == null) {
            return false;
        }

        // isShown is true only when the decor view and all its ancestors are visible and attached.
        return view.isShown();
    }

    /**
     * Recreate activity, closes and opens activity immediately to reset UI/cause theme update for example.
     *
     * @param activity non-null activity
     */
    public static void recreateActivity(@NonNull Activity activity) {
        if (!isValidActivity(activity)) {
            return;
        }
        // The activity goes through a full destroy and create cycle, so state not saved in the
        // instance state is lost.
        activity.runOnUiThread(activity::recreate); // Recreate must be called from the main thread
    }

    /**
     * Safely start an activity.
     *
     * @param activity activity instance
     * @param flowEntryIntent entry activity for the given flow
     */
    public static void startActivity(@Nullable Activity activity,
                                     @NonNull Intent flowEntryIntent) {
        if (!isValidActivity(activity)) {
            return;
        }

        // Any launch failure is logged and swallowed; when startActivity throws, the transition
        // override is skipped.
        try {
            activity.startActivity(flowEntryIntent);
            // Must run right after startActivity to apply to that transition.
            activity.overridePendingTransition(R.anim.fade_in, R.anim.do_nothing);
        } catch (Exception exception) {
            Timber.e(exception, "Failed to start activity");
        }
    }

    /**
     * Launch a new activity with a fade in animation.
     *
     * @param context android context instance
     * @param flowEntryIntent entry activity for the given flow
     */
    public static void startActivity(Context context, Intent flowEntryIntent) {
        // Unlike the Activity overload, there is no validity check or try/catch here, so launch
        // failures propagate to the caller.
        Bundle bundle = ActivityOptions.makeCustomAnimation(context,
                R.anim.fade_in, R.anim.do_nothing).toBundle();
        // setFlags replaces any flags already on the intent; NEW_TASK is needed when starting from
        // a non-activity context.
        flowEntryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(flowEntryIntent, bundle);
    }

    /**
     * Safely start an activity for result.
     *
     * @param activity activity instance
     * @param flowEntryIntent entry activity for the given flow
     * @param requestCode request code
     */
    public static void startActivityForResults(@Nullable Activity activity,
                                               @NonNull Intent flowEntryIntent,
                                               int requestCode) {
        if (!isValidActivity(activity)) {
            return;
        }

        // Not wrapped in try/catch, so a failed launch propagates to the caller.
        activity.startActivityForResult(flowEntryIntent, requestCode);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.do_nothing);
    }

    /**
     * Lock the screen from automatically updating its orientation to something else than the lock mode.
     *
     * @param activity activity to be locked/unlocked
     * @param locked if the screen should be locked or not
     */
    @SuppressLint("SourceLockedOrientationActivity") // Justification: We want to prevent orientation update
    public static void lockUnlockScreenOrientation(@Nullable Activity activity, boolean locked) {
        if (!isValidActivity(activity)) {
            return;
        }
        if (!locked) {
            // UNSPECIFIED lets the system choose again and replaces any orientation requested
            // before locking.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return;
        }
        // Locks to the orientation current at call time; sensor variants still allow a 180° flip
        // within it, and any non-landscape value locks to portrait.
        int currentOrientation = activity.getResources().getConfiguration().orientation;
        if (currentOrientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Flag a given intent as a new task. Appropriate for starting an activity from a fragment/rec view adapters.
     *
     * @param intent intent
     */
    public static void flagIntentAsNewTask(@NonNull Intent intent) {
        // Replaces existing flags; CLEAR_TASK removes the task's existing activities before the
        // launch and only takes effect together with NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
