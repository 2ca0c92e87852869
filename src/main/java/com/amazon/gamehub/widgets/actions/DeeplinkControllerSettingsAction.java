/*
 * Opens controller settings by trying a chain of intents, from the most specific screen down to
 * the generic settings screen, and using the first one that PackageManagerUtils reports as
 * resolvable. The launch goes through ActivityAction.startActivity, so the new-task flag is
 * honoured.
 */
package com.amazon.gamehub.widgets.actions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.utils.PackageManagerUtils;

import timber.log.Timber;

public class DeeplinkControllerSettingsAction extends ActivityAction {
    private static final String TV_ACTION_CONTROLLER_SETTINGS = "com.amazon.device.settings.action.GAMEPADS";
    private static final String TV_ACTION_CONTROLLER_AND_BT_SETTINGS = "com.amazon.device.settings.action.CONTROLLERS";
    private static final String TV_PACKAGE_NAME_SETTINGS = "com.amazon.tv.settings.v2";
    private static final String TV_ACTIVITY_CONTROLLER_AND_BT_SETTINGS = "com.amazon.tv.settings.v2.tv.controllers_bluetooth_devices.ControllersAndBluetoothActivity";

    public DeeplinkControllerSettingsAction() {
        super();
    }

    public DeeplinkControllerSettingsAction(final ActionTarget target) {
        super(target);
    }

    /**
     * Any exception, whether from building the intent or from starting it, is logged and returned
     * as false.
     */
    @Override
    public boolean execute(final GameHubActivity activity) {
        GHSentry.addBreadcrumb("Attempting to deeplink to controller settings.");
        try {
            this.startActivity(activity, getControllerSettingsIntent(activity));
            return true;
        } catch (final Exception e) {
            Timber.e(e, "Failed to launch controller settings.");
            return false;
        }
    }

    /**
     * Static, so other code can build the same intent from any Context. The attempts run in this
     * order: the GAMEPADS action with the controllers component, the CONTROLLERS action with the
     * same component, that component with no action, the system Bluetooth settings, and finally
     * ACTION_SETTINGS. The last intent is returned without a check, so the result is never null.
     */
    public static Intent getControllerSettingsIntent(final Context context) {
        // This is a general intent for controller and bluetooth settings
        Intent intent = new Intent(TV_ACTION_CONTROLLER_SETTINGS);
        intent.setComponent(new ComponentName(TV_PACKAGE_NAME_SETTINGS, TV_ACTIVITY_CONTROLLER_AND_BT_SETTINGS));

        if (PackageManagerUtils.isIntentResolvable(context, intent)) {
            return intent;
        }

        // A fallback when com.amazon.device.settings.action.GAMEPADS action is not available.
        intent = new Intent(TV_ACTION_CONTROLLER_AND_BT_SETTINGS);
        intent.setComponent(new ComponentName(
                TV_PACKAGE_NAME_SETTINGS,
                TV_ACTIVITY_CONTROLLER_AND_BT_SETTINGS));

        if (PackageManagerUtils.isIntentResolvable(context, intent)) {
            return intent;
        }

        // Keeps only the component, so this intent resolves whenever that activity exists, even if
        // it declares neither action.
        intent.setAction(null);
        if (PackageManagerUtils.isIntentResolvable(context, intent)) {
            return intent;
        }

        // As above actions are not working, use core platform bluetooth settings
        intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);

        if (PackageManagerUtils.isIntentResolvable(context, intent)) {
            return intent;
        }

        // As bluetooth settings is also not working, launch the main settings app
        intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_SETTINGS);
        return intent;
    }
}
