/*
 * Stand-in for the device OS's own Build class, which can't be had off the device: its version
 * string is the platform release this runs on.
 */
package amazon.os;

public final class Build {
    private Build() {
    }

    public static final class VERSION {
        public static final String FIREOS = android.os.Build.VERSION.RELEASE;

        private VERSION() {
        }
    }
}
