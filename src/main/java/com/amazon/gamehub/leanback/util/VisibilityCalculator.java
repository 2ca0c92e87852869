package com.amazon.gamehub.leanback.util;

import android.graphics.Rect;
import android.view.View;

/**
 * Works out the share of a view's area that is on screen, from 0 to 1.
 */
public class VisibilityCalculator {

    private final Rect mVisibleRect = new Rect();

    public float calculateVisibility(View view) {
        final long area = (long) view.getWidth() * view.getHeight();
        if (area == 0 || !view.isShown() || !view.getGlobalVisibleRect(mVisibleRect)) {
            return 0f;
        }
        return (float) ((long) mVisibleRect.width() * mVisibleRect.height()) / area;
    }
}
