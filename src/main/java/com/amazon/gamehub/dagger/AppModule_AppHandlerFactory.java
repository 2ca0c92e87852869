/*
 * Adapts the main-thread Handler provider to the Factory interface through one shared, stateless
 * instance.
 */
package com.amazon.gamehub.dagger;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_AppHandlerFactory implements Factory<Handler> {
  private static final AppModule_AppHandlerFactory INSTANCE = new AppModule_AppHandlerFactory();

  @Override
  public Handler get() {
    // Each get() creates a new Handler on the main looper. A null result throws a
    // NullPointerException.
    return Preconditions.checkNotNull(AppModule.appHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Handler> create() {
    return INSTANCE;
  }

  /**
   * Direct module call, with no null check.
   */
  public static Handler proxyAppHandler() {
    return AppModule.appHandler();
  }
}
