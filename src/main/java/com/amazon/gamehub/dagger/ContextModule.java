package com.amazon.gamehub.dagger;

import android.content.Context;

/**
 * The ContextModule holds the Context argument passed to the BaseAppComponent.initialize() method.
 */
public class ContextModule {

    private final Context context;

    /**
     * Stores the reference as given; a null Context is not rejected here.
     */
    ContextModule(final Context context) {
        this.context = context;
    }

    /**
     * Returns the stored Context.
     */
    @GameHubAppScope
    public Context context() {
        return context;
    }
}
