/*
 * Supplies `RefreshRecentsWorker` with its three injected collaborators by writing them straight
 * into the worker's package-visible fields. `injectMembers` takes one instance from each provider
 * and assigns it. The static per-field methods let a caller set a single field with an instance it
 * already holds.
 */
package com.amazon.gamehub.workers;

import com.amazon.gamehub.cda.CdaClient;
import com.amazon.gamehub.proxy.GHProxyClient;
import com.amazon.gamehub.recents.RecentsSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefreshRecentsWorker_MembersInjector implements MembersInjector<RefreshRecentsWorker> {
    private final Provider<CdaClient> cdaClientProvider;
    private final Provider<GHProxyClient> proxyClientProvider;
    private final Provider<RecentsSharedPrefs> recentsSharedPrefsProvider;

    public RefreshRecentsWorker_MembersInjector(Provider<CdaClient> cdaClientProvider,
                                                Provider<GHProxyClient> proxyClientProvider,
                                                Provider<RecentsSharedPrefs> recentsSharedPrefsProvider) {
        this.cdaClientProvider = cdaClientProvider;
        this.proxyClientProvider = proxyClientProvider;
        this.recentsSharedPrefsProvider = recentsSharedPrefsProvider;
    }

    public static MembersInjector<RefreshRecentsWorker> create(Provider<CdaClient> cdaClientProvider,
                                                               Provider<GHProxyClient> proxyClientProvider,
                                                               Provider<RecentsSharedPrefs> recentsSharedPrefsProvider) {
        return new RefreshRecentsWorker_MembersInjector(cdaClientProvider, proxyClientProvider, recentsSharedPrefsProvider);
    }

    /**
     * Providers are read in the order CDA client, proxy client, then shared prefs. Each call takes
     * a fresh `get()`, so scoping decides whether instances are shared.
     */
    public void injectMembers(RefreshRecentsWorker instance) {
        injectCdaClient(instance, cdaClientProvider.get());
        injectProxyClient(instance, proxyClientProvider.get());
        injectRecentsSharedPrefs(instance, recentsSharedPrefsProvider.get());
    }

    /**
     * Direct field assignment; it works only because the target field is not private and this
     * class is in the same package.
     */
    public static void injectCdaClient(RefreshRecentsWorker instance, CdaClient cdaClient) {
        instance.cdaClient = cdaClient;
    }

    public static void injectProxyClient(RefreshRecentsWorker instance, GHProxyClient proxyClient) {
        instance.proxyClient = proxyClient;
    }

    public static void injectRecentsSharedPrefs(RefreshRecentsWorker instance, RecentsSharedPrefs recentsSharedPrefs) {
        instance.recentsSharedPrefs = recentsSharedPrefs;
    }
}
