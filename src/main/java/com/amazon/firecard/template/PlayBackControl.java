package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The playback control of a {@link PlayBackItem}. It holds no state of its own, so all controls
 * are equal.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class PlayBackControl {

    @Override
    public boolean equals(final Object o) {
        return o instanceof PlayBackControl;
    }

    @Override
    public int hashCode() {
        return PlayBackControl.class.hashCode();
    }
}
