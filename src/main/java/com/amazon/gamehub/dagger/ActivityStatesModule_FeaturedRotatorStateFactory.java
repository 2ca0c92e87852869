/*
 * Adapts the FeaturedRotatorState provider to the Factory interface through one shared, stateless
 * instance.
 */
package com.amazon.gamehub.dagger;

import com.amazon.gamehub.state.FeaturedRotatorState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityStatesModule_FeaturedRotatorStateFactory implements Factory<FeaturedRotatorState> {
  private static final ActivityStatesModule_FeaturedRotatorStateFactory INSTANCE = new ActivityStatesModule_FeaturedRotatorStateFactory();

  @Override
  public FeaturedRotatorState get() {
    // Each call yields a new FeaturedRotatorState. A null result makes checkNotNull throw a
    // NullPointerException.
    return Preconditions.checkNotNull(ActivityStatesModule.featuredRotatorState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeaturedRotatorState> create() {
    // Every call returns the same stateless factory.
    return INSTANCE;
  }

  /**
   * Bypasses the null check with a direct module call.
   */
  public static FeaturedRotatorState proxyFeaturedRotatorState() {
    return ActivityStatesModule.featuredRotatorState();
  }
}
