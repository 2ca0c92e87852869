/*
 * Dagger factory that builds an AccountSummaryClient from four providers, obtaining the context,
 * customer attribute store, MAP account manager and token management each time get is called. It
 * holds only the providers, so each get produces a new client built from freshly obtained
 * dependencies.
 */
package com.amazon.gamehub.map.account;

import android.content.Context;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSummaryClient_Factory implements Factory<AccountSummaryClient> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomerAttributeStore> customerAttributeStoreProvider;

  private final Provider<MAPAccountManager> mapAccountManagerProvider;

  private final Provider<TokenManagement> tokenManagementProvider;

  public AccountSummaryClient_Factory(Provider<Context> contextProvider,
      Provider<CustomerAttributeStore> customerAttributeStoreProvider,
      Provider<MAPAccountManager> mapAccountManagerProvider,
      Provider<TokenManagement> tokenManagementProvider) {
    this.contextProvider = contextProvider;
    this.customerAttributeStoreProvider = customerAttributeStoreProvider;
    this.mapAccountManagerProvider = mapAccountManagerProvider;
    this.tokenManagementProvider = tokenManagementProvider;
  }

  @Override
  public AccountSummaryClient get() {
    // Each provider is called once per get. Because all four parameter types differ, putting the
    // arguments in the wrong order fails at compile time rather than at run time.
    return new AccountSummaryClient(contextProvider.get(), customerAttributeStoreProvider.get(), mapAccountManagerProvider.get(), tokenManagementProvider.get());
  }

  public static Factory<AccountSummaryClient> create(Provider<Context> contextProvider,
      Provider<CustomerAttributeStore> customerAttributeStoreProvider,
      Provider<MAPAccountManager> mapAccountManagerProvider,
      Provider<TokenManagement> tokenManagementProvider) {
    // Static entry point equivalent to calling the constructor with the same providers.
    return new AccountSummaryClient_Factory(contextProvider, customerAttributeStoreProvider, mapAccountManagerProvider, tokenManagementProvider);
  }
}
