package com.amazon.gamehub.ftue;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.gamehub.dagger.GameHubAppScope;

/**
 * First-time user experience: the first visit to the app, and the rest of that process, shows the
 * FTUE home page.
 */
@GameHubAppScope
public class FtueManager {
    private static final String FTUE_PREFS = "gamehub_ftue";
    private static final String PREFS_GAMEHUB_VISITED_KEY = "gamehub_visited";

    private final SharedPreferences sharedPreferences;
    private boolean userFtue;

    public FtueManager(final Context context) {
        this.sharedPreferences = context.getSharedPreferences(FTUE_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Records a visit. A visit that finds none before it starts the FTUE, which is kept in memory
     * because the home page is requested after this call.
     */
    public void setGameHubVisited() {
        if (!sharedPreferences.getBoolean(PREFS_GAMEHUB_VISITED_KEY, false)) {
            userFtue = true;
            sharedPreferences.edit().putBoolean(PREFS_GAMEHUB_VISITED_KEY, true).apply();
        }
    }

    public boolean isUserFtue() {
        return userFtue;
    }

    /**
     * Forgets the visits, so the next visit (e.g. by a new account) is a first one again.
     */
    public void clear() {
        userFtue = false;
        sharedPreferences.edit().clear().apply();
    }
}
