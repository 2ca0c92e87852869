/*
 * Runs on every global layout of a tracked item view. When the view's on-screen position has
 * moved, it schedules a recomputation of the visible fraction through the view holder's debouncer.
 * If that fraction reaches 0 or 1, or moves by more than the threshold, the new value is stored on
 * the view holder. It is then reported to the listener together with the bound item and its layout
 * position. The view holder is held only weakly, so once the holder is collected, each callback
 * returns early.
 */
package com.amazon.gamehub.leanback.widget;

import android.view.ViewTreeObserver;

import com.amazon.gamehub.leanback.util.VisibilityCalculator;

import java.lang.ref.WeakReference;

/**
 * A listener that listens to layout change and notifies {@link
 * OnItemVisibilityChangedListener#onItemVisibilityChanged}. The listener is kept by
 * {@link VisibilityAwarePresenter.ViewHolder} as a member variable so that it can be removed when
 * the view holder stops tracking visibility.
 */
class VisibilityChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * A change in the visible fraction must exceed one percent to count: 0.50 to 0.505 is ignored
     * unless the new value is exactly 0 or 1.
     */
    private static final float VISIBILITY_THRESHOLD = 0.01f;
    private final WeakReference<VisibilityAwarePresenter.ViewHolder> mViewHolderWeakRef;
    private VisibilityCalculator mVisibilityCalculator;

    VisibilityChangeListener(
            WeakReference<VisibilityAwarePresenter.ViewHolder> viewHolderWeakRef) {
        mViewHolderWeakRef = viewHolderWeakRef;
        mVisibilityCalculator = new VisibilityCalculator();
    }

    @Override
    public void onGlobalLayout() {
        if (mViewHolderWeakRef.get() == null) {
            return;
        }

        int[] viewLocationOnScreen = new int[2];
        mViewHolderWeakRef.get().view.getLocationOnScreen(viewLocationOnScreen);

        // The holder's stored location starts at {MAX_VALUE, MAX_VALUE} and is reset to that on
        // detach, so the first layout after attaching normally passes this check.
        if (mViewHolderWeakRef.get().mViewLocationOnScreen[0] == viewLocationOnScreen[0]
                && mViewHolderWeakRef.get().mViewLocationOnScreen[1] == viewLocationOnScreen[1]) {
            // position on screen has not changed
            return;
        }

        // Stored before debouncing, so later layouts at the same position are skipped while the
        // debounced call is pending.
        mViewHolderWeakRef.get().mViewLocationOnScreen = viewLocationOnScreen;

        //Debounce visibility callbacks
        mViewHolderWeakRef.get().mDebouncer.call(new Runnable()
        {
            @Override
            public void run()
            {
                // Rechecked inside the runnable because the holder or its listener may have been
                // collected during the debounce delay.
                if (mViewHolderWeakRef.get() == null
                        || mViewHolderWeakRef.get().mOnItemVisibilityChangedListenerWeakRef == null
                        || mViewHolderWeakRef.get().mOnItemVisibilityChangedListenerWeakRef.get() == null) {
                    return;
                }
                if (mViewHolderWeakRef.get().mOnItemVisibilityChangedListenerWeakRef.get() != null) {
                    if (hasVisibilityChangedAfterRecalculation()) {
                        // Falls back to -1 when no ItemLayoutPositionFacet is set, the same
                        // position the presenter reports on detach.
                        int position = mViewHolderWeakRef.get().getFacet(ItemLayoutPositionFacet.class) != null
                                ? ((ItemLayoutPositionFacet) mViewHolderWeakRef.get().getFacet(ItemLayoutPositionFacet.class)).getPosition() : -1;
                        mViewHolderWeakRef.get()
                                .mOnItemVisibilityChangedListenerWeakRef
                                .get()
                                .onItemVisibilityChanged(mViewHolderWeakRef.get().mCurrentVisibility, mViewHolderWeakRef.get().mItem, position);
                    }
                }
            }
        });
    }

    /**
     * Reaching exactly 0 or 1 always counts, even below the threshold: 0.995 to 1 is reported, 0.5
     * to 0.505 is not. The stored visibility changes only when a change is reported, so small
     * drifts are measured against the last reported value.
     */
    private boolean hasVisibilityChangedAfterRecalculation() {
        float currentVisibility = mVisibilityCalculator.calculateVisibility(mViewHolderWeakRef.get().view);
        if ((currentVisibility == 0f && mViewHolderWeakRef.get().mCurrentVisibility > 0f)
                || (currentVisibility == 1f && mViewHolderWeakRef.get().mCurrentVisibility < 1f)
                || Math.abs(currentVisibility - mViewHolderWeakRef.get().mCurrentVisibility)
                > VISIBILITY_THRESHOLD) {
            mViewHolderWeakRef.get().mCurrentVisibility = currentVisibility;
            return true;
        }
        return false;
    }
}
