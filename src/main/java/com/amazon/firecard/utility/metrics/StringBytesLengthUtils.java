package com.amazon.firecard.utility.metrics;

/**
 * Gets the byte length of a string as defined by utf-8 encoding.
 */

public class StringBytesLengthUtils {

    /**
     * Gets the byte length of the string.
     * @param theString string of interest.
     * @return the byte length of the string.
     */
    public static int getBytesLength(String theString) {
        // Counts UTF-8 bytes per char. For example, "a" is 1, "é" is 2, "€" is 3 and a surrogate
        // pair is 4. A null string throws NullPointerException.
        int sizeInBytes = 0;

        for (int i = 0; i < theString.length(); ++i) {
            char chr = theString.charAt(i);

            if (chr <= 0x007F) {
                sizeInBytes = sizeInBytes + 1;
            } else if (chr <= 0x07FF) {
                sizeInBytes = sizeInBytes + 2;
            } else if (Character.isHighSurrogate(chr)) {
                sizeInBytes = sizeInBytes + 4;
                // Skips the low half of the pair, which is already included in the 4 bytes.
                ++i;
            } else {
                // This covers the rest of the BMP, including a lone low surrogate.
                sizeInBytes = sizeInBytes + 3;
            }
        }
        return sizeInBytes;
    }

    /**
     * Truncate the input string to ensure satisfying the specified limit of byte length.
     * @param input input string to be truncated, if needed.
     * @param limit the specified byte length limit.
     * @return truncated input string.
     */
    public static String truncateIfNeeded(String input, int limit) {
        int sizeInBytes = 0;

        // Same byte rules as getBytesLength, stopping at the first char that crosses the limit.
        // For example, "aé€" with limit 4 counts 1, 3 and then 6, so it returns "aé". A limit of 0
        // or less returns "". Input that fits is returned unchanged.
        for (int i = 0; i < input.length(); ++i) {
            // Start of the current character, so a surrogate pair is never split
            int charStart = i;
            char chr = input.charAt(i);

            if (chr <= 0x007F) {
                sizeInBytes = sizeInBytes + 1;
            } else if (chr <= 0x07FF) {
                sizeInBytes = sizeInBytes + 2;
            } else if (Character.isHighSurrogate(chr)) {
                sizeInBytes = sizeInBytes + 4;
                ++i;
            } else {
                sizeInBytes = sizeInBytes + 3;
            }
            if (sizeInBytes > limit) {
                return input.substring(0, charStart);
            }
        }
        return input;
    }

}
