/*
 * Adapts the customer attribute store provider to the Factory interface. get() pulls a Context
 * from the stored provider, passes it to the module method and checks the result for null.
 */
package com.amazon.gamehub.dagger;

import android.content.Context;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountSummaryModule_CustomerAttributeStoreFactory implements Factory<CustomerAttributeStore> {
  /**
   * Read anew on each get(), so the Context comes from this provider at call time rather than
   * being captured at construction.
   */
  private final Provider<Context> contextProvider;

  public AccountSummaryModule_CustomerAttributeStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomerAttributeStore get() {
    // A null from the module method makes checkNotNull throw a NullPointerException with the
    // message shown, instead of passing null on.
    return Preconditions.checkNotNull(AccountSummaryModule.customerAttributeStore(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new factory on each call, because each one holds its own context provider.
   */
  public static Factory<CustomerAttributeStore> create(Provider<Context> contextProvider) {
    return new AccountSummaryModule_CustomerAttributeStoreFactory(contextProvider);
  }

  /**
   * Calls the module method directly, with no provider and no null check.
   */
  public static CustomerAttributeStore proxyCustomerAttributeStore(Context context) {
    return AccountSummaryModule.customerAttributeStore(context);
  }
}
