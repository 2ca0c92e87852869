package com.amazon.gamehub.utils;

/**
 * Deeplink related utility methods.
 */
public final class DeeplinkUtils {

    /** Launch Gamehub from Recent Launches */
    public static final String DEEPLINK_GAMEHUB_LAUNCH_FROM_RECENTS =
            "amzn://com.amazon.gamehub/home?source=recents";

    /** private default ctor - Classes that only contain static methods should not be instantiable. */
    @SuppressWarnings("PMD.UncommentedEmptyConstructor") // Default ctor is left only for documentation purposes.
    private DeeplinkUtils() {
        // Throwing also stops instantiation through reflection, which a private constructor alone
        // does not.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
