/*
 * A Dagger factory that supplies the Context held by a ContextModule and refuses a null one.
 */
package com.amazon.gamehub.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The only state is the module, so several factories over one module all return whatever that
 * module's context() gives.
 */
public final class ContextModule_ContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ContextModule_ContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // The module's Context, the same object on every call; null fails with NullPointerException.
    return Preconditions.checkNotNull(module.context(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ContextModule module) {
    return new ContextModule_ContextFactory(module);
  }
}
