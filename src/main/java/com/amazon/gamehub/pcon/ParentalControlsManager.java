/*
 * Reports two parental-control facts: whether a system-wide secure setting marks parental controls
 * as on, and whether this app's restrictions bundle locks app launch. The class is itself a
 * ContentObserver. After registerObservers subscribes it to that secure setting, each change
 * arrives in onChange, which rereads the setting and passes the result to the listener set through
 * setParentalControlsListener. Registration and the listener are set separately, so a change that
 * arrives before a listener is set is dropped, not queued.
 */
package com.amazon.gamehub.pcon;

import android.content.ContentResolver;
import android.content.Context;
import android.content.RestrictionsManager;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.amazon.gamehub.R;
import com.amazon.gamehub.dagger.GameHubAppScope;

/**
 * Manages information about current parental control state.
 */
@GameHubAppScope
public class ParentalControlsManager extends ContentObserver {
    /**
     * Only this exact stored value means on; isParentalControlsOn treats every other integer as
     * off.
     */
    private static final int PCON_ENABLED = 1;

    private static final String SETTINGS_PARENTAL_CONTROL_STATE = "PARENTAL_CONTROLS_STATE";
    /**
     * Fallback used when the setting has never been written, so such a device reads as controls
     * off.
     */
    private static final int PCON_DISABLED = 0;

    private final Context context;
    /**
     * Holds a single listener that each set replaces; while it is null, changes are observed but
     * not reported.
     */
    private ParentalControlsListener parentalControlsListener;

    public ParentalControlsManager(Context context) {
        // Callbacks are posted to the main looper, so onChange and the listener it calls run on
        // the UI thread.
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
    }

    public void setParentalControlsListener(ParentalControlsListener parentalControlsListener) {
        this.parentalControlsListener = parentalControlsListener;
    }

    public void registerObservers() {
        ContentResolver contentResolver = context.getContentResolver();
        // The true flag also delivers changes for URIs beneath the setting's URI. No change is
        // reported until this has run, because the class has no other way to receive changes.
        contentResolver.registerContentObserver(Settings.Secure.getUriFor(SETTINGS_PARENTAL_CONTROL_STATE), true, this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (parentalControlsListener != null) {
            // selfChange is ignored and the value is reread from Settings, so the listener gets
            // the current state rather than whatever triggered the notification.
            parentalControlsListener.onParentalControlsChanged(isParentalControlsOn());
        }
    }

    /**
     * Check the restriction for APP_LAUNCH
     *
     * @return true if APP_LAUNCH is restricted, false otherwise
     */
    public boolean isAppLaunchLocked() {
        RestrictionsManager restrictionsManagerService = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        Bundle restrictions = restrictionsManagerService.getApplicationRestrictions();
        String key = context.getString(R.string.restriction_app_launch);
        // Launch counts as locked only when the bundle exists, holds the key, and the key maps to
        // true. A missing bundle or a missing key yields false.
        return (restrictions != null && restrictions.containsKey(key) && restrictions.getBoolean(key));
    }

    public boolean isParentalControlsOn() {
        int parentControlState = Settings.Secure.getInt(context.getContentResolver(), SETTINGS_PARENTAL_CONTROL_STATE, PCON_DISABLED);
        return parentControlState == PCON_ENABLED;
    }

    public interface ParentalControlsListener {
        void onParentalControlsChanged(boolean enabled);
    }
}
