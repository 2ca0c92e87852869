/*
 * Adapts the account manager provider to the Factory interface, taking the Context from a stored
 * provider on each get().
 */
package com.amazon.gamehub.dagger;

import android.content.Context;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountSummaryModule_MapAccountManagerFactory implements Factory<MAPAccountManager> {
  private final Provider<Context> contextProvider;

  public AccountSummaryModule_MapAccountManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MAPAccountManager get() {
    // Every get() runs the module method again, which repeats MAPInit.initialize() and constructs
    // a new MAPAccountManager. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(AccountSummaryModule.mapAccountManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a fresh factory bound to the given context provider.
   */
  public static Factory<MAPAccountManager> create(Provider<Context> contextProvider) {
    return new AccountSummaryModule_MapAccountManagerFactory(contextProvider);
  }

  /**
   * Goes straight to the module method, with no null check.
   */
  public static MAPAccountManager proxyMapAccountManager(Context context) {
    return AccountSummaryModule.mapAccountManager(context);
  }
}
