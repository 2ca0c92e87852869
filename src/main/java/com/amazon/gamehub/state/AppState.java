/*
 * Holds app-wide observable values: the proxy stage with no initial value, the locale seeded with
 * the JVM default at construction, and an accessibility flag with no initial value.
 */
package com.amazon.gamehub.state;

import com.amazon.gamehub.proxy.Stage;

import java.util.Locale;

/**
 * State for the entire app.
 */
public class AppState {
    public final GHMutableLiveData<Stage> proxyStage = new GHMutableLiveData<>("proxyStage");
    public final GHMutableLiveData<Locale> locale = new GHMutableLiveData<>("locale", Locale.getDefault());
    public final GHMutableLiveData<Boolean> isAccessibilityEnabled = new GHMutableLiveData<>("isAccessibilityEnabled");
}
