/*
 * Adapts the CategoryState provider to the Factory interface through one shared, stateless
 * instance.
 */
package com.amazon.gamehub.dagger;

import com.amazon.gamehub.state.CategoryState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityStatesModule_CategoryStateFactory implements Factory<CategoryState> {
  private static final ActivityStatesModule_CategoryStateFactory INSTANCE = new ActivityStatesModule_CategoryStateFactory();

  @Override
  public CategoryState get() {
    // Each get() constructs a new CategoryState. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(ActivityStatesModule.categoryState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CategoryState> create() {
    // Always returns the one shared instance.
    return INSTANCE;
  }

  /**
   * Calls the module directly, with no null check.
   */
  public static CategoryState proxyCategoryState() {
    return ActivityStatesModule.categoryState();
  }
}
