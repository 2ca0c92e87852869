/*
 * Holds the trailer URL, unset at first, and whether the trailer has played, starting false.
 */
package com.amazon.gamehub.state;

public class TrailerState {
    public final GHMutableLiveData<String> trailerUrl = new GHMutableLiveData<>("trailerUrl");
    public final GHMutableLiveData<Boolean> trailerPlayed =
            new GHMutableLiveData<>("trailerPlayed", false);
}
