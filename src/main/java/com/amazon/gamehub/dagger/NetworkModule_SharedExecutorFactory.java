/*
 * Supplies an ExecutorService from NetworkModule.sharedExecutor through one stateless factory
 * instance that create() hands out.
 */
package com.amazon.gamehub.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class NetworkModule_SharedExecutorFactory implements Factory<ExecutorService> {
  private static final NetworkModule_SharedExecutorFactory INSTANCE = new NetworkModule_SharedExecutorFactory();

  @Override
  public ExecutorService get() {
    // Each call reaches the module method again, so whether callers share one executor is up to
    // that method. A null result raises NullPointerException.
    return Preconditions.checkNotNull(NetworkModule.sharedExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExecutorService> create() {
    return INSTANCE;
  }

  public static ExecutorService proxySharedExecutor() {
    return NetworkModule.sharedExecutor();
  }
}
