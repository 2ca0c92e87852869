/*
 * Tracks whether parental controls are on, starting true until set.
 */
package com.amazon.gamehub.state;

public class ParentalControlsState {
    public final GHMutableLiveData<Boolean> isParentalControlsEnabled =
            new GHMutableLiveData<>("isParentalControlsEnabled", true);
}
