/*
 * Adapts the ParentalControlsState provider to the Factory interface through one shared, stateless
 * instance.
 */
package com.amazon.gamehub.dagger;

import com.amazon.gamehub.state.ParentalControlsState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ParentalControlsStateFactory implements Factory<ParentalControlsState> {
  private static final AppModule_ParentalControlsStateFactory INSTANCE = new AppModule_ParentalControlsStateFactory();

  @Override
  public ParentalControlsState get() {
    // Each call builds a new ParentalControlsState. A null result makes checkNotNull throw a
    // NullPointerException.
    return Preconditions.checkNotNull(AppModule.parentalControlsState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ParentalControlsState> create() {
    return INSTANCE;
  }

  /**
   * Direct module call, skipping the null check.
   */
  public static ParentalControlsState proxyParentalControlsState() {
    return AppModule.parentalControlsState();
  }
}
