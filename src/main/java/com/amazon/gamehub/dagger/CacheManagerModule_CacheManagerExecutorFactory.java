/*
 * Adapts the cache executor provider to the Factory interface through one shared, stateless
 * instance.
 */
package com.amazon.gamehub.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class CacheManagerModule_CacheManagerExecutorFactory implements Factory<ExecutorService> {
  private static final CacheManagerModule_CacheManagerExecutorFactory INSTANCE = new CacheManagerModule_CacheManagerExecutorFactory();

  @Override
  public ExecutorService get() {
    // Every get() creates a new single-thread executor with its own thread factory. A null result
    // throws a NullPointerException.
    return Preconditions.checkNotNull(CacheManagerModule.cacheManagerExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExecutorService> create() {
    return INSTANCE;
  }

  /**
   * Direct module call, with no null check.
   */
  public static ExecutorService proxyCacheManagerExecutor() {
    return CacheManagerModule.cacheManagerExecutor();
  }
}
