/*
 * Static checks that throw a ValidationException naming the offending value and the broken rule,
 * and return normally when the rule holds.
 */
package com.amazon.firecard.template.utils;

import java.util.Collection;

public final class ValidationUtils {

    private ValidationUtils() {
        throw new AssertionError("No ValidationUtils instances");
    }

    public static void checkNotNull(Object object, String objectName) throws ValidationException {
        if (object == null) {
            throw new ValidationException(objectName, "must not be null");
        }
    }

    public static void checkNotEmpty(Collection<?> col, String objectName) throws ValidationException {
        // A null collection is reported as "must not be null" before emptiness is checked, so each
        // failure gets its own message.
        checkNotNull(col, objectName);

        if (col.isEmpty()) {
            throw new ValidationException(objectName, "must not be empty");
        }
    }

    public static void checkNotEmpty(String str, String objectName) throws ValidationException {
        // Same order for strings: null fails first, then the empty string.
        checkNotNull(str, objectName);

        if (str.isEmpty()) {
            throw new ValidationException(objectName, "must not be empty");
        }
    }

    public static void checkGreaterComparedTo(int value, String valueName, String comparisonName)
            throws ValidationException {
        // Only the sign of value is tested, so 0 or less fails; comparisonName is used only in the
        // message.
        if (value <= 0) {
            throw new ValidationException(valueName, "must be greater than " + comparisonName);
        }
    }

    public static void checkGreaterOrEqualComparedTo(int value, String valueName, String comparisonName)
            throws ValidationException {
        // Zero passes here; only negative values fail.
        if (value < 0) {
            throw new ValidationException(valueName, "must be greater or equal than " + comparisonName);
        }
    }

    public static void checkEqualTo(int value, int expected, String valueName, String expectedName)
            throws ValidationException {
        // expectedName appears in the message; the numeric expected value does not.
        if (value != expected) {
            throw new ValidationException(valueName, "must be equal to " + expectedName);
        }
    }
}
