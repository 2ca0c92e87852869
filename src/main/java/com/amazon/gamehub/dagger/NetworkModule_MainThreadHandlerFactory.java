/*
 * Supplies an android.os.Handler from NetworkModule.mainThreadHandler through one shared factory
 * instance that holds no state.
 */
package com.amazon.gamehub.dagger;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_MainThreadHandlerFactory implements Factory<Handler> {
  private static final NetworkModule_MainThreadHandlerFactory INSTANCE = new NetworkModule_MainThreadHandlerFactory();

  @Override
  public Handler get() {
    // Each get() calls the module again. A null result becomes a NullPointerException rather than
    // being returned.
    return Preconditions.checkNotNull(NetworkModule.mainThreadHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Handler> create() {
    return INSTANCE;
  }

  public static Handler proxyMainThreadHandler() {
    return NetworkModule.mainThreadHandler();
  }
}
