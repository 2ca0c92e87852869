/*
 * Supplies an ExecutorService from NetworkModule.sharedSerialExecutor. This binding is separate
 * from the sharedExecutor factory, although both produce the same type.
 */
package com.amazon.gamehub.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class NetworkModule_SharedSerialExecutorFactory implements Factory<ExecutorService> {
  private static final NetworkModule_SharedSerialExecutorFactory INSTANCE = new NetworkModule_SharedSerialExecutorFactory();

  @Override
  public ExecutorService get() {
    // Calls the module method again on each get() and throws NullPointerException if it returns
    // null; proxySharedSerialExecutor skips that check.
    return Preconditions.checkNotNull(NetworkModule.sharedSerialExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExecutorService> create() {
    return INSTANCE;
  }

  public static ExecutorService proxySharedSerialExecutor() {
    return NetworkModule.sharedSerialExecutor();
  }
}
