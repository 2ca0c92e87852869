/*
 * Base for connectivity checkers: subclasses answer availability queries and push connection
 * changes through notifyListeners to listeners kept in a concurrent map used as a set.
 */
package com.amazon.gamehub.utils.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public abstract class NetworkChecker {

    public abstract boolean isInternetAvailable();

    public abstract boolean wasInternetAvailable();

    public abstract void checkForNormalConnectivity();

    public abstract void makeNetworkReport(boolean wasInternetAvailable);

    // The int value is not used here - the map serves as a concurrent set of listeners
    protected final Map<InternetAvailabilityListener, Integer> internetAvailabilityListeners =
            new ConcurrentHashMap<>();

    public interface InternetAvailabilityListener {

        void onNetworkConnectionStateChanged(boolean isConnected);
    }

    /**
     * Duplicate adds are logged and ignored. Because ConcurrentHashMap rejects null keys, a null
     * listener throws NullPointerException.
     */
    public void addInternetConnectivityListener(InternetAvailabilityListener connectivityListener) {
        if (internetAvailabilityListeners.containsKey(connectivityListener)) {
            Timber.e("addInternetConnectivityListener: Listener already exists, not adding again");
            return;
        }
        // Set value not used here
        internetAvailabilityListeners.put(connectivityListener, 1);
    }

    public void removeInternetConnectivityListener(
            InternetAvailabilityListener connectivityListener) {
        internetAvailabilityListeners.remove(connectivityListener);
    }

    /**
     * The concurrent map lets listeners be added or removed during this loop without
     * ConcurrentModificationException. Order is unspecified, and each listener runs synchronously
     * on the caller's thread.
     */
    protected void notifyListeners(boolean isConnected) {
        for (InternetAvailabilityListener listener : internetAvailabilityListeners.keySet()) {
            listener.onNetworkConnectionStateChanged(isConnected);
        }
    }
}
