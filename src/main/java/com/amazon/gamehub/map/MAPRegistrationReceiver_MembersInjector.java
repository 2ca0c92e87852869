/*
 * Sets the receiver's four Lazy dependencies. injectMembers wraps each provider in its own Dagger
 * DoubleCheck lazy, which fetches from that provider on first get and then reuses the value.
 * Providers are taken in a fixed order (AccountHelper, CacheManager, FtueManager,
 * ServiceRequestExecutor), and create forwards them in that same order.
 */
package com.amazon.gamehub.map;

import com.amazon.gamehub.ftue.FtueManager;
import com.amazon.gamehub.map.account.AccountHelper;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.cache.CacheManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MAPRegistrationReceiver_MembersInjector implements MembersInjector<MAPRegistrationReceiver> {
    private final Provider<AccountHelper> accountHelperLazyProvider;
    private final Provider<CacheManager> cacheManagerLazyProvider;
    private final Provider<FtueManager> ftueManagerLazyProvider;
    private final Provider<ServiceRequestExecutor> serviceRequestExecutorLazyProvider;

    /**
     * The position of each argument decides which field it fills, so swapping two providers of the
     * same shape would feed the wrong dependency.
     */
    public MAPRegistrationReceiver_MembersInjector(Provider<AccountHelper> provider, Provider<CacheManager> provider2, Provider<FtueManager> provider3, Provider<ServiceRequestExecutor> provider4) {
        this.accountHelperLazyProvider = provider;
        this.cacheManagerLazyProvider = provider2;
        this.ftueManagerLazyProvider = provider3;
        this.serviceRequestExecutorLazyProvider = provider4;
    }

    public static MembersInjector<MAPRegistrationReceiver> create(Provider<AccountHelper> provider, Provider<CacheManager> provider2, Provider<FtueManager> provider3, Provider<ServiceRequestExecutor> provider4) {
        return new MAPRegistrationReceiver_MembersInjector(provider, provider2, provider3, provider4);
    }

    /**
     * A new set of four wrappers is made on each call, so a receiver injected again does not reuse
     * values cached by an earlier injection.
     */
    public void injectMembers(MAPRegistrationReceiver receiver) {
        injectAccountHelperLazy(receiver, DoubleCheck.lazy(this.accountHelperLazyProvider));
        injectCacheManagerLazy(receiver, DoubleCheck.lazy(this.cacheManagerLazyProvider));
        injectFtueManagerLazy(receiver, DoubleCheck.lazy(this.ftueManagerLazyProvider));
        injectServiceRequestExecutorLazy(receiver, DoubleCheck.lazy(this.serviceRequestExecutorLazyProvider));
    }

    /**
     * These static setters assign a Lazy directly, which lets a caller inject one dependency
     * without building a provider for each of the others.
     */
    public static void injectAccountHelperLazy(MAPRegistrationReceiver receiver, Lazy<AccountHelper> lazy) {
        receiver.accountHelperLazy = lazy;
    }

    public static void injectCacheManagerLazy(MAPRegistrationReceiver receiver, Lazy<CacheManager> lazy) {
        receiver.cacheManagerLazy = lazy;
    }

    public static void injectFtueManagerLazy(MAPRegistrationReceiver receiver, Lazy<FtueManager> lazy) {
        receiver.ftueManagerLazy = lazy;
    }

    public static void injectServiceRequestExecutorLazy(MAPRegistrationReceiver receiver, Lazy<ServiceRequestExecutor> lazy) {
        receiver.serviceRequestExecutorLazy = lazy;
    }
}
