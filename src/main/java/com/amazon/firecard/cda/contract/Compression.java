package com.amazon.firecard.cda.contract;

import android.support.v4.util.Pools;
import android.util.Log;

import com.amazon.firecard.utility.FireLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip helpers for strings. Decompression reuses up to BUFFER_POOL_SIZE pooled buffers of
 * DECOMPRESSION_BUFFER_SIZE bytes each.
 */
@Deprecated
public class Compression {

    private static final String TAG = FireLog.getTag(Compression.class);

    private static final int BUFFER_POOL_SIZE = 4;
    private static final int DECOMPRESSION_BUFFER_SIZE = 100000;
    private static final int BUFFER_SIZE_THRESHOLD = 1000000;
    /**
     * Acquire and release are synchronized, so threads can share the pool. Acquire returns null
     * when the pool is empty.
     */
    private static final Pools.Pool<byte[]> BUFFER_POOL = new Pools.SynchronizedPool<>(BUFFER_POOL_SIZE);

    private Compression() {
    }

    /**
     * The returned buffer may be longer than length, so reads must be bounded by length and not by
     * buffer.length. Only buffers of exactly DECOMPRESSION_BUFFER_SIZE bytes go back to the pool,
     * and decompress uses that size to tell pooled buffers from one-off ones.
     */
    private static byte[] getDecompressionBuffer(int length) {

        if (length <= DECOMPRESSION_BUFFER_SIZE) {
            // Pull from the buffer pool if possible
            byte[] buffer = BUFFER_POOL.acquire();
            if (buffer == null) {
                // Otherwise create a new one
                buffer = new byte[DECOMPRESSION_BUFFER_SIZE];
            }
            return buffer;
        } else {
            // We exceeded the size, so log this, and return a new buffer with the length
            // of the text, and do NOT return it to the pool.
            // This case is for an extreme edge case where the DECOMPRESSION_BUFFER_SIZE is not large enough
            Log.w(TAG, "Uncompressed text size exceeded pre-allocated buffer, size = " + length);
            return new byte[length];
        }
    }

    /**
     * Null or empty text returns null, not an empty array. getBytes uses the platform default
     * charset and decompress decodes with the same default, so the two must change together.
     */
    public static byte[] compress(String text) throws IOException {

        byte[] output = null;

        if (text != null && !text.isEmpty()) {

            // Construct the output stream
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream(text.length());

            // Construct the gzip output stream, this will handle actually compressing the stream for us
            // when we add things to it.
            try (GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream)) {

                // Handled by try with resources
                gzipStream.write(text.getBytes());
            }

            // Now pull out the compressed bytes
            output = byteStream.toByteArray();
        }
        return output;
    }

    /**
     * Returns null for null input, for input shorter than the 4-byte trailer, and for a trailer
     * size above BUFFER_SIZE_THRESHOLD.
     */
    public static String decompress(byte[] compressedText) throws IOException {

        String text = null;

        // Check to see if text even exists
        if (compressedText != null && compressedText.length >= 4) {
            // Figure out how much space we need to store the buffer

            // The last 4 bytes of a gzip stream hold the uncompressed size, little-endian.

            int startPoint = compressedText.length - 4;

            // For example, trailing bytes 0x10 0x27 0x00 0x00 give 0x2710 = 10000 bytes.
            int individualBytesSize = ((int) (compressedText[startPoint + 3] & 0xFF)) << 24
                    | ((int) (compressedText[startPoint + 2] & 0xFF)) << 16
                    | ((int) (compressedText[startPoint + 1] & 0xFF)) << 8
                    | ((int) (compressedText[startPoint] & 0xFF));

            // Negative sizes and sizes above the threshold are rejected. Sizes above the pooled
            // buffer size get a one-off buffer that is not returned to the pool.
            if (individualBytesSize < 0 || individualBytesSize > BUFFER_SIZE_THRESHOLD) {
                Log.wtf(TAG, "Uncompressed text size exceeded maximum allocation size, size = "
                        + individualBytesSize);
            } else {
                // Get the buffer
                byte[] buffer = getDecompressionBuffer(individualBytesSize);

                // We have a text, try and decompress it. Once finished, return the buffer to the pool
                try (GZIPInputStream gzipStream = new GZIPInputStream(new ByteArrayInputStream(compressedText))) {

                    // Reads never go past the trailer's size. The loop ends when read returns -1
                    // at end of stream, or 0 once the requested length has shrunk to 0.
                    int expectedToGet = individualBytesSize; // we might take multiple reads to get it all
                    int current = 0;
                    while (true) {

                        // Read the input stream and dump it into the buffer
                        // This write will move the writer back, in case we have to do another read
                        int numberGot = gzipStream.read(buffer, current, expectedToGet - current);

                        if (numberGot > 0) {
                            current += numberGot;

                            if (current > individualBytesSize) {
                                throw new IOException("Decompression stream corrupt, " +
                                        "invalid size for returned stream length");
                            }
                        } else {
                            // Nothing more to read - finish out
                            break;
                        }
                    }

                    // Build the string from the bytes read
                    text = new String(buffer, 0, current);
                } finally {
                    // If the size is equal to the pool buffer size, then we know we can release it back to the pool
                    if (buffer.length == DECOMPRESSION_BUFFER_SIZE) {
                        BUFFER_POOL.release(buffer);
                    }
                }
            }
        }
        return text;
    }
}
