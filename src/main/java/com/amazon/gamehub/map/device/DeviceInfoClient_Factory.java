/*
 * Dagger factory that builds a DeviceInfoClient from a Context and GenericSharedPrefs. Each get()
 * asks both providers for a value and passes them to newDeviceInfoClient, which calls the
 * package-private constructor, so every get() returns a new client. create only wraps the two
 * providers.
 */
package com.amazon.gamehub.map.device;

import android.content.Context;

import com.amazon.gamehub.prefs.GenericSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoClient_Factory implements Factory<DeviceInfoClient> {
    private final Provider<Context> contextProvider;
    private final Provider<GenericSharedPrefs> genericSharedPrefsProvider;

    public DeviceInfoClient_Factory(Provider<Context> contextProvider, Provider<GenericSharedPrefs> genericSharedPrefsProvider) {
        this.contextProvider = contextProvider;
        this.genericSharedPrefsProvider = genericSharedPrefsProvider;
    }

    @Override
    public DeviceInfoClient get() {
        return newDeviceInfoClient(contextProvider.get(), genericSharedPrefsProvider.get());
    }

    public static Factory<DeviceInfoClient> create(Provider<Context> contextProvider, Provider<GenericSharedPrefs> genericSharedPrefsProvider) {
        return new DeviceInfoClient_Factory(contextProvider, genericSharedPrefsProvider);
    }

    public static DeviceInfoClient newDeviceInfoClient(Context context, GenericSharedPrefs genericSharedPrefs) {
        return new DeviceInfoClient(context, genericSharedPrefs);
    }
}
