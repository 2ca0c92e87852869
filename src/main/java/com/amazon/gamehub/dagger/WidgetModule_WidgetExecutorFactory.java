/*
 * Supplies the ExecutorService from WidgetModule.widgetExecutor through one shared, stateless
 * factory instance.
 */
package com.amazon.gamehub.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class WidgetModule_WidgetExecutorFactory implements Factory<ExecutorService> {
  private static final WidgetModule_WidgetExecutorFactory INSTANCE = new WidgetModule_WidgetExecutorFactory();

  @Override
  public ExecutorService get() {
    // Each get() calls widgetExecutor again, which builds a new thread pool every time. The null
    // check cannot fail here.
    return Preconditions.checkNotNull(WidgetModule.widgetExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExecutorService> create() {
    return INSTANCE;
  }

  public static ExecutorService proxyWidgetExecutor() {
    return WidgetModule.widgetExecutor();
  }
}
