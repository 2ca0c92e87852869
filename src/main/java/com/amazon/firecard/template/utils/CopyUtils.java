package com.amazon.firecard.template.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for constructing a copy of an object.
 */
public final class CopyUtils {

    private CopyUtils() {
        throw new AssertionError("No CopyUtils instances");
    }

    /**
     * Helper for checking null and copying a copyable object.
     */
    public static <T extends Copyable> T copy(T object) {
        if (object != null) {
            return (T) object.copy();
        }
        return null;
    }

    /**
     * Helper for checking null and copying a List of copyable objects.
     *
     * Due to type erasure for raw types List and List<?>, we must include the T extends Copyable
     * generic in order to tell the compiler that the type is indeed copyable.
     */
    public static <T extends Copyable> List<T> copyList(List<T> list) {
        if (list != null) {
            final List<T> copy = new ArrayList<>(list.size());
            if (!list.isEmpty()) {
                for (T object : list) {
                    copy.add(copy(object));
                }
            }
            return copy;
        }
        return null;
    }

    /**
     * Helper to create a copy of the map. This requires that the value type extend the copyable
     * class.
     */
    public static <K, V extends Copyable> Map<K, V> copyMap(Map<K, V> map) {
        if (map != null) {
            final Map<K, V> copy = new HashMap<>(map.size());
            for (Map.Entry<K, V> entry : map.entrySet()) {
                K key = entry.getKey();
                V value = copy(entry.getValue());
                copy.put(key, value);
            }
            return copy;
        }
        return null;
    }

    /**
     * Helper to copy a map of lists of copyable objects.
     */
    public static <K, V extends Copyable> Map<K, List<V>> copyMapOfList(Map<K, List<V>> map) {
        if (map != null) {
            final Map<K, List<V>> copy = new HashMap<>(map.size());
            for (Map.Entry<K, List<V>> entry : map.entrySet()) {
                K key = entry.getKey();
                List<V> value = copyList(entry.getValue());
                copy.put(key, value);
            }
            return copy;
        }
        return null;
    }
}
