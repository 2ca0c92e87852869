/*
 * Computes the scroll position that puts a chosen center coordinate at an alignment point inside a
 * window, and clamps it against the content edges when they are known. A facet holds an array of
 * definitions and starts with one default definition; isMultiAlignment is true when it holds more
 * than one. Each definition keeps the window size, padding, offset and percent, edge positions, a
 * stored scroll center and a flow direction, and getSystemScrollPos combines all of these. Callers
 * set the size, padding, edges and center before asking for a position, and reset returns both
 * edges to their unknown sentinels.
 */
package com.amazon.gamehub.leanback.widget;

public class WindowAlignmentFacet {

    public static final int WINDOW_ALIGN_LOW_EDGE = 1;

    public static final int WINDOW_ALIGN_HIGH_EDGE = 2;

    /**
     * Bit flags that combine with OR, so both edges equals 3; getSystemScrollPos tests each bit on
     * its own.
     */
    public static final int WINDOW_ALIGN_BOTH_EDGE =
            WINDOW_ALIGN_LOW_EDGE | WINDOW_ALIGN_HIGH_EDGE;

    private WindowAlignmentDef[] mAlignmentDefs;

    /**
     * A percent of -1 turns off the percentage term in getSystemScrollPos; apart from that value,
     * the setter accepts only 0 to 100.
     */
    public static final float WINDOW_ALIGN_OFFSET_PERCENT_DISABLED = -1f;

    public WindowAlignmentFacet() {
        mAlignmentDefs = new WindowAlignmentDef[] {new WindowAlignmentDef()};
    }

    public WindowAlignmentFacet(WindowAlignmentDef[] alignmentDefs) {
        mAlignmentDefs = alignmentDefs;
    }

    public boolean isMultiAlignment() {
        return mAlignmentDefs.length > 1;
    }

    public void setAlignmentDefs(WindowAlignmentDef[] alignmentDefs) {
        // Null or empty input is rejected, so a facet set through this method holds at least one
        // definition.
        if (alignmentDefs == null || alignmentDefs.length < 1) {
            throw new IllegalArgumentException();
        }
        mAlignmentDefs = alignmentDefs;
    }

    public WindowAlignmentDef[] getAlignmentDefs() {
        return mAlignmentDefs;
    }

    public static class WindowAlignmentDef {

        private int mWindowAlignment = WINDOW_ALIGN_BOTH_EDGE;

        private int mWindowAlignmentOffset = 0;

        /**
         * The default of 50 adds half the window size to the alignment point, which centers it.
         */
        private float mWindowAlignmentOffsetPercent = 50;

        /**
         * Stored as a float, but getScrollCenter and the one-center overload truncate it to int.
         */
        private float mScrollCenter;

        private int mMinEdge;

        private int mMaxEdge;

        private int mMinScroll;

        private int mMaxScroll;

        private int mPaddingLow;

        private int mPaddingHigh;

        private int mSize;

        private boolean mReversedFlow;

        public WindowAlignmentDef() {
            reset();
        }

        public final int getWindowAlignment() {
            return mWindowAlignment;
        }

        public final void setWindowAlignment(int windowAlignment) {
            mWindowAlignment = windowAlignment;
        }

        public final int getWindowAlignmentOffset() {
            return mWindowAlignmentOffset;
        }

        public final void setWindowAlignmentOffset(int offset) {
            mWindowAlignmentOffset = offset;
        }

        public final void setWindowAlignmentOffsetPercent(float offsetPercent) {
            if ((offsetPercent < 0 || offsetPercent > 100)
                && offsetPercent != WINDOW_ALIGN_OFFSET_PERCENT_DISABLED) {
                throw new IllegalArgumentException();
            }
            mWindowAlignmentOffsetPercent = offsetPercent;
        }

        public final float getWindowAlignmentOffsetPercent() {
            return mWindowAlignmentOffsetPercent;
        }

        public final int getScrollCenter() {
            return (int) mScrollCenter;
        }

        public final void setMinEdge(int minEdge) {
            mMinEdge = minEdge;
        }

        public final int getMinEdge() {
            return mMinEdge;
        }

        public final void setMinScroll(int minScroll) {
            mMinScroll = minScroll;
        }

        public final int getMinScroll() {
            return mMinScroll;
        }

        public final void invalidateScrollMin() {
            // The extreme sentinel values are what isMinUnknown and isMaxUnknown check, and
            // getSystemScrollPos skips clamping on an unknown side.
            mMinEdge = Integer.MIN_VALUE;
            mMinScroll = Integer.MIN_VALUE;
        }

        public final void setMaxEdge(int maxEdge) {
            mMaxEdge = maxEdge;
        }

        public final int getMaxEdge() {
            return mMaxEdge;
        }

        public final void setMaxScroll(int maxScroll) {
            mMaxScroll = maxScroll;
        }

        public final int getMaxScroll() {
            return mMaxScroll;
        }

        public final void invalidateScrollMax() {
            mMaxEdge = Integer.MAX_VALUE;
            mMaxScroll = Integer.MAX_VALUE;
        }

        public final float updateScrollCenter(float position) {
            // Stores the new center and returns it, so a caller can assign and use it in one
            // expression.
            return mScrollCenter = position;
        }

