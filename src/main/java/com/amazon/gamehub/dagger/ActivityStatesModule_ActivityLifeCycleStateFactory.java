/*
 * Adapts the ActivityState provider to the Factory interface through one shared, stateless
 * instance.
 */
package com.amazon.gamehub.dagger;

import com.amazon.gamehub.state.ActivityState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityStatesModule_ActivityLifeCycleStateFactory implements Factory<ActivityState> {
  /**
   * A single shared instance is enough because the factory holds no fields.
   */
  private static final ActivityStatesModule_ActivityLifeCycleStateFactory INSTANCE = new ActivityStatesModule_ActivityLifeCycleStateFactory();

  @Override
  public ActivityState get() {
    // Each get() builds a new ActivityState. A null would raise a NullPointerException.
    return Preconditions.checkNotNull(ActivityStatesModule.activityLifeCycleState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityState> create() {
    // Every caller receives the same factory object.
    return INSTANCE;
  }

  /**
   * Skips the null check and calls the module directly.
   */
  public static ActivityState proxyActivityLifeCycleState() {
    return ActivityStatesModule.activityLifeCycleState();
  }
}
