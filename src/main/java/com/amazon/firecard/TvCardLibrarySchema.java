/*
 * Exposes a fixed schema version, 17, through a static getter.
 */
package com.amazon.firecard;

public class TvCardLibrarySchema {
    private static final long SCHEMA_VERSION = 17L;

    public static long getSchemaVersion() {
        return SCHEMA_VERSION;
    }
}
