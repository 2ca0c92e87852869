package com.amazon.gamehub.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.gamehub.leanback.scrolling.ScaleSelectedTransform;

import lombok.Builder;
import lombok.Getter;

/**
 * A subclass of {@link BaseGridView} that is horizontally oriented, styled by
 * {@link #styleAsRow} as a row of items for the TV.
 */
public class HorizontalGridView extends BaseGridView {

    private static final int LOOK_AHEAD_LIMIT = 2;

    private int mItemHeight;

    /**
     * itemHeight is the height of the row's items; the selected one is scaled by
     * itemHeightScaleFactor.
     */
    @Builder
    @Getter
    public static class HorizontalGridViewProperties {
        private final float itemHeight;
        private final float scrollDurationScale;
        private final int scrollDurationMs;
        private final float itemHeightScaleFactor;
    }

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        initBaseGridViewAttributes(context, attrs);
    }

    /**
     * The row is itemHeight high; its selected item stays at the row's start while the row scrolls
     * under it, and is scaled up.
     *
     * @param alignParentTop whether the items sit at the top of the row, else in its middle
     */
    public void styleAsRow(boolean alignParentTop, HorizontalGridViewProperties properties) {
        mItemHeight = (int) properties.getItemHeight();
        mLayoutManager.setRowHeight(mItemHeight);
        setGravity(alignParentTop ? Gravity.TOP : Gravity.CENTER_VERTICAL);
        setItemAlignmentOffset(0);
        setItemAlignmentOffsetPercent(0);
        // The selected item's start lines up with the row's start padding.
        setWindowAlignmentOffset(getPaddingLeft());
        setWindowAlignmentOffsetPercent(0);
        setWindowAlignment(WindowAlignmentFacet.WINDOW_ALIGN_LOW_EDGE);
        setLayoutTransform(new ScaleSelectedTransform(properties.getItemHeightScaleFactor()));
        // As for VerticalGridView.styleAs2DList: 400 ms unless given, and a negative scale gives 2.
        setScroller(new FireTvScroller(getContext(), this, false, LOOK_AHEAD_LIMIT,
                properties.getScrollDurationMs() <= 0 ? 400 : properties.getScrollDurationMs(),
                properties.getScrollDurationScale() < 0 ? 2.0f : properties.getScrollDurationScale()));
    }

    /**
     * The height given to styleAsRow, before any scale.
     */
    public int getItemHeight() {
        return mItemHeight;
    }
}
