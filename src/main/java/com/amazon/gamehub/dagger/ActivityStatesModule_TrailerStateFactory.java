/*
 * Adapts the TrailerState provider to the Factory interface through one shared, stateless
 * instance.
 */
package com.amazon.gamehub.dagger;

import com.amazon.gamehub.state.TrailerState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityStatesModule_TrailerStateFactory implements Factory<TrailerState> {
  private static final ActivityStatesModule_TrailerStateFactory INSTANCE = new ActivityStatesModule_TrailerStateFactory();

  @Override
  public TrailerState get() {
    // Each get() builds a new TrailerState. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(ActivityStatesModule.trailerState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrailerState> create() {
    // Every caller shares this instance.
    return INSTANCE;
  }

  /**
   * Calls the module directly, with no null check.
   */
  public static TrailerState proxyTrailerState() {
    return ActivityStatesModule.trailerState();
  }
}
