package com.amazon.firecard.utility;

import android.support.v4.util.Pools;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class Compression {

    private static final String TAG = FireLog.getTag(Compression.class);

    /**
     * Upper bound on the size declared in the trailer, which is 1,000,000 bytes.
     */
    private static final int BUFFER_SIZE_THRESHOLD = 1000000;
    private static final int BUFFER_POOL_SIZE = 4;
    /**
     * Pooled buffers are exactly this size. The finally block relies on that length to decide what
     * goes back to the pool.
     */
    private static final int DECOMPRESSION_BUFFER_SIZE = 100000;

    private static final Pools.Pool<byte[]> BUFFER_POOL =
            new Pools.SynchronizedPool<>(BUFFER_POOL_SIZE);

    private static byte[] getDecompressionBuffer(int outputSize) {
        if (outputSize <= DECOMPRESSION_BUFFER_SIZE) {
            byte[] buffer = BUFFER_POOL.acquire();
            return null == buffer ? new byte[DECOMPRESSION_BUFFER_SIZE] : buffer;
        } else {
            Log.w(TAG, "Uncompressed text size exceeded pre-allocated buffer, size = " + outputSize);
            return new byte[outputSize];
        }
    }

    private Compression() {}

    /**
     * Compresses the given string with Java's standard GZIP implementation.
     *
     * @param data <tt>String</tt> the data to compress
     * @return <tt>byte[]</tt> of the compressed input string or <tt>null</tt> if the input string
     *         evaluates to <tt>null</tt> or is an empty string.
     * @throws IOException on I/O errors
     */
    public static byte[] compress(String data) throws IOException {
        if (data == null || data.isEmpty()) {
            // Compressing null or an empty string results in null
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length());

        try (GZIPOutputStream gzip = new GZIPOutputStream(baos)) {
            // getBytes and the String constructor in decompress both use the platform default
            // charset.
            gzip.write(data.getBytes());
        }

        return baos.toByteArray();
    }

    /**
     * Decompresses the given data with Java's standard GZIP implementation.
     *
     * @param data <tt>byte[]</tt> the data to decompress
     * @return <tt>String</tt> of the decompressed bytes or <tt>null</tt> if the input bytes
     *         evaluates to <tt>null</tt> or the uncompressed size exceeds 1000000 bytes.
     * @throws IOException on I/O errors or if the data is shorter than the GZIP trailer
     */
    public static String decompress(byte[] data) throws IOException {
        if (data == null) {
            return null;
        }

        // The last 4 bytes hold the ISIZE trailer field, so shorter input cannot be read.
        if (data.length < 4) {
            throw new IOException("Decompression stream corrupt, invalid GZIP format");
        }

        // Obtain the size of the expanded data, which is stored in the GZIP stream trailer.
        // (RFC-1952, section 2.3.1)
        int uncompressedSize = ((data[data.length - 4 + 3] & 0xFF) << 24) |
                ((data[data.length - 4 + 2] & 0xFF) << 16) |
                ((data[data.length - 4 + 1] & 0xFF) << 8) |
                (data[data.length - 4] & 0xFF);

        if (uncompressedSize < 0) {
            throw new IOException("Decompression stream corrupt, invalid size in GZIP trailer");
        }

        // The size comes from the trailer before any inflation, so oversized output is rejected up
        // front. For example, trailer bytes 40 42 0F 00 give 0x000F4240 = 1,000,000, which is
        // still accepted.
        if (uncompressedSize > BUFFER_SIZE_THRESHOLD) {
            Log.e(TAG, "Uncompressed text size exceeded maximum allocation size, size = " +
                    uncompressedSize);
            return null;
        }

        byte[] uncompressedDataBuffer = getDecompressionBuffer(uncompressedSize);
        try {
            int outputLength = 0;
            int bytesRead;

            try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
                // Each read is capped at the remaining declared size. The loop ends at end of
                // stream or once that many bytes are in, because a zero-length read returns 0.
                while ((bytesRead = gzip.read(uncompressedDataBuffer, outputLength,
                        uncompressedSize - outputLength)) > 0) {
                    outputLength = outputLength + bytesRead;

                    if (outputLength > uncompressedSize) {
                        throw new IOException("Decompression stream corrupt, invalid size for returned" +
                                " stream length");
                    }
                }
            }

            return new String(uncompressedDataBuffer, 0, outputLength);
        } finally {
            // Only pool-sized buffers are returned to the pool, and larger one-off buffers are
            // dropped. The String has already been built, so reusing the buffer is harmless.
            if (uncompressedDataBuffer.length == DECOMPRESSION_BUFFER_SIZE) {
                BUFFER_POOL.release(uncompressedDataBuffer);
            }
        }
    }
}
