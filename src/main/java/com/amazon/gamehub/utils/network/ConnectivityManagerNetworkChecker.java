/*
 * Tracks internet reachability through the platform ConnectivityManager by registering a
 * default-network callback and turning its events into notifyListeners calls. A network counts as
 * online when its capabilities include NET_CAPABILITY_VALIDATED. When a network appears but is not
 * validated, a recheck runs 6000 ms later on the same handler and reports whatever it then finds;
 * a validated event cancels any pending recheck. The callback stores the last network it saw in a
 * shared field that the recheck reads. The connection state given at construction backs
 * wasInternetAvailable.
 */
package com.amazon.gamehub.utils.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.amazon.android.service.networkmonitor.AmazonNetworkMonitor;

import timber.log.Timber;

public class ConnectivityManagerNetworkChecker extends NetworkChecker {
    private final ConnectivityManager connectivityManager;
    /**
     * Captured once at construction; later changes in the monitor's state are not seen by this
     * field.
     */
    private final AmazonNetworkMonitor.ConnectionState cachedConnectionState;
    /**
     * Callbacks and delayed rechecks both run on this handler's thread, so they never run at the
     * same time.
     */
    private final Handler handler;

    /**
     * Written by every callback and read by the delayed recheck, so a recheck inspects whichever
     * network was reported last.
     */
    private Network network;
    private final ConnectivityManager.NetworkCallback mNetworkCallback
            = new ConnectivityManager.NetworkCallback() {
        // 6000 ms is the wait before an unvalidated network is queried again and reported.
        private static final int INTERNET_DOWN_REPORT_DELAY_MS = 6000;
        private NetworkCapabilities networkCapabilties;

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            ConnectivityManagerNetworkChecker.this.network = network;
            networkCapabilties = connectivityManager
                    .getNetworkCapabilities(network);
            // Null capabilities still schedule a recheck here, unlike onCapabilitiesChanged.
            if (networkCapabilties != null) {
                boolean isInternetAvailable = networkCapabilties
                        .hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                Timber.i("onAvailable: is internet available: " + isInternetAvailable);
                if (isInternetAvailable) {
                    notifyListeners(isInternetAvailable);
                    // removeCallbacks drops every queued copy, since repeated unvalidated events
                    // can each post one.
                    handler.removeCallbacks(connectionRetryRunnable);
                } else {
                    handler.postDelayed(connectionRetryRunnable,
                            INTERNET_DOWN_REPORT_DELAY_MS);
                }
            } else {
                handler.postDelayed(connectionRetryRunnable,
                        INTERNET_DOWN_REPORT_DELAY_MS);
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            // Loss of the default network reports offline at once, with no delay.
            ConnectivityManagerNetworkChecker.this.network = network;

            Timber.i("onLost: internet connection lost");
            notifyListeners(false);
        }

        @Override
        public void onCapabilitiesChanged
                (Network network, NetworkCapabilities networkCapabilities) {
            // Here null capabilities schedule nothing.
            super.onCapabilitiesChanged(network, networkCapabilities);
            ConnectivityManagerNetworkChecker.this.network = network;
            networkCapabilties = networkCapabilities;
            if (networkCapabilties != null) {
                boolean isInternetAvailable = networkCapabilties
                        .hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                if (isInternetAvailable) {
                    notifyListeners(isInternetAvailable);
                    handler.removeCallbacks(connectionRetryRunnable);
                } else {
                    handler.postDelayed(connectionRetryRunnable,
                            INTERNET_DOWN_REPORT_DELAY_MS);
                }

                Timber.i("onCapabilitiesChanged: internet available: "
                        + isInternetAvailable);
            }
        }

        // Reports the state found after the delay either way, so a network that never validates
        // ends up reported offline; if capabilities are null by then, nothing is reported.
        final Runnable connectionRetryRunnable = new Runnable() {
            @Override
            public void run() {
                networkCapabilties =
                        connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilties != null) {
                    boolean isInternetAvailable = networkCapabilties
                            .hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    notifyListeners(isInternetAvailable);
                }
            }
        };
    };

    /**
     * Callbacks can start arriving on the handler as soon as registration returns. NewApi is
     * suppressed because lint flags registerDefaultNetworkCallback as newer than the module's
     * minimum API level.
     */
    @SuppressLint("NewApi")
    public ConnectivityManagerNetworkChecker(ConnectivityManager connectivityManager,
                                             AmazonNetworkMonitor.ConnectionState cachedConnectionState,
                                             Handler handler) {
        this.connectivityManager = connectivityManager;
        this.cachedConnectionState = cachedConnectionState;
        this.handler = handler;
        connectivityManager.registerDefaultNetworkCallback(mNetworkCallback, handler);
    }

    /**
     * Uses the main looper, so callbacks, rechecks and the listeners they notify all run on the UI
     * thread.
     */
    public ConnectivityManagerNetworkChecker(Context applicationContext) {
        this((ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE),
                AmazonNetworkMonitor.getLastKnownConnectionState(applicationContext),
                new Handler(Looper.getMainLooper()));
    }

    @Override
    public boolean isInternetAvailable() {
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilties = connectivityManager.getNetworkCapabilities(network);
        if (networkCapabilties != null) {
            boolean isInternetAvailable = networkCapabilties
                    .hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            Timber.i("isInternetAvailable: " + isInternetAvailable);
            return isInternetAvailable;
        }

        Timber.i("NetworkCapabilities being null. isInternetAvailable: false");
        return false;
    }

    @Override
    public boolean wasInternetAvailable() {
        if (cachedConnectionState != null) {
            boolean wasInternetAvailable = cachedConnectionState.equals(AmazonNetworkMonitor.ConnectionState.CONNECTED);
            makeNetworkReport(wasInternetAvailable);
            Timber.i("wasInternetAvailable: " + wasInternetAvailable);
            return wasInternetAvailable;
        } else {
            Timber.i("CachedConnectionState being null. wasInternetAvailable: false");
            return false;
        }
    }

    @Override
    public void checkForNormalConnectivity() {
        makeNetworkReport(false);
    }

    @Override
    public void makeNetworkReport(boolean wasInternetAvailable) {
        connectivityManager.reportNetworkConnectivity(connectivityManager.getActiveNetwork(), wasInternetAvailable);
    }
}
