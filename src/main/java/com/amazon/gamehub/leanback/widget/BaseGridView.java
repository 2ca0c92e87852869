package com.amazon.gamehub.leanback.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.leanback.widget.BaseGridView.OnKeyInterceptListener;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.gamehub.leanback.R;
import com.amazon.gamehub.leanback.scrolling.LayoutTransform;

/**
 * A RecyclerView laid out by a {@link GridLayoutManager}: one item is selected, focus and the
 * selection move together with the D-pad, and the grid scrolls the selected item to its window
 * alignment. A {@link LayoutTransform} is applied to the children as they lay out, scroll and as
 * the selection moves.
 */
public abstract class BaseGridView extends RecyclerView {

    protected final GridLayoutManager mLayoutManager;
    FireTvScroller mScroller;
    private LayoutTransform<?> mLayoutTransform;
    private OnKeyInterceptListener mOnKeyInterceptListener;
    private OnChildViewHolderSelectedListener mOnChildViewHolderSelectedListener;

    /**
     * The selected line as the transform sees it: it moves to a new selection over the scroll's
     * duration.
     */
    private float mSelectedLine;
    private final ValueAnimator mSelectionAnimator = new ValueAnimator();
    private boolean mHadFocus;
    /**
     * Items of a grid without focus are not selected, so focus entering or leaving the grid
     * transforms them again.
     */
    private final ViewTreeObserver.OnGlobalFocusChangeListener mFocusChangeListener = (oldFocus, newFocus) -> {
        if (hasFocus() != mHadFocus) {
            mHadFocus = hasFocus();
            applyLayoutTransform();
        }
    };

