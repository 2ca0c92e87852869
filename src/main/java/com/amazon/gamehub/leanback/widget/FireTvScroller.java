package com.amazon.gamehub.leanback.widget;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Smooth scrolling for a grid along one axis. A scroll lasts the distance's time at 25 ms per inch
 * scaled by durationScale, and never less than minScrollDurationMs. A smooth selection more than
 * lookAheadLimit items away jumps to that many items from its target first and animates the rest
 * (see {@link BaseGridView#jumpTo(int, int)}).
 */
public class FireTvScroller {

    private static final float MILLISECONDS_PER_INCH = 25f;

    private final RecyclerView mRecyclerView;
    private final boolean mVertical;
    private final int mLookAheadLimit;
    private final int mMinScrollDurationMs;
    private final float mDurationScale;
    private final float mMillisecondsPerPixel;
    private final Interpolator mInterpolator = new DecelerateInterpolator();

    public FireTvScroller(Context context, RecyclerView recyclerView, boolean vertical, int lookAheadLimit,
            int minScrollDurationMs, float durationScale) {
        mRecyclerView = recyclerView;
        mVertical = vertical;
        mLookAheadLimit = lookAheadLimit;
        mMinScrollDurationMs = minScrollDurationMs;
        mDurationScale = durationScale;
        mMillisecondsPerPixel = MILLISECONDS_PER_INCH / context.getResources().getDisplayMetrics().densityDpi;
    }

    int getLookAheadLimit() {
        return mLookAheadLimit;
    }

    /**
     * E.g. 960 px at 320 dpi and scale 2 gives 150 ms, so a minimum of 400 ms wins.
     */
    int getDuration(int distance) {
        return Math.max(mMinScrollDurationMs, (int) (Math.abs(distance) * mMillisecondsPerPixel * mDurationScale));
    }

    void scrollBy(int distance) {
        mRecyclerView.smoothScrollBy(mVertical ? 0 : distance, mVertical ? distance : 0, mInterpolator,
                getDuration(distance));
    }
}
