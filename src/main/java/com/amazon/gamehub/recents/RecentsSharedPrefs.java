package com.amazon.gamehub.recents;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.gamehub.dagger.GameHubAppScope;

/**
 * Local shared preferences used for recents management.
 */
@GameHubAppScope
public class RecentsSharedPrefs {
    /**
     * The file name and keys are what sits on disk. Renaming any of them drops existing values:
     * initialized reads false again and the timestamp reads -1.
     */
    private static final String FTUE_PREFS = "gamehub_recents";
    private static final String PREFS_GAMEHUB_VISIT_TIMESTAMP_KEY = "gamehub_visit_timestamp";
    private static final String PREFS_GAMEHUB_RECENETS_INITIALIZED = "gamehub_recents_intialized";
    private static final String PREFS_GAMEHUB_PREVIOUSLY_REMOVED_FROM_RECENTS_KEY = "gamehub_removed_from_recents";

    private final SharedPreferences sharedPreferences;

    public RecentsSharedPrefs(final Context context) {
        // In private mode, only this app can read the file.
        this.sharedPreferences =
                context.getSharedPreferences(FTUE_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Clears the recency data, note this does not clear the initialization data.
     */
    public void clearRecencyData() {
        // apply() writes to disk in the background. The in-memory value changes at once, so later
        // reads in this process already see the change.
        sharedPreferences.edit().remove(PREFS_GAMEHUB_VISIT_TIMESTAMP_KEY).apply();
    }

    /**
     * Sets the recents to be initialized.
     */
    public void setInitialized() {
        sharedPreferences.edit().putBoolean(PREFS_GAMEHUB_RECENETS_INITIALIZED, true).apply();
    }

    /**
     * @return true if the recents are initialized, false otherwise.
     */
    public boolean isInitialized() {
        return sharedPreferences.getBoolean(PREFS_GAMEHUB_RECENETS_INITIALIZED, false);
    }

    /**
     * Sets the previously removed from recents state to be true.
     */
    public void setPreviousRemovedFromRecents() {
        sharedPreferences.edit().putBoolean(PREFS_GAMEHUB_PREVIOUSLY_REMOVED_FROM_RECENTS_KEY, true)
                .apply();
    }

    /**
     * Gets the previous removed from recents state.
     */
    public boolean wasPreviousRemovedFromRecents() {
        return sharedPreferences.getBoolean(PREFS_GAMEHUB_PREVIOUSLY_REMOVED_FROM_RECENTS_KEY, false);
    }

    /**
     * Sets the GameHub visited timestamp.
     */
    public void setGameHubVisitedTimestamp() {
        // The timestamp is wall-clock milliseconds since the epoch, so it follows changes to the
        // device clock.
        sharedPreferences.edit().putLong(PREFS_GAMEHUB_VISIT_TIMESTAMP_KEY, System.currentTimeMillis())
                .apply();
    }

    /**
     * Get's the last GameHub visited timestamp or -1 if not set.
     */
    public long getLastGameHubVisitedTimestamp() {
        // A value of -1 means never visited, or removed by clearRecencyData.
        return sharedPreferences.getLong(PREFS_GAMEHUB_VISIT_TIMESTAMP_KEY, -1);
    }
}
