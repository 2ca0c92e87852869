/*
 * Supplies an ExecutorService backed by a single thread, whose name follows the pattern Widget-%d.
 */
package com.amazon.gamehub.dagger;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WidgetModule {
  public @interface WidgetExecutor {}

  private WidgetModule() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  @GameHubAppScope
  @WidgetExecutor
  static ExecutorService widgetExecutor() {
    // The pool is fixed at one thread, so submitted tasks run one at a time in the order they were
    // submitted.
    final ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
    builder.setNameFormat("Widget-%d");
    return Executors.newFixedThreadPool(1, builder.build());
  }
}
