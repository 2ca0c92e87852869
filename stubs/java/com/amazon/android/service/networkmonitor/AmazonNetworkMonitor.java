/*
 * Stand-in for the device OS's network monitor service, which can't be had off the device: it
 * answers from the platform's ConnectivityManager and, asked to check, announces the state with
 * the monitor's INTERNET_UP / INTERNET_DOWN broadcasts.
 */
package com.amazon.android.service.networkmonitor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class AmazonNetworkMonitor {
    public enum ConnectionState {
        CONNECTED,
        DISCONNECTED
    }

    public enum NagBehavior {
        NORMAL
    }

    private AmazonNetworkMonitor() {
    }

    @SuppressWarnings("deprecation")
    public static ConnectionState getLastKnownConnectionState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    public static void checkConnectivity(Context context, NagBehavior nagBehavior) {
        boolean up = getLastKnownConnectionState(context) == ConnectionState.CONNECTED;
        context.sendBroadcast(new Intent(up ? "com.amazon.tv.networkmonitor.INTERNET_UP"
                : "com.amazon.tv.networkmonitor.INTERNET_DOWN"));
    }
}
