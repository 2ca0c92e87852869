/*
 * Holds the featured rotator's mode and a video-playing flag. The mode starts at NORMAL, and its
 * validity checker rejects every update once the mode is DISABLED, so DISABLED cannot be left.
 */
package com.amazon.gamehub.state;

/**
 * State for the featured rotator.
 */
public class FeaturedRotatorState {
    public enum FeaturedRotatorMode {
        COLLAPSED,
        NORMAL,
        EXPANDED,
        DISABLED
    }
    public final GHMutableLiveData<FeaturedRotatorMode> featuredRotatorMode =
            new GHMutableLiveData<>("featuredRotatorMode", FeaturedRotatorMode.NORMAL,
                    (currentMode, newMode) -> currentMode != FeaturedRotatorMode.DISABLED);

    public final GHMutableLiveData<Boolean> isFeaturedRotatorVideoPlaying =
            new GHMutableLiveData<>("isFeaturedRotatorVideoPlaying", false);
}
