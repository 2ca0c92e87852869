package com.amazon.firecard;

import java.util.Collection;

/**
 * Class that contains method for validating Card objects.
 */
public final class ValidationUtils {

    /**
     * Check if a given object is not null.
     * @param obj The object to check.
     * @param tag The name of the object's variable.
     * @throws CardValidationException If the object is null.
     */
    public static void checkNotNull(final Object obj, final String tag) throws CardValidationException {
        if (obj == null)
            throw new CardValidationException(tag, "must not be null");
    }

    /**
     * Check if a given collection is not null and is not empty.
     * @param obj The collection to check.
     * @param tag The name of the collection's variable.
     * @throws CardValidationException If the collection is null or empty.
     */
    public static void checkNotEmpty(final Collection<?> obj, final String tag) throws CardValidationException {
        checkNotNull(obj, tag);
        if (obj.isEmpty()) throw new CardValidationException(tag, "must not be empty");
    }

    /**
     * Check if a given string is not null and is not empty.
     * @param obj The string to check.
     * @param tag The name of the string's variable.
     * @throws CardValidationException If the string is null or empty.
     */
    public static void checkNotEmpty(final String obj, final String tag) throws CardValidationException {
        checkNotNull(obj, tag);
        if (obj.isEmpty()) throw new CardValidationException(tag, "must not be empty");
    }

    public static void checkGreaterComparedTo(final int num, final String tag, String comparedTag) throws CardValidationException {
        if (num <= 0) throw new CardValidationException(tag, "must be greater than " + comparedTag);
    }


    /**
     * Private constructor for ValidationUtils.
     */
    private ValidationUtils() {
        throw new AssertionError("No ValidationUtils instances");
    }
}
