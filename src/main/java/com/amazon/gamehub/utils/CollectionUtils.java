/*
 * Null-tolerant emptiness checks for collections, with a null collection treated like an empty
 * one.
 */
package com.amazon.gamehub.utils;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
        // Throwing also stops creation through reflection, not only from other classes.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(final Collection<?> collection) {
        // The null test must come first, so that the short-circuit never calls isEmpty on null.
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(final Collection<?> collection) {
        return !isEmpty(collection);
    }
}
