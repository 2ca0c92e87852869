/*
 * Dagger factory that builds a new SystemSettings on each get(), taking the Context from the
 * provider at that moment rather than when the factory is created.
 */
package com.amazon.gamehub.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemSettings_Factory implements Factory<SystemSettings> {
    private final Provider<Context> contextProvider;

    public SystemSettings_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SystemSettings get() {
        return new SystemSettings(contextProvider.get());
    }

    public static Factory<SystemSettings> create(Provider<Context> contextProvider) {
        return new SystemSettings_Factory(contextProvider);
    }
}
