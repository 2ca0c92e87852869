/*
 * Adapts the LRU cache provider to the Factory interface through one shared, stateless instance.
 */
package com.amazon.gamehub.dagger;

import android.util.LruCache;

import com.amazon.gamehub.proxy.cache.CacheableObject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheManagerModule_LruCacheFactory implements Factory<LruCache<String, CacheableObject>> {
  private static final CacheManagerModule_LruCacheFactory INSTANCE = new CacheManagerModule_LruCacheFactory();

  @Override
  public LruCache<String, CacheableObject> get() {
    // Each call yields a new, empty cache limited to 1000 entries. A null result throws a
    // NullPointerException.
    return Preconditions.checkNotNull(CacheManagerModule.lruCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LruCache<String, CacheableObject>> create() {
    return INSTANCE;
  }

  /**
   * Bypasses the null check with a direct module call.
   */
  public static LruCache<String, CacheableObject> proxyLruCache() {
    return CacheManagerModule.lruCache();
  }
}
