/*
 * Keeps cacheable objects in two tiers: an in-memory LRU (L1) and a disk LRU (L2) under the app
 * cache directory. A lookup tries L1 and then L2, copying an L2 hit into L1. Expired entries are
 * dropped from both tiers unless the caller allows expired ones. Every caller key is prefixed with
 * the app version and hashed before use. get, insert, remove and evictAllAsync do nothing when
 * caching is off, whether through the override flag or through settings. removeAsync and
 * evictAllAsync run their work on the injected executor.
 */
package com.amazon.gamehub.proxy.cache;

import android.content.Context;
import android.util.LruCache;

import com.amazon.gamehub.dagger.CacheManagerModule;
import com.amazon.gamehub.dagger.GameHubAppScope;
import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.utils.AppUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import timber.log.Timber;

@GameHubAppScope
public class CacheManager {

  // size of disk cache in bytes (25 MB)
  private static final int DISK_CACHE_SIZE = 25 * 1024 * 1024;

  /**
   * Separates the parts of cache keys, both here and in request classes such as GetWidgetRequest.
   */
  public static final String CACHE_DELIMITER = ":";

  private final Context context;

  private final ExecutorService executorService;

  private final LruCache<String, CacheableObject> l1Cache;

  private final DiskLruCacheWrapper l2Cache;

  private final Settings settings;

  /**
   * A runtime switch set by setCacheEnabled; caching works only while this flag and the caching
   * setting are both true.
   */
  private boolean enabledOverride = true;

  @Inject
  public CacheManager(
      Context context,
      @CacheManagerModule.CacheManagerExecutor ExecutorService executorService,
      LruCache<String, CacheableObject> l1Cache,
      Settings settings) {
    this.context = context;
    this.executorService = executorService;
    this.l1Cache = l1Cache;
    // The disk cache is scoped to the app version code and capped at DISK_CACHE_SIZE bytes. It
    // has a directory of its own, since clearing it deletes every file in its directory.
    this.l2Cache = new DiskLruCacheWrapper(new File(context.getCacheDir(), "proxy"), AppUtils.getVersionCode(context), DISK_CACHE_SIZE);
    this.settings = settings;
  }

  public void setCacheEnabled(boolean enabled) {
    this.enabledOverride = enabled;
  }

  private boolean isEnabled() {
    return enabledOverride && settings.isCachingEnabled();
  }

  public CacheableObject get(String key) {
    return get(key, false);
  }

  /**
   * With allowExpired true a stale entry is returned as it is. Otherwise an expired entry is
   * deleted from both tiers and null is returned.
   */
  public CacheableObject get(String key, boolean allowExpired) {
    if (!isEnabled()) {
      return null;
    }
    String hashedKey = getCacheKey(key);
    CacheableObject cacheableObject = getL1CacheValue(hashedKey);
    if (cacheableObject == null) {
      // getL2CacheValue copies an L2 hit into L1, so the next lookup for this key is served from
      // memory.
      cacheableObject = getL2CacheValue(hashedKey);
    }
    if (cacheableObject == null) {
      Timber.d("No entry found for (%s), returning null", hashedKey);
      return null;
    }
    if (!cacheableObject.isExpired()) {
      Timber.d("Found valid entry for (%s) and returning it", hashedKey);
      return cacheableObject;
    }
    if (allowExpired) {
      Timber.d("Found expired entry for (%s) ignoring expiration and returning it", hashedKey);
      return cacheableObject;
    }
    Timber.d("Removing expired entry (%s)", hashedKey);
    // Both tiers are cleared; otherwise the expired disk copy would be promoted into L1 again on
    // the next lookup.
    removeFromL1Cache(hashedKey);
    removeFromL2Cache(hashedKey);
    Timber.d("Entry (%s) is expired, returning null", hashedKey);
    return null;
  }

