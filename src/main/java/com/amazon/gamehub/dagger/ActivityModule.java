/*
 * Supplies the ViewCache of the activity scope, built from the app's Settings.
 */
package com.amazon.gamehub.dagger;

import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.views.ViewCache;

/**
 * Dagger module for Activity-scoped objects.
 */
public class ActivityModule {

    /**
     * The Settings argument is the one AppModule.appSettings provides.
     */
    @GameHubActivityScope
    static ViewCache viewCache(final Settings settings) {
        return new ViewCache(settings);
    }
}
