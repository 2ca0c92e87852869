/*
 * Equality and hashing helpers for maps whose values may be arrays, comparing and hashing arrays
 * by content instead of by identity.
 */
package com.amazon.firecard.template.utils;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * Common comparison methods for Map objects
 */
public final class Maps {

    private Maps() {
        throw new AssertionError("No Maps instances");
    }

    public static boolean deepEquals(Map<?, ?> a, Map<?, ?> b) {
        // The same instance or two nulls are equal; a single null or differing sizes are not.
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.size() != b.size()) {
            return false;
        }
        for (Map.Entry<?, ?> entry : a.entrySet()) {
            // b.get returns null both for a missing key and for a null value, so the containsKey
            // check is what stops {k=null} from equalling {j=null}; for key k, deepEquals(null,
            // null) passes but b lacks k.
            if (!Objects.deepEquals(entry.getValue(), b.get(entry.getKey()))
                    || (entry.getValue() == null && !b.containsKey(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A hash code function for Map objects that hashes array values by their contents.
     *
     * @param m Map to hash, may be null.
     */
    public static int hashCode(final Map<?, ?> m) {
        if (m == null) {
            return 0;
        }
        int hashCode = 0;
        for (Map.Entry<?, ?> entry : m.entrySet()) {
            Object value = entry.getValue();
            int valueHash;

            if (value == null) {
                valueHash = 0;
            } else if (value instanceof boolean[]) {
                valueHash = Arrays.hashCode((boolean[]) value);
            } else if (value instanceof byte[]) {
                valueHash = Arrays.hashCode((byte[]) value);
            } else if (value instanceof char[]) {
                valueHash = Arrays.hashCode((char[]) value);
            } else if (value instanceof double[]) {
                valueHash = Arrays.hashCode((double[]) value);
            } else if (value instanceof float[]) {
                valueHash = Arrays.hashCode((float[]) value);
            } else if (value instanceof int[]) {
                valueHash = Arrays.hashCode((int[]) value);
            } else if (value instanceof long[]) {
                valueHash = Arrays.hashCode((long[]) value);
            } else if (value instanceof short[]) {
                valueHash = Arrays.hashCode((short[]) value);
            } else if (value instanceof Object[]) {
                // Object arrays are hashed deeply, so nested arrays also count by content.
                valueHash = Arrays.deepHashCode((Object[]) value);
            } else {
                valueHash = value.hashCode();
            }

            // Summing key hash XOR value hash makes the result independent of iteration order, the
            // same scheme as Map.hashCode but with array contents hashed.
            hashCode += Objects.hashCode(entry.getKey()) ^ valueHash;
        }
        return hashCode;
    }
}
