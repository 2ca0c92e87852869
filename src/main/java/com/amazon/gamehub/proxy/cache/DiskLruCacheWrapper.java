/*
 * Stores CacheableObject values on disk through a lazily opened DiskLruCache, with each key
 * holding two strings: the value's class name and its JSON body. insert writes both strings. get
 * reads the class name back, resolves and memoizes the Class, then parses the body into that type,
 * and removes any entry it cannot read. Every public method is synchronized on the wrapper and
 * goes through getDiskCache, which opens the cache on first use and returns null if opening fails.
 * clear deletes the cache and drops the handle, so the next call reopens it.
 */
package com.amazon.gamehub.proxy.cache;

import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.utils.JsonUtils;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import timber.log.Timber;

/**
 * Wrapper around DiskLruCache to allow for easy insertion and retrieval of data.
 */
public class DiskLruCacheWrapper  {
    /**
     * Value slot holding the fully qualified class name of the stored object.
     */
    private static final int INDEX_ENTRY_METADATA = 0;
    private static final int INDEX_ENTRY_BODY = 1;
    /**
     * Number of values per entry, passed to DiskLruCache.open; it must cover both slot indexes
     * above.
     */
    private static final int ENTRY_COUNT = 2;

    /**
     * Null until the first successful open, and null again after clear; only touched inside
     * synchronized methods.
     */
    private DiskLruCache currentDiskLruCache;
    private final int appVersion;
    private final File directory;
    private final long maxSize;
    /**
     * Memo of class names already resolved by Class.forName in get, so each name goes through
     * reflection once per wrapper.
     */
    private final HashMap<String, Class<?>> classLookupMap = new HashMap<>();

    public DiskLruCacheWrapper(final File directory, int appVersion, long maxSize) {
        this.appVersion = appVersion;
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache lazily. A failed open leaves the field null so the next call tries again,
     * and every caller must handle a null result.
     */
    private synchronized DiskLruCache getDiskCache() throws IOException {
        if (currentDiskLruCache == null) {
            try {
                currentDiskLruCache = DiskLruCache.open(directory, appVersion, ENTRY_COUNT, maxSize);
                Timber.d("Initialized disk cache");
            } catch (IOException ex) {
                Timber.e(ex, "Failed to initialize disk cache");
                // leave currentDiskLruCache null because opening it failed
            }
        }

        return currentDiskLruCache;
    }


    public synchronized CacheableObject get(final String key) {
        CacheableObject ret;
        DiskLruCache.Snapshot snapshot = null;
        try {
            DiskLruCache diskCache = getDiskCache();
            if (diskCache == null) {
                Timber.e("Disk cache was unexpectedly null.");
                return null;
            }
                // A null snapshot means no committed entry exists for the key.
                snapshot = diskCache.get(key);
                if (snapshot == null) {
                    Timber.d("Disk cache miss for %s", key);
                    return null;
                }
                String className = snapshot.getString(INDEX_ENTRY_METADATA);

                Class<?> clazz = classLookupMap.get(className);
                if (clazz == null) {
                    clazz = Class.forName(className);
                    classLookupMap.put(className, clazz);
                }
                // Parses with the class recorded at insert time, so a subtype comes back as that
                // subtype; a null parse result is treated as corruption.
                ret = (CacheableObject) JsonUtils.fromJson(snapshot.getString(INDEX_ENTRY_BODY), clazz);
                if (ret == null) {
                    GHSentry.addBreadcrumb("Key: " + key);
                    Timber.w("Disk cache data missing or corrupted");
                    remove(key);
                    return null;
                }
        } catch (Exception ex) {
            // Any failure to read, resolve or parse the entry drops it from the cache
            remove(key);
            ret = null;
        } finally {
            // The snapshot holds open input streams, so it is closed on every path, including the
            // early returns.
            if (snapshot != null) {
                snapshot.close();
            }
        }
        return ret;
    }

    public synchronized boolean insert(final String key, final CacheableObject value) {
        DiskLruCache.Editor editor = null;
        try {
            if (getDiskCache() == null) {
                Timber.e("Disk cache was unexpectedly null.");
                return false;
            }
            // edit returns null while another edit of the same key is open, and that case is
            // reported as a failed insert.
            editor = getDiskCache().edit(key);
            if (editor == null) {
                return false;
            }
            editor.set(INDEX_ENTRY_METADATA, value.getClass().getName());
            editor.set(INDEX_ENTRY_BODY, JsonUtils.toJson(value));
            // get sees nothing until commit, so both slots must be set before it.
            editor.commit();
            Timber.d("Inserted %s into disk cache", key);
            return true;
        } catch(Exception ex) {
            GHSentry.addBreadcrumb("Key: " + key);
            Timber.e(ex, "Failed to write to L2");
            // Aborting releases the half-written edit so the key can be edited again.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }

    public synchronized boolean remove(final String key) {
        try {
            DiskLruCache diskCache = getDiskCache();
            if (diskCache == null) {
                Timber.e("Disk cache was unexpectedly null.");
                return false;
            }
            return getDiskCache().remove(key);
        } catch(IOException ex) {
            GHSentry.addBreadcrumb("Key: " + key);
            Timber.e(ex, "Failed to remove from disk cache");
            return false;
        }
    }

    public synchronized void clear() {
        try {
            DiskLruCache diskCache = getDiskCache();
            if (diskCache == null) {
                Timber.e("Disk cache was unexpectedly null.");
                return;
            }
            // delete closes the cache and removes its files, which leaves the held handle stale.
            diskCache.delete();
            Timber.i("Cleared disk cache.");
        } catch (IOException ex) {
            Timber.e(ex, "Unable to clear disk cache.");
        } finally {
            // Runs even when delete throws, so the next getDiskCache opens a fresh cache.
            resetDiskCache();
        }
    }

    private synchronized void resetDiskCache() {
        currentDiskLruCache = null;
    }
}
