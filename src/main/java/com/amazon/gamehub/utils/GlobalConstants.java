package com.amazon.gamehub.utils;

/**
 * Global constants used by the app.
 */
public final class GlobalConstants {

    /** Loading animation delay in ms. */
    public static final int LOADING_ANIMATION_DELAY_MS = 1500;

    /** private default ctor - Classes that only contain static methods should not be instantiable. */
    @SuppressWarnings("PMD.UncommentedEmptyConstructor") // Default ctor is left only for documentation purposes.
    private GlobalConstants() {
        // Throwing also stops instantiation through reflection, not just from outside code.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
