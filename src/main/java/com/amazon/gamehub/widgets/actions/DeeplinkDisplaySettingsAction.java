/*
 * Opens display settings by trying, in order, the explicit display activity,
 * TV_ACTION_DISPLAY_SETTING, the platform display settings and then the main settings screen.
 * Unlike the controller action, it launches through ActivityUtils directly and has no new-task
 * option.
 */
package com.amazon.gamehub.widgets.actions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.utils.ActivityUtils;
import com.amazon.gamehub.utils.PackageManagerUtils;

import timber.log.Timber;

public class DeeplinkDisplaySettingsAction extends Action {
    private static final String TV_ACTION_DISPLAY_SETTING = "com.amazon.device.settings.action.DISPLAY_AND_SOUNDS";
    private static final String TV_PACKAGE_NAME_SETTINGS = "com.amazon.tv.settings.v2";
    private static final String TV_ACTIVITY_DISPLAY_SETTINGS = "com.amazon.tv.settings.v2.tv.display_sounds.DisplayAndSoundsActivity";

    @Override
    public boolean execute(final GameHubActivity activity) {
        GHSentry.addBreadcrumb("Attempting to deeplink to display settings.");
        try {
            // Any exception, including one thrown while building the intent, is logged and becomes
            // false.
            ActivityUtils.startActivity(activity, getDisplaySettingsIntent(activity));
            return true;
        } catch (final Exception e) {
            Timber.e(e, "Failed to launch display settings.");
            return false;
        }
    }

    /**
     * Each step builds a fresh Intent, so nothing set during a failed attempt carries over. The
     * final ACTION_SETTINGS intent is returned without a check, so the result is never null.
     */
    public static Intent getDisplaySettingsIntent(final Context context) {
        // Component explicit intent to display and sounds settings, falling back to other settings if not available
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(TV_PACKAGE_NAME_SETTINGS, TV_ACTIVITY_DISPLAY_SETTINGS));
        if (PackageManagerUtils.isIntentResolvable(context, intent)) {
            return intent;
        }

        intent = new Intent();
        intent.setAction(TV_ACTION_DISPLAY_SETTING);
        if (PackageManagerUtils.isIntentResolvable(context, intent)) {
            return intent;
        }

        intent = new Intent();
        intent.setAction(Settings.ACTION_DISPLAY_SETTINGS);
        if (PackageManagerUtils.isIntentResolvable(context, intent)) {
            return intent;
        }

        intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        return intent;
    }
}
