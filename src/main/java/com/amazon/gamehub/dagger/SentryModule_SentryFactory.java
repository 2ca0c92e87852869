/*
 * Each get() on the shared factory calls SentryModule.sentry, which constructs a new GHSentry.
 * Successive calls therefore return distinct objects, and the null check can never fire on this
 * path.
 */
package com.amazon.gamehub.dagger;

import com.amazon.gamehub.sentry.GHSentry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SentryModule_SentryFactory implements Factory<GHSentry> {
  private static final SentryModule_SentryFactory INSTANCE = new SentryModule_SentryFactory();

  @Override
  public GHSentry get() {
    return Preconditions.checkNotNull(SentryModule.sentry(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GHSentry> create() {
    return INSTANCE;
  }

  public static GHSentry proxySentry() {
    return SentryModule.sentry();
  }
}