    public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager = new GridLayoutManager(this);
        setLayoutManager(mLayoutManager);
        setChildrenDrawingOrderEnabled(true);
        mSelectionAnimator.setInterpolator(new DecelerateInterpolator());
        mSelectionAnimator.addUpdateListener(animation -> {
            mSelectedLine = (float) animation.getAnimatedValue();
            applyLayoutTransform();
        });
    }

    /**
     * Reads lbBaseGridView: focusOutFront, focusOutEnd (default false), focusOutSideStart,
     * focusOutSideEnd (default true), android:verticalSpacing or verticalMargin,
     * android:horizontalSpacing or horizontalMargin, and android:gravity.
     */
    protected void initBaseGridViewAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lbBaseGridView);
        mLayoutManager.mFocusOutFront = a.getBoolean(R.styleable.lbBaseGridView_focusOutFront, false);
        mLayoutManager.mFocusOutEnd = a.getBoolean(R.styleable.lbBaseGridView_focusOutEnd, false);
        mLayoutManager.mFocusOutSideStart = a.getBoolean(R.styleable.lbBaseGridView_focusOutSideStart, true);
        mLayoutManager.mFocusOutSideEnd = a.getBoolean(R.styleable.lbBaseGridView_focusOutSideEnd, true);
        mLayoutManager.setVerticalSpacing(a.getDimensionPixelSize(R.styleable.lbBaseGridView_android_verticalSpacing,
                a.getDimensionPixelSize(R.styleable.lbBaseGridView_verticalMargin, 0)));
        mLayoutManager.setHorizontalSpacing(a.getDimensionPixelSize(R.styleable.lbBaseGridView_android_horizontalSpacing,
                a.getDimensionPixelSize(R.styleable.lbBaseGridView_horizontalMargin, 0)));
        if (a.hasValue(R.styleable.lbBaseGridView_android_gravity)) {
            mLayoutManager.setGravity(a.getInt(R.styleable.lbBaseGridView_android_gravity, 0));
        }
        a.recycle();
    }

    public int getSelectedPosition() {
        return mLayoutManager.getSelection();
    }

    /**
     * Selects the item and jumps to it.
     */
    public void setSelectedPosition(int position) {
        mLayoutManager.setSelection(position, false);
    }

    /**
     * Selects the item and scrolls to it; with a scroller, a target further than its look-ahead
     * limit is reached by {@link #jumpTo(int, int)}.
     */
    public void setSelectedPositionSmooth(int position) {
        jumpTo(position, mScroller == null ? Integer.MAX_VALUE : mScroller.getLookAheadLimit());
    }

    /**
     * Selects the item, animating at most the last {@code maxScrollAnimationCount} items of the
     * way: e.g. from 10 to 0 with 3 it jumps to 3, then scrolls to 0.
     */
    public void jumpTo(int position, int maxScrollAnimationCount) {
        final int selected = getSelectedPosition();
        if (selected != NO_POSITION && Math.abs(position - selected) > maxScrollAnimationCount) {
            mLayoutManager.setSelection(
                    position + (selected > position ? maxScrollAnimationCount : -maxScrollAnimationCount), false);
            post(() -> mLayoutManager.setSelection(position, true));
        } else {
            mLayoutManager.setSelection(position, true);
        }
    }

    public void setScroller(FireTvScroller scroller) {
        mScroller = scroller;
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        mLayoutManager.setExtraLayoutSpace(extraLayoutSpace);
    }

    public void setVerticalMargin(int margin) {
        mLayoutManager.setVerticalSpacing(margin);
    }

    void setGravity(int gravity) {
        mLayoutManager.setGravity(gravity);
    }

    /**
     * The selected item's alignment point: offset pixels from its top (left), plus the percent of
     * its size unless that is -1.
     */
    public void setItemAlignmentOffset(int offset) {
        mLayoutManager.setItemAlignmentOffset(offset);
    }

    public void setItemAlignmentOffsetPercent(float offsetPercent) {
        mLayoutManager.setItemAlignmentOffsetPercent(offsetPercent);
    }

    public void setItemAlignmentOffsetWithPadding(boolean withPadding) {
        mLayoutManager.setItemAlignmentOffsetWithPadding(withPadding);
    }

    /**
     * One of WindowAlignmentFacet's WINDOW_ALIGN_ values: the edges at which the scroll stops
     * instead of aligning the selected item.
     */
    public void setWindowAlignment(int windowAlignment) {
        mLayoutManager.getWindowAlignment().setWindowAlignment(windowAlignment);
        requestLayout();
    }

    public void setWindowAlignmentOffset(int offset) {
        mLayoutManager.getWindowAlignment().setWindowAlignmentOffset(offset);
        requestLayout();
    }

    public void setWindowAlignmentOffsetPercent(float offsetPercent) {
        mLayoutManager.getWindowAlignment().setWindowAlignmentOffsetPercent(offsetPercent);
        requestLayout();
    }

    public void setOnKeyInterceptListener(OnKeyInterceptListener listener) {
        mOnKeyInterceptListener = listener;
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mOnChildViewHolderSelectedListener = listener;
    }

    public LayoutTransform<?> getLayoutTransform() {
        return mLayoutTransform;
    }

    public void setLayoutTransform(LayoutTransform<?> layoutTransform) {
        if (mLayoutTransform != null) {
            mLayoutTransform.setListener(null);
        }
        mLayoutTransform = layoutTransform;
        if (layoutTransform != null) {
            layoutTransform.setListener(this::applyLayoutTransform);
            applyLayoutTransform();
        }
    }

    /**
     * Gives each child, in adapter order, its distance to the selected line.
     */
    void applyLayoutTransform() {
        if (mLayoutTransform == null) {
            return;
        }
        final boolean hasFocus = hasFocus();
        mLayoutTransform.startTransform();
        for (int i = 0; i < mLayoutManager.getChildCount(); i++) {
            final View child = mLayoutManager.getChildAt(i);
            final int position = mLayoutManager.getPosition(child);
            final float unclampedDistance = mSelectedLine - mLayoutManager.lineOf(position);
            final float distance = hasFocus ? Math.min(Math.abs(unclampedDistance), 1.0f) : 1.0f;
            mLayoutTransform.transformItemView(child, distance, unclampedDistance, position);
        }
    }

    /**
     * Called by the layout manager once the selected item is laid out.
     */
    void onChildSelected(View child, int position, int line, boolean smooth) {
        mSelectionAnimator.cancel();
        if (smooth && mScroller != null) {
            mSelectionAnimator.setFloatValues(mSelectedLine, line);
            mSelectionAnimator.setDuration(mScroller.getDuration(0));
            mSelectionAnimator.start();
        } else {
            mSelectedLine = line;
            applyLayoutTransform();
        }
        if (mOnChildViewHolderSelectedListener != null) {
            mOnChildViewHolderSelectedListener.onChildViewHolderSelected(this, getChildViewHolder(child), position, 0,
                    smooth);
        }
    }

    /**
     * True when the view sits below this grid at any depth.
     */
    protected boolean isAncestor(View view) {
        return view != null && view.getParent() instanceof View
                && (view.getParent() == this || isAncestor((View) view.getParent()));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mOnKeyInterceptListener != null && mOnKeyInterceptListener.onInterceptKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Focus entering the grid goes to the selected item.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        final View selected = mLayoutManager.findViewByPosition(getSelectedPosition());
        if (selected != null && selected.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * The selected item is drawn last, over its neighbours.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        final View selected = mLayoutManager.findViewByPosition(getSelectedPosition());
        final int selectedIndex = selected == null ? -1 : indexOfChild(selected);
        if (selectedIndex < 0 || i < selectedIndex) {
            return i;
        }
        return i == childCount - 1 ? selectedIndex : i + 1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(mFocusChangeListener);
        mSelectionAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
