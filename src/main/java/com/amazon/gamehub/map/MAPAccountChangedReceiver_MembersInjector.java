/*
 * Sets the receiver's AccountHelper field. injectMembers wraps the provider in a Dagger
 * DoubleCheck lazy, so the helper is fetched from the provider at the first get and then reused
 * through that wrapper.
 */
package com.amazon.gamehub.map;

import com.amazon.gamehub.map.account.AccountHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MAPAccountChangedReceiver_MembersInjector implements MembersInjector<MAPAccountChangedReceiver> {
    private final Provider<AccountHelper> accountHelperLazyProvider;

    public MAPAccountChangedReceiver_MembersInjector(Provider<AccountHelper> provider) {
        this.accountHelperLazyProvider = provider;
    }

    public static MembersInjector<MAPAccountChangedReceiver> create(Provider<AccountHelper> provider) {
        return new MAPAccountChangedReceiver_MembersInjector(provider);
    }

    public void injectMembers(MAPAccountChangedReceiver receiver) {
        // Each call builds a new Lazy, so a receiver that is injected again gets a fresh wrapper.
        injectAccountHelperLazy(receiver, DoubleCheck.lazy(this.accountHelperLazyProvider));
    }

    /**
     * Static, so a Lazy can be assigned directly without going through a provider.
     */
    public static void injectAccountHelperLazy(MAPAccountChangedReceiver receiver, Lazy<AccountHelper> lazy) {
        receiver.accountHelperLazy = lazy;
    }
}
