/*
 * Adapts the AppState provider to the Factory interface through one shared, stateless instance.
 */
package com.amazon.gamehub.dagger;

import com.amazon.gamehub.state.AppState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_AppStateFactory implements Factory<AppState> {
  private static final AppModule_AppStateFactory INSTANCE = new AppModule_AppStateFactory();

  @Override
  public AppState get() {
    // Returns a new AppState on every call. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(AppModule.appState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppState> create() {
    return INSTANCE;
  }

  /**
   * Calls the module directly, with no null check.
   */
  public static AppState proxyAppState() {
    return AppModule.appState();
  }
}
