/*
 * Adapts the CarouselState provider to the Factory interface through one shared, stateless
 * instance.
 */
package com.amazon.gamehub.dagger;

import com.amazon.gamehub.state.CarouselState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityStatesModule_CarouselStateFactory implements Factory<CarouselState> {
  private static final ActivityStatesModule_CarouselStateFactory INSTANCE = new ActivityStatesModule_CarouselStateFactory();

  @Override
  public CarouselState get() {
    // A new CarouselState comes back on each call. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(ActivityStatesModule.carouselState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CarouselState> create() {
    // The same factory object is handed to every caller.
    return INSTANCE;
  }

  /**
   * Direct module call, with no null check.
   */
  public static CarouselState proxyCarouselState() {
    return ActivityStatesModule.carouselState();
  }
}
