package com.amazon.firecard.utility;

import android.support.annotation.NonNull;
import android.util.Pair;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * A thread-safe cache that is intended to prevent duplicate creation of objects. For example:
 * <p>
 * <code>Map&lt;String, Callable&lt;Object&gt;&gt; creators = new HashMap&lt;&gt;();</code><br/>
 * <code>ConcurrentCache&lt;String, Object&gt; objects = new ConcurrentCache&lt;&gt;();</code><br/>
 * <code>creators.put("foo", () -&gt; "Foo String");</code><br/>
 * <code>creators.put("bar", () -&gt; "Bar String");</code><br/>
 * <br/>
 * <code>sExecutor.submit(() -&gt; objects.getOrCreate("foo", creators.get("foo")));</code><br/>
 * <code>sExecutor.submit(() -&gt; objects.getOrCreate("foo", creators.get("foo")));</code><br/>
 * <code>sExecutor.submit(() -&gt; objects.getOrCreate("bar", creators.get("bar")));</code><br/>
 * <code>sExecutor.submit(() -&gt; objects.getOrCreate("bar", creators.get("bar")));</code><br/>
 * <br/>
 * In this example, the two "foo" threads and the two "bar" threads are separated into two groups,
 * one in which the "foo" object will be created by only one of the threads and the second in which
 * the "bar" object will be created by only one of the threads. The threads within their groups will
 * block and each will receive the same object instance when it retrieves the created object
 * (alternatively they may simply receive the instance of the object as it may have already been
 * created by another thread). Additionally, each group will not interfere with the other group: the
 * creation of either object will not block in any way.
 * <p>
 * It is important to note that only one thread per object will create the object. The other threads
 * will receive the existing object if it was already created by first calling {@link
 * java.util.concurrent.Future#get() Future.get() }.
 * <p>
 * @param <K> the key type
 * @param <V> the value type
 */
public final class ConcurrentCache<K, V> {

    /**
     * Futures are stored instead of values so that later callers for a key wait on the first
     * caller's task rather than running their generator.
     */
    private final ConcurrentMap<K, Future<V>> cache = new ConcurrentHashMap<>();

    /**
     * Constructs an empty <tt>ConcurrentCache</tt> with a default initial capacity (sixteen
     * elements).
     */
    public ConcurrentCache() { }

    /**
     * Constructs a new <tt>ConcurrentCache</tt> with the same mappings as the specified <tt>Map</tt>.
     * The values are converted to <tt>Futures</tt>, but are considered to be complete at this time.
     * Thus, creation of values from this <tt>Map</tt> are guaranteed to occur <i>before</i> other
     * value creation occurs.
     *
     * @param m the map whose mappings are to be placed in this cache
     * @throws NullPointerException if the specified map is null
     */
    public ConcurrentCache(@NonNull Map<K, V> m) {
        // As there is no synchronization or parallelism in this constructor, this implementation (as
        // opposed to ConcurrentHashMap's full implementation) is much simpler and still correct.

        Objects.requireNonNull(m);

        // A null key in m makes put throw NullPointerException, because ConcurrentHashMap rejects
        // null keys. A null value is allowed and becomes a Future whose result is null.
        for (Map.Entry<K, V> entry : m.entrySet()) {
            // Create a task for the value and immediately run it, marking it as complete before adding
            // all the values to the map.
            FutureTask<V> task = new FutureTask<>(new Callable<V>() {
                @Override
                public V call() throws Exception {
                    return entry.getValue();
                }
            });

            // Running the task here means get() on these futures never blocks.
            task.run();

            cache.put(entry.getKey(), task);
        }
    }

    /**
     * Retrieves the value for the given key, if available. Otherwise, this method will create the
     * value using the given Callable if it is the first request for this value. This method will
     * block until the value is created and may return a value that another thread created.
     * <p>
     * It is possible, though unlikely, that this method could be called with two or more Callables.
     * In this case, this method returns the value created by only one of the Callables, <i>but it is
     * not guaranteed which Callable will be chosen.</i>
     *
     * @param key the key associated with the value to retrieve or create
     * @param generator the Callable used to create a value if a value for the key does not yet exist
     * @return the computed value
     * @throws ExecutionException   if a problem occurred with the <tt>generator</tt> while creating
     *                              the value
     * @throws InterruptedException if the thread was interrupted during execution
     * @throws NullPointerException if <tt>generator</tt> is null and no value exists for the key
     */
    @NonNull
    public V getOrCreate(K key, @NonNull Callable<V> generator)
            throws ExecutionException, InterruptedException {
        // Fast path: when the key is present, no task is created.
        Future<V> future = cache.get(key);

        if (null == future) {
            // Create a FutureTask outside a synchronized block. If another thread beats this thread
            // there will be no harm in creating a task that isn't used.
            final FutureTask<V> task = new FutureTask<>(generator);
            // putIfAbsent is atomic, so exactly one task per key is ever installed, and any losing
            // task is discarded unrun.
            future = cache.putIfAbsent(key, task); // null if someone else didn't beat you
            if (null == future) {
                future = task;
                // The generator runs on the winning caller's thread. If it throws, the failed
                // Future stays cached, so every later call for this key rethrows the
                // ExecutionException without retrying.
                task.run();
            }
        }

        return future.get();
    }

    /**
     * Returns the number of key-value mappings in this cache.
     *
     * @return the number of key-value mappings in this cache
     */
    public int size() {
        return cache.size();
    }

    /**
     * Removes all values from this cache.
     */
    public void clear() {
        // Threads already waiting keep their future. The next getOrCreate for a cleared key runs
        // its generator again.
        cache.clear();
    }

    /**
     * Returns a new <tt>Set</tt> containing all key-value mappings in this cache. Modifications to
     * the returned set are not reflected in this cache.
     * <p>
     * The returned set contains key-value <tt>Pairs</tt>.
     * <p>
     * <i>Note that this method will block until all the contained values of this cache are
     * created.</i>
     *
     * @return a Set of key-value mappings in this cache
     */
    public Set<Pair<K, V>> entrySet() throws Exception {
        // Iteration is weakly consistent, so entries added during the loop may or may not appear.
        Set<Map.Entry<K, Future<V>>> entrySet = cache.entrySet();
        Set<Pair<K, V>> result = new HashSet<>(entrySet.size());
        for (Map.Entry<K, Future<V>> e : entrySet) {
            // Blocks on each in-progress creation. A failed creation throws ExecutionException
            // from here.
            result.add(Pair.create(e.getKey(), e.getValue().get()));
        }
        return result;
    }

    /**
     * Identical to {@link #entrySet() entrySet()} except that if a problem occurred creating one of
     * the values, the exception is rethrown wrapped in a <tt>RuntimeException</tt>.
     *
     * @return a Set of key-value mappings in this cache
     */
    public Set<Pair<K, V>> entrySetUnchecked() {
        try {
            return entrySet();
        } catch (Exception e) {
            // Rethrow as a RuntimeException so callers need not catch or declare a checked
            // exception. This does wrap the exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new <tt>Collection</tt> containing all values in this cache. Modifications to the
     * returned <tt>Collection</tt> are not reflected in this cache.
     * <p>
     * <i>Note that this method will block until all this cache's values are created.</i>
     *
     * @return a Collection of values in this cache
     */
    public Collection<V> values() throws Exception {
        Collection<Future<V>> values = cache.values();
        // A HashSet collapses equal values stored under different keys into one.
        Set<V> result = new HashSet<>(values.size());
        for (Future<V> e : values) {
            result.add(e.get());
        }
        return result;
    }

    /**
     * Identical to {@link #values() values()} except that if a problem occurred creating one of the
     * values, the exception is rethrown wrapped in a <tt>RuntimeException</tt>.
     *
     * @return a Collection of values in this cache
     */
    public Collection<V> valuesUnchecked() {
        try {
            return values();
        } catch (Exception e) {
            // Rethrow as a RuntimeException so callers need not catch or declare a checked
            // exception. This does wrap the exception.
            throw new RuntimeException(e);
        }
    }
}
