/*
 * Supplies a NetworkChecker built by NetworkModule.provideNetworkChecker from a Context. The
 * Context provider is stored at construction and queried on every get() call, so each call passes
 * whatever Context the provider returns at that moment.
 */
package com.amazon.gamehub.dagger;

import android.content.Context;

import com.amazon.gamehub.utils.network.NetworkChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideNetworkCheckerFactory implements Factory<NetworkChecker> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideNetworkCheckerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkChecker get() {
    // A null result from the module becomes a NullPointerException; proxyProvideNetworkChecker
    // below skips this check.
    return Preconditions.checkNotNull(NetworkModule.provideNetworkChecker(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkChecker> create(Provider<Context> contextProvider) {
    return new NetworkModule_ProvideNetworkCheckerFactory(contextProvider);
  }

  public static NetworkChecker proxyProvideNetworkChecker(Context context) {
    return NetworkModule.provideNetworkChecker(context);
  }
}
