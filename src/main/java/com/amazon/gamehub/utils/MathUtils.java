package com.amazon.gamehub.utils;

public final class MathUtils {

    private MathUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * The modulo that never goes negative, for wrapping indexes: mod(-1, 4) is 3.
     */
    public static int mod(final int value, final int modulus) {
        return ((value % modulus) + modulus) % modulus;
    }
}
