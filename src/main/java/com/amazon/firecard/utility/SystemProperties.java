/*
 * Reads Android system properties by running the getprop command in a child process and returning
 * the first line of its output, trimmed. With caching requested, each key's value is kept in a
 * shared concurrent map after its first read and served from there afterwards.
 */
package com.amazon.firecard.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SystemProperties {

    private static final String GETPROP = "getprop";

    // avoid repeated getprop process launches
    // Note that this does not expire and does not notice updates to `/system`
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    @SuppressWarnings("SameParameterValue")
    public static String get(String key, boolean useCache) {
        // A cache hit skips the process launch; with useCache false the map is neither read nor
        // written, so the value is fetched fresh.
        if (useCache && CACHE.containsKey(key)) {
            return CACHE.get(key);
        }

        String line;
        try {
            Process p = Runtime.getRuntime().exec(GETPROP + " " + key);
            try (BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                p.getOutputStream().close();
                p.getErrorStream().close();
                line = input.readLine().trim();
                if (useCache) {
                    CACHE.put(key, line);
                }
            } finally {
                // Runs whether reading succeeded or threw, so a launched getprop process is
                // destroyed on both paths.
                p.destroy();
            }
        } catch (IOException e) {
            // Launch and read failures reach the caller unchecked.
            throw new RuntimeException("Failed to read system property", e);
        }
        return line;
    }

    private SystemProperties() {}

}
