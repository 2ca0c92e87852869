/*
 * Builds a new GHSentry each time sentry() is called, while the holder class itself refuses
 * instantiation.
 */
package com.amazon.gamehub.dagger;

import com.amazon.gamehub.sentry.GHSentry;

public final class SentryModule {
  private SentryModule() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  @GameHubAppScope
  static GHSentry sentry() {
    return new GHSentry();
  }
}
