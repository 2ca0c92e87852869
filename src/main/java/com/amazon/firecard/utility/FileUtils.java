/*
 * Reads a UTF-8 text file from the app's assets into one string, closing both streams when done.
 */
package com.amazon.firecard.utility;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FileUtils {

    private FileUtils() { }

    public static String getAssetFileContents(Context context, String filename) throws IOException {
        try (InputStream is = context.getAssets().open(filename);
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
            StringBuilder sb = new StringBuilder();
            String str;
            // readLine drops line terminators, so lines are joined with no separator: "a\nb"
            // becomes "ab".
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            return sb.toString();
        }
    }
}
