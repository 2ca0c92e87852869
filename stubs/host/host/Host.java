/*
 * The host's part of every run under Robolectric (the start command and the tests): what the TV
 * device and the other programs on it provide around the app's process. HostRunner calls
 * beforeApp before Robolectric creates the app from the manifest, and afterApp right after.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import host.backend.ProxyBackend;
import host.launcher.LauncherCardProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

public final class Host {
    /** The setting the app reads its proxy endpoint from. */
    public static final String ENDPOINT_PROPERTY = "gamehub.proxy.endpoint";

    private static ProxyBackend backend;

    private Host() {
    }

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

    /** Stops this run's backend, when the run's sandbox ends. */
    public static synchronized void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Before the app's process starts: the backend on this machine, the launcher's card provider,
     * the device's features, the network.
     */
    public static void beforeApp() {
        backend();
        // Each run of the app is a new process of it: its process-wide singletons start empty,
        // though Robolectric keeps static fields from one test to the next.
        for (String singleton : new String[] {"com.amazon.gamehub.dagger.BaseAppComponent",
                "com.amazon.gamehub.ApplicationLifeCycleHelper"}) {
            try {
                Field instance = Class.forName(singleton).getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // The card library picks its way to the launcher on its first call, which the app's work
        // may make right after its start.
        LauncherCardProvider.registerBeforeApp();
        // The device has the metrics service; the app only records metrics where it does.
        systemFeatures().put("com.fireos.sdk.minerva", true);
        // Frames come from each Choreographer's own timer, every 10 ms of the app's clock.
        // Robolectric's vsync moves the clock on each frame, or, paused, serves one thread's
        // Choreographer only (the video player has one of its own).
        ShadowSystemProperties.override("debug.choreographer.vsync", "false");
        // The TV's network is up and validated when the app starts, unless the start command starts
        // it offline (start.network); the shadow's state is static.
        new ShadowConnectivityManager() {
            {
                setNetworkCapabilities(getActiveNetwork(), capabilities(networkAtStart()));
            }
        };
    }

    /**
     * As the TV runs once the app's process exists: the launcher installed, the network as it
     * started.
     */
    public static void afterApp() {
        LauncherCardProvider.install(RuntimeEnvironment.getApplication());
        setNetwork(networkAtStart());
    }

    private static boolean networkAtStart() {
        return "on".equals(System.getProperty("start.network", "on").split(",")[0].trim());
    }

    /**
     * Brings the device's network up (validated) or down, and tells the app's network callbacks
     * as the system does.
     */
    public static void setNetwork(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities capabilities = capabilities(up);
        shadowOf(cm).setNetworkCapabilities(network, capabilities);
        // Robolectric posts onCapabilitiesChanged to the callbacks' handlers itself: they run now,
        // so that none of them comes after a later change.
        shadowOf(Looper.getMainLooper()).idle();
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            if (up) {
                callback.onAvailable(network);
                callback.onCapabilitiesChanged(network, capabilities);
            } else {
                callback.onLost(network);
            }
        }
    }

    private static NetworkCapabilities capabilities(boolean up) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        if (up) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        return capabilities;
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
