/*
 * Stores set membership as the keys of a SimpleArrayMap whose values are all Boolean.TRUE, so each
 * Set operation becomes a key lookup, put or removal on that map. Iteration goes by index instead
 * of an iterator: callers read size() and call valueAt(int) or removeAt(int) for each position, as
 * the listener copy in Initialized.InitializationHandler does.
 */
package com.amazon.firecard.utility;

import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Set implementation backed by an android.support.v4.util.SimpleArrayMap.
 *
 * @param <T> The base type of elements in the implementation of the set.
 */
public class ArraySet<T> implements Set<T> {

    /**
     * Not final because retainAll may replace it with a rebuilt map.
     */
    private SimpleArrayMap<T, Boolean> backingMap;

    public ArraySet() {
        this(new SimpleArrayMap<T, Boolean>());
    }

    public ArraySet(int capacity) {
        this(new SimpleArrayMap<T, Boolean>(capacity));
    }

    private ArraySet(SimpleArrayMap<T, Boolean> backingMap) {
        this.backingMap = backingMap;
    }

    @Override
    public boolean add(T t) {
        // put returns the previous value, so a prior TRUE means the element was already present
        // and false is returned, while null means it was newly added.
        return !Boolean.TRUE.equals(backingMap.put(t, Boolean.TRUE));
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        boolean success = false;
        for (T t: c) {
            // add(t) is evaluated first so every element is added even after success turns true;
            // the result is true if any element was new.
            success = add(t) || success;
        }
        return success;
    }

    @Override
    public void clear() {
        backingMap.clear();
    }

    @Override
    public boolean contains(Object o) {
        return Boolean.TRUE.equals(backingMap.get(o));
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        for (Object o : c) {
            if (!backingMap.containsKey(o)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        return backingMap.isEmpty();
    }

    @NonNull
    @Override
    public Iterator<T> iterator() {
        // Iteration is not supported; use size() with valueAt(int) instead
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object o) {
        return Boolean.TRUE.equals(backingMap.remove(o));
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean success = false;
        for (Object o : c) {
            success = remove(o) || success;
        }
        return success;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        int origLength = size();
        if (c instanceof Set) {
            // Walks from the end so removeAt only shifts entries that were already visited.
            for (int i = size() - 1; i >= 0; i--) {
                if (!c.contains(backingMap.keyAt(i))) {
                    backingMap.removeAt(i);
                }
            }
        } else {
            // For any other collection, the elements of c that are already in this set are copied
            // into a fresh map that replaces the current one; duplicates in c collapse to one key.
            SimpleArrayMap<T, Boolean> newBackingMap = new SimpleArrayMap<>(Math.min(size(), c.size()));
            for (Object o : c) {
                if (contains(o)) {
                    newBackingMap.put((T)o, Boolean.TRUE);
                }
            }
            backingMap = newBackingMap;
        }
        // A change means the size shrank: a 5-element set retaining 3 of its elements returns
        // true.
        return size() != origLength;
    }

    @Override
    public int size() {
        return backingMap.size();
    }

    @NonNull
    @Override
    public Object[] toArray() {
        Object[] result = new Object[size()];
        for (int i = 0; i < size(); i++) {
            result[i] = backingMap.keyAt(i);
        }
        return result;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <S> S[] toArray(S[] a) {
        // Follows the Collection contract: a too-short array is replaced by a new one of the same
        // component type, and a longer one gets null right after the last element.
        if (a.length < size()) {
            a = (S[]) Array.newInstance(a.getClass().getComponentType(), size());
        }
        for (int i = 0; i < size(); i++) {
            try {
                a[i] = (S) backingMap.keyAt(i);
            } catch (ClassCastException ex) {
                throw new ArrayStoreException();
            }
        }
        if (a.length > size()) {
            a[size()] = null;
        }

        return a;
    }

    public int indexOf(T value) {
        // Returns the map's index for the key, negative when the value is absent.
        return backingMap.indexOfKey(value);
    }

    public T valueAt(int index) {
        return backingMap.keyAt(index);
    }

    public T removeAt(int index) {
        T value = backingMap.keyAt(index);
        backingMap.removeAt(index);
        return value;
    }

}