  public void insert(String key, CacheableObject cacheableObject) {
    if (!isEnabled()) {
      return;
    }
    if (cacheableObject == null) {
      Timber.e("Attempted to cache null value");
      return;
    }
    // Entries without a positive TTL are not stored, since isExpired would treat them as expired
    // at once or almost at once.
    if (cacheableObject.getCachePolicy() == null
        || cacheableObject.getCachePolicy().getTtlMs() <= 0) {
      Timber.d("Cache policy is null or TtlMs is less than or equal to 0");
      return;
    }
    String hashedKey = getCacheKey(key);
    // The timestamp is set on the object in place just before storing, so isExpired measures the
    // TTL from this insert. The same object then goes to both tiers.
    cacheableObject.setCacheWriteTimestamp(System.currentTimeMillis());
    insertL1Cache(hashedKey, cacheableObject);
    insertL2Cache(hashedKey, cacheableObject);
  }

  public void remove(String key) {
    if (!isEnabled()) {
      return;
    }
    String hashedKey = getCacheKey(key);
    removeFromL1Cache(hashedKey);
    removeFromL2Cache(hashedKey);
  }

  /**
   * Runs remove on the executor, so the caller does not wait for the disk removal.
   */
  void removeAsync(String key) {
    executorService.execute(() -> remove(key));
  }

  public void evictAllAsync() {
    evictAllAsync(null);
  }

  /**
   * When caching is off, nothing is cleared and the listener is called at once on the caller's
   * thread. Otherwise it is called on the executor thread after evictAll returns.
   */
  public void evictAllAsync(CacheClearedListener cacheClearedListener) {
    if (!isEnabled()) {
      if (cacheClearedListener != null) {
        cacheClearedListener.onCacheCleared();
      }
      return;
    }
    executorService.execute(
        () -> {
          evictAll();
          if (cacheClearedListener != null) {
            cacheClearedListener.onCacheCleared();
          }
        });
  }

  /**
   * Unlike get, insert and remove, this does not check isEnabled; trimToSize(0) evicts every L1
   * entry.
   */
  public void evictAll() {
    l1Cache.trimToSize(0);
    l2Cache.clear();
    Timber.d("Evicted all entries");
  }

  private CacheableObject getL1CacheValue(String key) {
    CacheableObject cacheableObject = l1Cache.get(key);
    Timber.d("L1 %s for %s", cacheableObject == null ? "miss" : "hit", key);
    return cacheableObject;
  }

  private CacheableObject getL2CacheValue(String key) {
    CacheableObject cacheableObject = l2Cache.get(key);
    if (cacheableObject == null) {
      Timber.d("L2 miss for %s", key);
      return null;
    }
    Timber.d("L2 hit for %s", key);
    insertL1Cache(key, cacheableObject);
    return cacheableObject;
  }

  private void insertL1Cache(String key, CacheableObject cacheableObject) {
    l1Cache.put(key, cacheableObject);
    Timber.d("Inserted %s into L1 cache", key);
  }

  private void insertL2Cache(String key, CacheableObject cacheableObject) {
    if (l2Cache.insert(key, cacheableObject)) {
      Timber.d("Inserted %s into L2 cache", key);
      return;
    }
    Timber.d("Failed to write %s into L2 cache", key);
  }

  private void removeFromL1Cache(String key) {
    if (l1Cache.remove(key) != null) {
      Timber.d("Removed key (%s) from L1 cache", key);
    } else {
      Timber.d("Did not remove an entry from L1 cache for key (%s)", key);
    }
  }

  private void removeFromL2Cache(String key) {
    if (l2Cache.remove(key)) {
      Timber.d("Removed key (%s) from L2 cache", key);
    } else {
      Timber.d("Did not remove an entry from L2 cache for key (%s)", key);
    }
  }

  /**
   * Putting the app version first means entries written by another version never match. The result
   * is the decimal string of the int hashCode: for version 1.2 and key k, it is the hash of
   * "1.2:k".
   */
  private static String getCacheKey(String key) {
    return String.valueOf((DeviceInfoClient.getAppVersion() + CACHE_DELIMITER + key).hashCode());
  }

  /**
   * Called once the cache has been cleared, or at once if caching is off.
   */
  public interface CacheClearedListener {
    void onCacheCleared();
  }
}
