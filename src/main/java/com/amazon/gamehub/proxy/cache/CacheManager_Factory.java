/*
 * Dagger factory for CacheManager that holds one provider for each constructor argument. No
 * provider is queried until get is called. Each call to get then asks every provider for a value,
 * in constructor order, and passes the values to the constructor. create is a static entry point
 * that wraps the same four providers in a new factory.
 */
package com.amazon.gamehub.proxy.cache;

import android.content.Context;
import android.util.LruCache;

import com.amazon.gamehub.settings.Settings;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class CacheManager_Factory implements Factory<CacheManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<LruCache<String, CacheableObject>> l1CacheProvider;

  private final Provider<Settings> settingsProvider;

  public CacheManager_Factory(
      Provider<Context> contextProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<LruCache<String, CacheableObject>> l1CacheProvider,
      Provider<Settings> settingsProvider) {
    this.contextProvider = contextProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.l1CacheProvider = l1CacheProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Each call builds a new CacheManager, and each new CacheManager creates its own disk cache
   * wrapper over the same proxy directory.
   */
  @Override
  public CacheManager get() {
    return new CacheManager(
        contextProvider.get(),
        executorServiceProvider.get(),
        l1CacheProvider.get(),
        settingsProvider.get());
  }

  public static Factory<CacheManager> create(
      Provider<Context> contextProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<LruCache<String, CacheableObject>> l1CacheProvider,
      Provider<Settings> settingsProvider) {
    return new CacheManager_Factory(contextProvider, executorServiceProvider, l1CacheProvider, settingsProvider);
  }
}
