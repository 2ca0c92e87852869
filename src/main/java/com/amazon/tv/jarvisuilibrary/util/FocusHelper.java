package com.amazon.tv.jarvisuilibrary.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Focus search helpers for views that override {@link View#focusSearch(int)}.
 */
public final class FocusHelper {

    private FocusHelper() {
    }

    /**
     * Returns the view named by the view's nextFocus id for the direction (android:nextFocusLeft,
     * Right, Up, Down, Forward) when it is set and found in the view's window, else defaultResult.
     */
    @Nullable
    public static View focusSearchHonoringOverrides(@NonNull View view, int direction,
            @Nullable View defaultResult) {
        int overrideId;
        switch (direction) {
            case View.FOCUS_LEFT:
                overrideId = view.getNextFocusLeftId();
                break;
            case View.FOCUS_RIGHT:
                overrideId = view.getNextFocusRightId();
                break;
            case View.FOCUS_UP:
                overrideId = view.getNextFocusUpId();
                break;
            case View.FOCUS_DOWN:
                overrideId = view.getNextFocusDownId();
                break;
            case View.FOCUS_FORWARD:
                overrideId = view.getNextFocusForwardId();
                break;
            default:
                overrideId = View.NO_ID;
                break;
        }
        View override = overrideId == View.NO_ID ? null : view.getRootView().findViewById(overrideId);
        return override != null ? override : defaultResult;
    }
}
