package com.amazon.gamehub.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import timber.log.Timber;

/**
 * Utilities related to file reader util.
 */
public final class FileReaderUtils {

    /**
     * private default ctor - Classes that only contain static methods should not be instantiable.
     */
    @SuppressWarnings("PMD.UncommentedEmptyConstructor") // Default ctor is left only for documentation purposes.
    private FileReaderUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Read a file from {@link android.content.res.AssetManager}.
     *
     * @param context the application context
     * @param filename the name of the file
     * @return the content of the file
     */
    @Nullable
    public static String readFileFromAssets(@NonNull Context context, @NonNull String filename) {
        BufferedReader bufferedReader = null;
        try {
            InputStream inputStream = context.getAssets().open(filename);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            StringBuilder data = new StringBuilder();
            String line;
            // readLine strips line terminators and lines are appended with no separator, so "a\nb"
            // becomes "ab".
            while ((line = bufferedReader.readLine()) != null) {
                data.append(line);
            }
            return data.toString();
        } catch (Exception e) {
            Timber.e(e, "Failed to read file from assets");
            return null;
        } finally {
            // Closing the reader also closes the asset stream it wraps; close errors are ignored
            // because the result is already determined.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