        protected void reset() {
            // This value equals Integer.MIN_VALUE + 1. Only the center and the edges are reset;
            // offset, percent, padding, size and flow direction keep their values.
            mScrollCenter = -(((long)1 << 31)-1);
            mMinEdge = Integer.MIN_VALUE;
            mMaxEdge = Integer.MAX_VALUE;
        }

        public final boolean isMinUnknown() {
            return mMinEdge == Integer.MIN_VALUE;
        }

        public final boolean isMaxUnknown() {
            return mMaxEdge == Integer.MAX_VALUE;
        }

        public final void setSize(int size) {
            mSize = size;
        }

        public final int getSize() {
            return mSize;
        }

        public final void setPadding(int low, int high) {
            mPaddingLow = low;
            mPaddingHigh = high;
        }

        public final int getPaddingLow() {
            return mPaddingLow;
        }

        public final int getPaddingHigh() {
            return mPaddingHigh;
        }

        public final int getClientSize() {
            // Window size less both paddings, for example 1000 - 50 - 50 = 900.
            return mSize - mPaddingLow - mPaddingHigh;
        }

        public final int getSystemScrollPos(
                boolean alwaysAlignToMin, boolean alwaysAlignToMax) {
            return getSystemScrollPos((int) mScrollCenter,
                    alwaysAlignToMin, alwaysAlignToMax);
        }

        public final int getSystemScrollPos(int scrollCenter,
                boolean alwaysAlignToMin, boolean alwaysAlignToMax) {
            // In forward flow a non-negative offset counts from the low end and a negative offset
            // counts from the far end. For example, with size 1000, padding low 50, offset 0 and
            // percent 50, align = 0 - 50 + 500 = 450. Reversed flow mirrors this by subtracting
            // from size.
            int align;
            if (!mReversedFlow) {
                if (mWindowAlignmentOffset >= 0) {
                    align = mWindowAlignmentOffset - mPaddingLow;
                } else {
                    align = mSize + mWindowAlignmentOffset - mPaddingLow;
                }
                if (mWindowAlignmentOffsetPercent != WINDOW_ALIGN_OFFSET_PERCENT_DISABLED) {
                    align += (int) (mSize * mWindowAlignmentOffsetPercent / 100);
                }
            } else {
                if (mWindowAlignmentOffset >= 0) {
                    align = mSize - mWindowAlignmentOffset - mPaddingLow;
                } else {
                    align = -mWindowAlignmentOffset - mPaddingLow;
                }
                if (mWindowAlignmentOffsetPercent != WINDOW_ALIGN_OFFSET_PERCENT_DISABLED) {
                    align -= (int) (mSize * mWindowAlignmentOffsetPercent / 100);
                }
            }
            // low is the distance from the client start to the alignment point, and high is the
            // rest of the client area. With a client size of 900 and low 450, high is 450.
            int low = align;
            int clientSize = getClientSize();
            int high = clientSize - low;
            boolean isMinUnknown = isMinUnknown();
            boolean isMaxUnknown = isMaxUnknown();
            if (!isMinUnknown && !isMaxUnknown
                    && (mWindowAlignment & WINDOW_ALIGN_BOTH_EDGE) == WINDOW_ALIGN_BOTH_EDGE) {
                // When both edges are known, both flags are set and the content fits, the content
                // is pinned to the min edge (max in reversed flow) whatever the center is. For
                // example, min 0, max 600 and client 900 give 0 - 50 = -50.
                if (mMaxEdge - mMinEdge <= clientSize) {
                    return mReversedFlow ? mMaxEdge - mPaddingLow - clientSize
                            : mMinEdge - mPaddingLow;
                }
            }
            // In reversed flow the high-edge flag controls clamping at the min edge, and the max
            // check below swaps its flags the same way.
            if (!isMinUnknown && (mReversedFlow
                    ? (mWindowAlignment & WINDOW_ALIGN_HIGH_EDGE) != 0
                    : (mWindowAlignment & WINDOW_ALIGN_LOW_EDGE) != 0)) {
                // The view snaps to the min edge when the center lies within low of it. For
                // example, center 300, min 0 and low 450 give -50.
                if (alwaysAlignToMin || scrollCenter - mMinEdge <= low) {
                    return mMinEdge - mPaddingLow;
                }
            }
            if (!isMaxUnknown && (mReversedFlow
                    ? (mWindowAlignment & WINDOW_ALIGN_LOW_EDGE) != 0
                    : (mWindowAlignment & WINDOW_ALIGN_HIGH_EDGE) != 0)) {
                // Same idea at the max edge. For example, max 5000, center 4800 and high 450 give
                // 5000 - 50 - 900 = 4050.
                if (alwaysAlignToMax || mMaxEdge - scrollCenter <= high) {
                    return mMaxEdge - mPaddingLow - clientSize;
                }
            }
            // With no clamp, the center sits at the alignment point. For example, center 2000
            // gives 2000 - 450 - 50 = 1500.
            return scrollCenter - low - mPaddingLow;
        }

        public final void setReversedFlow(boolean reversedFlow) {
            mReversedFlow = reversedFlow;
        }

        public String toString() {
            return "center: " + mScrollCenter + " min:" + mMinEdge + " max:" + mMaxEdge;
        }

    };
}
