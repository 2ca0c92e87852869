/*
 * Holds the mini details currently shown, with no initial value, and whether its video preview is
 * playing, starting at false.
 */
package com.amazon.gamehub.state;

import com.amazon.gamehub.widgets.models.MiniDetails;

public class MiniDetailsState {
    public final GHMutableLiveData<MiniDetails> currentMiniDetails =
            new GHMutableLiveData<>("currentMiniDetails");
    public final GHMutableLiveData<Boolean> isVideoPreviewPlaying =
            new GHMutableLiveData<>("isVideoPreviewPlaying", false);
}
