package com.amazon.gamehub.utils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Utilities related to fragments. This should be convenient for messaging with fragments.
 */
public final class FragmentUtils {

    /** private default ctor - Classes that only contain static methods should not be instantiable. */
    @SuppressWarnings("PMD.UncommentedEmptyConstructor") // Default ctor is left only for documentation purposes.
    private FragmentUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Is fragment added to a proper {@link androidx.fragment.app.FragmentActivity}.
     *
     * @param fragment instance of android fragment, may be null
     * @return boolean
     */
    public static boolean isAdded(@Nullable Fragment fragment) {
        // Null-safe; false for a null fragment or one not currently added to an activity.
        return fragment != null && fragment.isAdded();
    }
}
