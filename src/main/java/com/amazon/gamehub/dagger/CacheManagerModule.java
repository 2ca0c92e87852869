/*
 * Supplies the app-scoped pieces of the cache manager: an executor running on one background
 * thread, and an in-memory LRU cache of CacheableObject entries keyed by String.
 */
package com.amazon.gamehub.dagger;

import android.util.LruCache;

import com.amazon.gamehub.proxy.cache.CacheableObject;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CacheManagerModule {

    /**
     * The constructor throws, so the class is only a holder for its static providers.
     */
    private CacheManagerModule() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    @CacheManagerExecutor
    @GameHubAppScope
    static ExecutorService cacheManagerExecutor() {
        // Threads from this factory are named from the pattern Cache-%d, with %d filled by the
        // builder's counter, for example Cache-0 for the first thread.
        ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
        builder.setNameFormat("Cache-%d");

        // A single-thread executor runs submitted tasks one at a time in the order they were
        // submitted.
        return Executors.newSingleThreadExecutor(builder.build());
    }

    @GameHubAppScope
    static LruCache<String, CacheableObject> lruCache() {
        // LruCache counts each entry as size 1 unless sizeOf is overridden, so this limit means
        // 1000 entries. Adding a 1001st entry evicts the least recently used one.
        final int maxThumbnailCachedObjects = 1000;

        return new LruCache<>(maxThumbnailCachedObjects);
    }

    /**
     * Marks the cache manager executor.
     */
    public @interface CacheManagerExecutor {

    }

}
