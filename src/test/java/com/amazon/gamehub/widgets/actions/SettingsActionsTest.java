/*
 * Checks how settings deeplinks pick a screen. Each action prefers the vendor settings app's own
 * screen when present, then a standard settings screen that handles its action, and otherwise the
 * main settings. offer adds such screens to the package manager shadow. The tests call the static
 * intent builders directly and also go through a deeplink.
 */
package com.amazon.gamehub.widgets.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;

import host.HostRunner;
import host.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(HostRunner.class)
public class SettingsActionsTest {
    /**
     * Package of the vendor settings app; in the second test its screens are named by class under
     * this package.
     */
    private static final String SETTINGS_APP = "com.amazon.tv.settings.v2";

    private final Tv tv = new Tv(300);

    @Test
    public void theControllerSettingsDeeplinkOpensTheTvsSettings() {
        tv.start(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://com.amazon.gamehub/controllersettings")));
        assertNull(tv.top());
        assertEquals(1, tv.outside.size());
        // a TV without the vendor's settings app or a Bluetooth screen: its main settings
        assertEquals(Settings.ACTION_SETTINGS, tv.outside.get(0).getAction());
        // The intent starts a new task and clears it, and no other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, tv.outside.get(0).getFlags());
    }

    /** Gives the TV a screen: a settings activity that takes the action. */
    private void offer(String activity, String action) throws Exception {
        // The string is package/class; a leading dot makes the class relative to the package, as
        // ComponentName.unflattenFromString reads it.
        ComponentName component = ComponentName.unflattenFromString(activity);
        ShadowPackageManager pm = shadowOf(tv.app.getPackageManager());
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        // Implicit activity starts only match filters that carry the default category, so it is
        // added alongside the action.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void eachSettingsActionTakesTheFirstScreenTheTvHas() throws Exception {
        offer("com.android.settings/.BluetoothSettings", Settings.ACTION_BLUETOOTH_SETTINGS);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS,
                DeeplinkControllerSettingsAction.getControllerSettingsIntent(tv.app).getAction());
        // Only the Bluetooth screen exists so far, so the display action still falls back to the
        // main settings.
        assertEquals(Settings.ACTION_SETTINGS,
                DeeplinkDisplaySettingsAction.getDisplaySettingsIntent(tv.app).getAction());

        offer("com.android.settings/.DisplaySettings", Settings.ACTION_DISPLAY_SETTINGS);
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS,
                DeeplinkDisplaySettingsAction.getDisplaySettingsIntent(tv.app).getAction());

        // the vendor's settings app: its own screens, by class
        String settings = SETTINGS_APP + "/" + SETTINGS_APP + ".tv.";
        // The prefix is the package, a slash, then the package again with ".tv." appended, so each
        // class suffix completes a full component name.
        offer(settings + "controllers_bluetooth_devices.ControllersAndBluetoothActivity",
                "com.amazon.device.settings.action.GAMEPADS");
        offer(settings + "display_sounds.DisplayAndSoundsActivity",
                "com.amazon.device.settings.action.DISPLAY_AND_SOUNDS");
        // Once the vendor screens exist, they win over the standard screens offered earlier.
        Intent controllers = DeeplinkControllerSettingsAction.getControllerSettingsIntent(tv.app);
        assertEquals("com.amazon.device.settings.action.GAMEPADS", controllers.getAction());
        assertEquals(SETTINGS_APP, controllers.getComponent().getPackageName());
        Intent display = DeeplinkDisplaySettingsAction.getDisplaySettingsIntent(tv.app);
        // The display intent names its activity by component and carries no action, unlike the
        // controller intent, which keeps the vendor action along with its component.
        assertNull(display.getAction());
        assertEquals(settings + "display_sounds.DisplayAndSoundsActivity", display.getComponent().flattenToString());
    }
}
