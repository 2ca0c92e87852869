/*
 * Tracks network connectivity, assumed connected until a value is set.
 */
package com.amazon.gamehub.state;

public class NetworkState {
    public final GHMutableLiveData<Boolean> isNetworkConnected =
            new GHMutableLiveData<>("isNetworkConnected", true);
}
