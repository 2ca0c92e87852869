package com.amazon.gamehub.cda;

import androidx.core.util.Pools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import timber.log.Timber;

/** Provides data decompression services */
public final class Compression {
  /** Maximum uncompressed size that will be decompressed */
  private static final int BUFFER_SIZE_THRESHOLD = 1000000;
  /** Size of the pooled decompression buffers */
  private static final int DECOMPRESSION_BUFFER_SIZE = 100000;
  /** Max number of buffers to keep to limit memory allocation */
  private static final int BUFFER_POOL_SIZE = 4;
  /** Pool of reusable decompression buffers. */
  private static final Pools.Pool<byte[]> BUFFER_POOL = new Pools.SynchronizedPool<>(BUFFER_POOL_SIZE);

  /** Gets a buffer to be used for decompression (using buffer pool if reasonable size) */
  private static byte[] getDecompressionBuffer(int size) {
    // Sizes up to 100000 share pooled buffers. Larger sizes get a fresh array of the exact size,
    // which is never pooled.
    if (size <= DECOMPRESSION_BUFFER_SIZE) {
      byte[] buffer = BUFFER_POOL.acquire();
      if (buffer == null) {
        buffer = new byte[DECOMPRESSION_BUFFER_SIZE];
      }

      return buffer;
    } else {
      Timber.w("Uncompressed text size exceeded pre-allocated buffer, size = " + size);
      return new byte[size];
    }
  }

  /**
   * Applies GZip compression on input string.
   * @param card String to be compressed
   * @return byte array containing GZip'ed bytes
   */
  public static byte[] compress(String card) throws IOException {
    // Null or empty input gives null, not an empty gzip stream.
    if (card == null || card.isEmpty()) {
      return null;
    }

    // The initial capacity is the character count. The stream grows if the output is larger.
    ByteArrayOutputStream byteOut = new ByteArrayOutputStream(card.length());
    try (GZIPOutputStream gzipOut = new GZIPOutputStream(byteOut)) {
      gzipOut.write(card.getBytes());
    }

    // This must come after the try block. Closing the gzip stream writes its trailer, and without
    // it the bytes are incomplete.
    return byteOut.toByteArray();
  }

  /**
   * Applies GZip decompression on input image.
   * @param image byte array to be decompressed
   * @return the uncompressed text
   */
  public static String decompress(byte[] image) throws IOException {
    if (image == null) {
      return null;
    }

    // The GZIP footer holds the uncompressed size of the input (modulo 2^32).
    if (image.length < 4) {
      throw new IOException("Decompression stream corrupt, invalid GZIP format");
    }

    // Get little-endian value for last 4 bytes of input
    int size =
        (image[image.length - 4]) & 0xff
            | ((image[image.length - 3] & 0xff) << 8)
            | ((image[image.length - 2] & 0xff) << 16)
            | (image[image.length - 1] << 24);

    // A negative size or one over 1,000,000 bytes is refused with null, not thrown.
    if (size < 0 || size > BUFFER_SIZE_THRESHOLD) {
      Timber.e("Uncompressed text size exceeded maximum allocation size, size = " + size);
      return null;
    }

    // A pooled buffer may be larger than size. The reads below use only the first size bytes.
    byte[] outImage = getDecompressionBuffer(size);

    try (GZIPInputStream gzipIn = new GZIPInputStream(new ByteArrayInputStream(image))) {
      int pos = 0;

      while (true) {
        // Reads are capped at the bytes still expected. For size 10 with a 100000-byte pooled
        // buffer, at most 10 bytes are written.
        int readLength = size - pos;
        int read = gzipIn.read(outImage, pos, readLength);
        if (read <= 0) {
          break;
        }

        pos += read;
        if (pos > size) {
          throw new IOException(
              "Decompression stream corrupt, invalid" + " size for returned stream length");
        }
      }

      // The bytes are decoded with the platform default charset, the same one compress() uses
      // through getBytes().
      return new String(outImage, 0, pos);
    } finally {
      // Only pool-sized buffers go back to the pool. The pool keeps at most 4 and drops any extra.
      if (outImage.length == DECOMPRESSION_BUFFER_SIZE) {
        BUFFER_POOL.release(outImage);
      }
    }
  }

  /**
   * Static helpers only, so no instances are made.
   */
  private Compression() {}
}
