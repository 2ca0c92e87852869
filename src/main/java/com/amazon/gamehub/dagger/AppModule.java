/*
 * Provides the app-wide objects: the Settings, the app, network and parental-controls states, and
 * a Handler on the main thread. None of them takes an argument, so each can be built without a
 * Context.
 */
package com.amazon.gamehub.dagger;

import android.os.Handler;
import android.os.Looper;

import com.amazon.gamehub.settings.ProductionSettings;
import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.state.ParentalControlsState;

/**
 * Dagger module for App-scoped objects.
 * The objects in this class represent global application-wide states.
 */
public class AppModule {

    @GameHubAppScope
    static Settings appSettings() {
        // Settings is bound to ProductionSettings, so every Settings consumer, ViewCache included,
        // gets the production values.
        return new ProductionSettings();
    }

    @GameHubAppScope
    static AppState appState() {
        return new AppState();
    }

    @GameHubAppScope
    static Handler appHandler() {
        // The Handler is tied to the main looper, so anything posted to it runs on the main thread
        // whichever thread posts it.
        return new Handler(Looper.getMainLooper());
    }

    @GameHubAppScope
    static NetworkState networkState() {
        return new NetworkState();
    }

    @GameHubAppScope
    static ParentalControlsState parentalControlsState() {
        // The parental controls state starts as a new empty object, like the other states here.
        return new ParentalControlsState();
    }
}
