/*
 * The host's part of every run under Robolectric (the start command and the tests): what the TV
 * device and the other programs on it provide before the app's process starts. It starts the
 * backend replacement on this machine and points the app's endpoint setting at it, and declares
 * the device's metrics feature. Robolectric calls it before it creates the app from the manifest.
 */
package host;

import host.backend.ProxyBackend;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Map;

public final class Host implements TestEnvironmentLifecyclePlugin {
    /** The setting the app reads its proxy endpoint from. */
    public static final String ENDPOINT_PROPERTY = "gamehub.proxy.endpoint";

    private static ProxyBackend backend;

    /** One backend for the whole run: the app reads its endpoint once per class loader. */
    public static synchronized ProxyBackend backend() {
        if (backend == null) {
            backend = new ProxyBackend();
            try {
                System.setProperty(ENDPOINT_PROPERTY, backend.start());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return backend;
    }

    @Override
    public void onSetupApplicationState() {
        backend();
        // The device has the metrics service; the app only records metrics where it does.
        systemFeatures().put("com.fireos.sdk.minerva", true);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Boolean> systemFeatures() {
        // Robolectric offers no way to declare a feature before the application exists.
        try {
            Field field = ShadowPackageManager.class.getDeclaredField("systemFeatureList");
            field.setAccessible(true);
            return (Map<String, Boolean>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
