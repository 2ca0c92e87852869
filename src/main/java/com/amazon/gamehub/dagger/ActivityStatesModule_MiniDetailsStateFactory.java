/*
 * Adapts the MiniDetailsState provider to the Factory interface through one shared, stateless
 * instance.
 */
package com.amazon.gamehub.dagger;

import com.amazon.gamehub.state.MiniDetailsState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityStatesModule_MiniDetailsStateFactory implements Factory<MiniDetailsState> {
  private static final ActivityStatesModule_MiniDetailsStateFactory INSTANCE = new ActivityStatesModule_MiniDetailsStateFactory();

  @Override
  public MiniDetailsState get() {
    // Every get() constructs a new MiniDetailsState. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(ActivityStatesModule.miniDetailsState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MiniDetailsState> create() {
    // Returns the single shared factory object.
    return INSTANCE;
  }

  /**
   * Direct module call, with no null check.
   */
  public static MiniDetailsState proxyMiniDetailsState() {
    return ActivityStatesModule.miniDetailsState();
  }
}
