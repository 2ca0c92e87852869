/*
 * Adapts the NetworkState provider to the Factory interface through one shared, stateless
 * instance.
 */
package com.amazon.gamehub.dagger;

import com.amazon.gamehub.state.NetworkState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_NetworkStateFactory implements Factory<NetworkState> {
  private static final AppModule_NetworkStateFactory INSTANCE = new AppModule_NetworkStateFactory();

  @Override
  public NetworkState get() {
    // Every get() constructs a new NetworkState. A null result makes checkNotNull throw a
    // NullPointerException.
    return Preconditions.checkNotNull(AppModule.networkState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkState> create() {
    return INSTANCE;
  }

  /**
   * Bypasses the null check with a direct module call.
   */
  public static NetworkState proxyNetworkState() {
    return AppModule.networkState();
  }
}
