/*
 * Adapts the token management provider to the Factory interface. get() resolves a Context from the
 * stored provider and builds the object through the module.
 */
package com.amazon.gamehub.dagger;

import android.content.Context;

import com.amazon.identity.auth.device.api.TokenManagement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountSummaryModule_TokenManagementFactory implements Factory<TokenManagement> {
  private final Provider<Context> contextProvider;

  public AccountSummaryModule_TokenManagementFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenManagement get() {
    // The module constructs a new TokenManagement each time, so each get() yields a separate
    // instance. A null result would throw a NullPointerException.
    return Preconditions.checkNotNull(AccountSummaryModule.tokenManagement(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call returns a new factory holding the given provider.
   */
  public static Factory<TokenManagement> create(Provider<Context> contextProvider) {
    return new AccountSummaryModule_TokenManagementFactory(contextProvider);
  }

  /**
   * Direct call into the module, with no null check.
   */
  public static TokenManagement proxyTokenManagement(Context context) {
    return AccountSummaryModule.tokenManagement(context);
  }
}
