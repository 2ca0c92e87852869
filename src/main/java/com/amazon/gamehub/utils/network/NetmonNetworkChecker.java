/*
 * Tracks internet reachability through the device network monitor. The constructor registers a
 * broadcast receiver for the monitor's internet up and down actions, and each broadcast becomes a
 * notifyListeners call. Availability queries read the monitor's last known connection state on
 * every call. wasInternetAvailable always returns false, and makeNetworkReport has no effect in
 * this checker.
 */
package com.amazon.gamehub.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.amazon.android.service.networkmonitor.AmazonNetworkMonitor;

import timber.log.Timber;

public class NetmonNetworkChecker extends NetworkChecker {
    private Context context;
    /**
     * An inner class, so onReceive can reach the outer notifyListeners.
     */
    private NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();

    public NetmonNetworkChecker(Context context) {
        this.context = context;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.amazon.tv.networkmonitor.INTERNET_DOWN");
        filter.addAction("com.amazon.tv.networkmonitor.INTERNET_UP");

        // Only these two actions are in the filter, so they are the broadcasts the switch below
        // expects.
        this.context.registerReceiver(networkStateReceiver, filter);
    }

    @Override
    public boolean isInternetAvailable() {
        boolean isConnected = getLastKnownConnectionState() ==
                AmazonNetworkMonitor.ConnectionState.CONNECTED;
        Timber.i("isInternetAvailable: device connected :" + isConnected);
        return isConnected;
    }

    @Override
    public boolean wasInternetAvailable() {
        return false;
    }

    @Override
    public void checkForNormalConnectivity() {
        // Asks the monitor to check connectivity using its NORMAL nag behaviour.
        AmazonNetworkMonitor.checkConnectivity(context, AmazonNetworkMonitor.NagBehavior.NORMAL);
    }

    @Override
    public void makeNetworkReport(boolean wasInternetAvailable) {

    }

    public AmazonNetworkMonitor.ConnectionState getLastKnownConnectionState() {
        return AmazonNetworkMonitor.getLastKnownConnectionState(context);
    }

    class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Timber.i("Received intent from NetworkMonitor");
            // A string switch compares with equals, so each case must match the filter's action
            // text exactly.
            switch (action) {
                case "com.amazon.tv.networkmonitor.INTERNET_DOWN":
                    notifyListeners(false);
                    break;
                case "com.amazon.tv.networkmonitor.INTERNET_UP":
                    notifyListeners(true);
                    break;
                default:
                    Timber.wtf("Received connection action that's not supported: " + action);
                    break;
            }
        }
    }
}
