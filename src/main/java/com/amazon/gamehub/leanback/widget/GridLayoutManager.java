package com.amazon.gamehub.leanback.widget;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays a BaseGridView's items out in lines along its orientation, numRows items to a line, keeps
 * the selected position and scrolls so that the selected item's alignment point meets the window
 * alignment line, as far as the window alignment's edges allow. The lines laid out reach
 * extraLayoutSpace pixels past both ends of the window.
 */
final class GridLayoutManager extends RecyclerView.LayoutManager {

    static final float ITEM_ALIGN_OFFSET_PERCENT_DISABLED = -1f;

    private final BaseGridView mBaseGridView;
    private final WindowAlignmentFacet.WindowAlignmentDef mWindowAlignment =
            new WindowAlignmentFacet.WindowAlignmentDef();
    private final Rect mDecorInsets = new Rect();

    private int mOrientation = RecyclerView.HORIZONTAL;
    private boolean mCanScrollVertically = true;
    private boolean mCanScrollHorizontally = true;
    private int mNumRows = 1;
    /**
     * The size of a row on the secondary axis: 0 shares the grid between the rows, WRAP_CONTENT
     * takes the largest item.
     */
    private int mRowSizeRequested = 0;
    private int mRowSize;
    private int mVerticalSpacing;
    private int mHorizontalSpacing;
    private int mGravity = Gravity.START | Gravity.TOP;
    private int mExtraLayoutSpace;

    private int mItemAlignmentOffset;
    private float mItemAlignmentOffsetPercent = 50f;
    private boolean mItemAlignmentOffsetWithPadding;

    boolean mFocusOutFront;
    boolean mFocusOutEnd;
    boolean mFocusOutSideStart = true;
    boolean mFocusOutSideEnd = true;

    private int mSelectedPosition = RecyclerView.NO_POSITION;
    /**
     * The selection was set to an item that is not laid out; the next layout places it.
     */
    private boolean mSelectionPending;
    private boolean mSelectionSmooth;
    private boolean mInLayout;

    GridLayoutManager(BaseGridView baseGridView) {
        mBaseGridView = baseGridView;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    public void setCanScrollVertically(boolean canScrollVertically) {
        mCanScrollVertically = canScrollVertically;
    }

    public void setCanScrollHorizontally(boolean canScrollHorizontally) {
        mCanScrollHorizontally = canScrollHorizontally;
    }

    public void setNumRows(int numRows) {
        mNumRows = Math.max(1, numRows);
    }

    /**
     * A height of 0 or less, other than WRAP_CONTENT, shares the grid between the rows.
     */
    public void setRowHeight(int height) {
        mRowSizeRequested = height == ViewGroup.LayoutParams.WRAP_CONTENT ? height : Math.max(0, height);
    }

    void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        requestLayout();
    }

    void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        requestLayout();
    }

    void setGravity(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    void setExtraLayoutSpace(int extraLayoutSpace) {
        mExtraLayoutSpace = extraLayoutSpace;
        requestLayout();
    }

    void setItemAlignmentOffset(int offset) {
        mItemAlignmentOffset = offset;
        requestLayout();
    }

    void setItemAlignmentOffsetPercent(float offsetPercent) {
        mItemAlignmentOffsetPercent = offsetPercent;
        requestLayout();
    }

    void setItemAlignmentOffsetWithPadding(boolean withPadding) {
        mItemAlignmentOffsetWithPadding = withPadding;
        requestLayout();
    }

    WindowAlignmentFacet.WindowAlignmentDef getWindowAlignment() {
        return mWindowAlignment;
    }

    int getSelection() {
        return mSelectedPosition;
    }

    int lineOf(int position) {
        return position / mNumRows;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Unless it is given exactly, the grid's secondary size is its rows' height, when that is
     * set, so it does not depend on the items: e.g. one row of 200 px with 10 px padding gives
     * 220 px.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        final int secondarySpec = isVertical() ? widthSpec : heightSpec;
        if (mRowSizeRequested <= 0 || View.MeasureSpec.getMode(secondarySpec) == View.MeasureSpec.EXACTLY) {
            return;
        }
        int size = mRowSizeRequested * mNumRows + (mNumRows - 1) * secondarySpacing()
                + (isVertical() ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom());
        if (View.MeasureSpec.getMode(secondarySpec) == View.MeasureSpec.AT_MOST) {
            size = Math.min(size, View.MeasureSpec.getSize(secondarySpec));
        }
        setMeasuredDimension(isVertical() ? size : mBaseGridView.getMeasuredWidth(),
                isVertical() ? mBaseGridView.getMeasuredHeight() : size);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == RecyclerView.HORIZONTAL && mCanScrollHorizontally;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == RecyclerView.VERTICAL && mCanScrollVertically;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // A new adapter starts again at its first item.
        mSelectedPosition = RecyclerView.NO_POSITION;
        mSelectionPending = false;
    }

    /**
     * Moves the selection. When the item is laid out it is positioned at once, else at the next
     * layout; a smooth selection scrolls to it, any other jumps.
     */
    void setSelection(int position, boolean smooth) {
        if (position == mSelectedPosition && !mSelectionPending) {
            scrollToSelected(smooth);
            return;
        }
        mSelectedPosition = position;
        if (findViewByPosition(position) != null && !mBaseGridView.isLayoutRequested()) {
            if (!smooth) {
                scrollToSelected(false);
            }
            onSelectionPositioned(smooth);
        } else {
            mSelectionPending = true;
            mSelectionSmooth = smooth;
            requestLayout();
        }
    }

    private void onSelectionPositioned(boolean smooth) {
        final View selected = findViewByPosition(mSelectedPosition);
        if (selected == null) {
            return;
        }
        // Focus follows the selection while the grid holds it.
        if (mBaseGridView.hasFocus() && !selected.hasFocus()) {
            selected.requestFocus();
        }
        if (smooth) {
            scrollToSelected(true);
        }
        mBaseGridView.onChildSelected(selected, mSelectedPosition, lineOf(mSelectedPosition), smooth);
    }

    private void scrollToSelected(boolean smooth) {
        final View selected = findViewByPosition(mSelectedPosition);
        if (selected == null || !canScrollPrimary()) {
            return;
        }
        final int delta = getAlignmentDelta(selected);
        if (delta == 0) {
            return;
        }
        final boolean vertical = isVertical();
        if (!smooth) {
            mBaseGridView.scrollBy(vertical ? 0 : delta, vertical ? delta : 0);
        } else if (mBaseGridView.mScroller != null) {
            mBaseGridView.mScroller.scrollBy(delta);
        } else {
            mBaseGridView.smoothScrollBy(vertical ? 0 : delta, vertical ? delta : 0);
        }
    }

    /**
     * The scroll that brings the item's alignment point to the window alignment line, clamped at
     * the first and last lines when they are laid out and the window alignment asks for it.
     */
    private int getAlignmentDelta(View view) {
        final WindowAlignmentFacet.WindowAlignmentDef alignment = mWindowAlignment;
        alignment.setSize(isVertical() ? getHeight() : getWidth());
        alignment.setPadding(paddingLow(), paddingHigh());
        final View first = findViewByPosition(0);
        if (first != null) {
            alignment.setMinEdge(start(first));
        } else {
            alignment.invalidateScrollMin();
        }
        if (getChildCount() > 0 && lastLine() == lineCount() - 1) {
            alignment.setMaxEdge(lastLineEnd());
        } else {
            alignment.invalidateScrollMax();
        }
        return alignment.getSystemScrollPos(start(view) + getItemAlignment(view), false, false);
    }

    /**
     * E.g. offset 0 at 50 percent is the middle of the item; with padding, offset 0 at 0 percent
     * is the item's padding edge.
     */
    private int getItemAlignment(View view) {
        int alignment = mItemAlignmentOffset;
        if (mItemAlignmentOffsetWithPadding) {
            if (mItemAlignmentOffsetPercent == 0f) {
                alignment += isVertical() ? view.getPaddingTop() : view.getPaddingLeft();
            } else if (mItemAlignmentOffsetPercent == 100f) {
                alignment -= isVertical() ? view.getPaddingBottom() : view.getPaddingRight();
            }
        }
        if (mItemAlignmentOffsetPercent != ITEM_ALIGN_OFFSET_PERCENT_DISABLED) {
            alignment += (int) (primarySize(view) * mItemAlignmentOffsetPercent / 100);
        }
        return alignment;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            mSelectedPosition = RecyclerView.NO_POSITION;
            return;
        }
        if (mSelectedPosition == RecyclerView.NO_POSITION || mSelectedPosition >= count) {
            mSelectedPosition = mSelectedPosition == RecyclerView.NO_POSITION ? 0 : count - 1;
            mSelectionPending = true;
            mSelectionSmooth = false;
        }
        mInLayout = true;
        final boolean hadFocus = mBaseGridView.hasFocus();
        if (mRowSizeRequested > 0) {
            mRowSize = mRowSizeRequested;
        } else if (mRowSizeRequested == 0) {
            final int secondarySize = isVertical()
                    ? getWidth() - getPaddingLeft() - getPaddingRight()
                    : getHeight() - getPaddingTop() - getPaddingBottom();
            mRowSize = Math.max(0, (secondarySize - (mNumRows - 1) * secondarySpacing()) / mNumRows);
        } else {
            mRowSize = 0;
        }

        // The children stay where they are: a smooth selection starts from the first line shown,
        // anything else from the selected line, which a jump puts at the start.
        int anchorLine = lineOf(mSelectedPosition);
        int anchorStart = paddingLow();
        final View selected = findViewByPosition(mSelectedPosition);
        if (mSelectionPending && mSelectionSmooth && getChildCount() > 0) {
            anchorLine = Math.max(0, Math.min(firstLine(), lineCount() - 1));
            anchorStart = start(getChildAt(0));
        } else if (selected != null) {
            anchorStart = start(selected);
        }
        detachAndScrapAttachedViews(recycler);
        layoutLine(recycler, anchorLine, anchorStart, true);
        fill(recycler);
        // A smooth selection may aim past the lines within reach: they are laid out too.
        final int selectedLine = lineOf(mSelectedPosition);
        while (selectedLine < firstLine()) {
            layoutLine(recycler, firstLine() - 1, start(getChildAt(0)) - primarySpacing(), false);
        }
        while (selectedLine > lastLine()) {
            layoutLine(recycler, lastLine() + 1, lastLineEnd() + primarySpacing(), true);
        }
        if (!(mSelectionPending && mSelectionSmooth) && canScrollPrimary()
                && mBaseGridView.getScrollState() != RecyclerView.SCROLL_STATE_SETTLING) {
            scrollBy(getAlignmentDelta(findViewByPosition(mSelectedPosition)), recycler);
        }
        // Focus follows the selection before the focused item this layout drops leaves the window.
        final View selectedView = findViewByPosition(mSelectedPosition);
        if (hadFocus && selectedView != null && !selectedView.hasFocus()) {
            selectedView.requestFocus();
        }
        mInLayout = false;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        if (mSelectionPending && mSelectedPosition != RecyclerView.NO_POSITION) {
            mSelectionPending = false;
            onSelectionPositioned(mSelectionSmooth);
        }
        mBaseGridView.applyLayoutTransform();
    }

    /**
     * A scroll that ends away from the alignment, as after a layout during a smooth scroll, is
     * finished with one more.
     */
    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && !mSelectionPending) {
            scrollToSelected(true);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return isVertical() ? 0 : scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return isVertical() ? scrollBy(dy, recycler) : 0;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        if (isVertical()) {
            offsetChildrenVertical(-delta);
        } else {
            offsetChildrenHorizontal(-delta);
        }
        fill(recycler);
        // The scroll stops where the first or last item meets its alignment.
        final View end = findViewByPosition(delta < 0 ? 0 : getItemCount() - 1);
        if (end != null) {
            final int over = getAlignmentDelta(end);
            final int back = delta < 0 ? Math.min(Math.max(over, 0), -delta) : Math.max(Math.min(over, 0), -delta);
            if (back != 0) {
                if (isVertical()) {
                    offsetChildrenVertical(-back);
                } else {
                    offsetChildrenHorizontal(-back);
                }
                delta += back;
            }
        }
        recycle(recycler);
        if (!mInLayout) {
            mBaseGridView.applyLayoutTransform();
        }
        return delta;
    }

    /**
     * Adds lines at both ends until they reach extraLayoutSpace past the window.
     */
    private void fill(RecyclerView.Recycler recycler) {
        while (lastLine() < lineCount() - 1 && lastLineEnd() < layoutEnd()) {
            layoutLine(recycler, lastLine() + 1, lastLineEnd() + primarySpacing(), true);
        }
        while (firstLine() > 0 && start(getChildAt(0)) > layoutStart()) {
            layoutLine(recycler, firstLine() - 1, start(getChildAt(0)) - primarySpacing(), false);
        }
    }

    /**
     * Recycles the lines wholly past extraLayoutSpace, from both ends inwards up to the selected
     * line, so the lines laid out stay one run and the selected item stays.
     */
    private void recycle(RecyclerView.Recycler recycler) {
        final int selectedLine = lineOf(mSelectedPosition);
        while (firstLine() < lastLine() && firstLine() != selectedLine
                && firstLineEnd() < layoutStart()) {
            final int line = firstLine();
            while (lineOf(getPosition(getChildAt(0))) == line) {
                removeAndRecycleViewAt(0, recycler);
            }
        }
        while (firstLine() < lastLine() && lastLine() != selectedLine
                && start(getChildAt(getChildCount() - 1)) > layoutEnd()) {
            final int line = lastLine();
            while (lineOf(getPosition(getChildAt(getChildCount() - 1))) == line) {
                removeAndRecycleViewAt(getChildCount() - 1, recycler);
            }
        }
    }

    /**
     * Lays one line out from {@code edge}: its start when appended, its end when prepended.
     */
    private void layoutLine(RecyclerView.Recycler recycler, int line, int edge, boolean append) {
        final int first = line * mNumRows;
        final int count = Math.min(first + mNumRows, getItemCount()) - first;
        int size = 0;
        for (int i = 0; i < count; i++) {
            final View view = recycler.getViewForPosition(first + i);
            if (append) {
                addView(view);
            } else {
                addView(view, i);
            }
            measureChild(view);
            size = Math.max(size, primarySize(view));
            if (mRowSizeRequested == ViewGroup.LayoutParams.WRAP_CONTENT) {
                mRowSize = Math.max(mRowSize, secondarySize(view));
            }
        }
        final int start = append ? edge : edge - size;
        final int base = append ? getChildCount() - count : 0;
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(base + i);
            final int secondaryStart = secondaryStart(i, view);
            final int end = start + primarySize(view);
            final int secondaryEnd = secondaryStart + secondarySize(view);
            if (isVertical()) {
                layoutDecoratedWithMargins(view, secondaryStart, start, secondaryEnd, end);
            } else {
                layoutDecoratedWithMargins(view, start, secondaryStart, end, secondaryEnd);
            }
        }
    }

    private void measureChild(View view) {
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        calculateItemDecorationsForChild(view, mDecorInsets);
        final int widthUsed = mDecorInsets.left + mDecorInsets.right + lp.leftMargin + lp.rightMargin;
        final int heightUsed = mDecorInsets.top + mDecorInsets.bottom + lp.topMargin + lp.bottomMargin;
        final int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int secondary = mRowSizeRequested == ViewGroup.LayoutParams.WRAP_CONTENT
                ? unspecified
                : View.MeasureSpec.makeMeasureSpec(mRowSize, View.MeasureSpec.EXACTLY);
        if (isVertical()) {
            view.measure(ViewGroup.getChildMeasureSpec(secondary, widthUsed, lp.width),
                    ViewGroup.getChildMeasureSpec(unspecified, heightUsed, lp.height));
        } else {
            view.measure(ViewGroup.getChildMeasureSpec(unspecified, widthUsed, lp.width),
                    ViewGroup.getChildMeasureSpec(secondary, heightUsed, lp.height));
        }
    }

    /**
     * Places the item in its row by the grid's gravity, e.g. centred or at the row's top.
     */
    private int secondaryStart(int row, View view) {
        final int rowStart = (isVertical() ? getPaddingLeft() : getPaddingTop())
                + row * (mRowSize + secondarySpacing());
        final int free = mRowSize - secondarySize(view);
        final int gravity = mGravity & (isVertical() ? Gravity.HORIZONTAL_GRAVITY_MASK : Gravity.VERTICAL_GRAVITY_MASK);
        if (gravity == Gravity.CENTER_HORIZONTAL || gravity == Gravity.CENTER_VERTICAL) {
            return rowStart + free / 2;
        }
        return gravity == Gravity.RIGHT || gravity == Gravity.BOTTOM ? rowStart + free : rowStart;
    }

    /**
     * Moves the selection one item or line with the D-pad, skipping items that hold nothing
     * focusable. At the ends focus leaves the grid where the grid allows it, else stays.
     */
    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        final View item = findContainingItemView(focused);
        if (item == null) {
            return null;
        }
        final boolean vertical = isVertical();
        final boolean primary;
        final boolean next;
        switch (direction) {
            case View.FOCUS_UP:
                primary = vertical;
                next = false;
                break;
            case View.FOCUS_DOWN:
                primary = vertical;
                next = true;
                break;
            case View.FOCUS_LEFT:
                primary = !vertical;
                next = false;
                break;
            case View.FOCUS_RIGHT:
                primary = !vertical;
                next = true;
                break;
            default:
                return null;
        }
        final int position = getPosition(item);
        final int step = (primary ? mNumRows : 1) * (next ? 1 : -1);
        int target = position + step;
        View targetView;
        while (isInReach(position, target, primary) && (targetView = findViewByPosition(target)) != null
                && !targetView.hasFocusable()) {
            target += step;
        }
        if (!isInReach(position, target, primary)) {
            final boolean focusOut = primary
                    ? (next ? mFocusOutEnd : mFocusOutFront)
                    : (next ? mFocusOutSideEnd : mFocusOutSideStart);
            return focusOut ? null : focused;
        }
        targetView = findViewByPosition(target);
        if (targetView != null) {
            // Focusing it selects it, see onRequestChildFocus.
            return targetView;
        }
        setSelection(target, true);
        return focused;
    }

    /**
     * Focus coming from outside the grid goes to the selected item only.
     */
    @Override
    public boolean onAddFocusables(RecyclerView recyclerView, ArrayList<View> views, int direction, int focusableMode) {
        final View selected = findViewByPosition(mSelectedPosition);
        if (recyclerView.hasFocus() || selected == null) {
            return false;
        }
        final int count = views.size();
        selected.addFocusables(views, direction, focusableMode);
        return views.size() > count;
    }

    private boolean isInReach(int position, int target, boolean primary) {
        return target >= 0 && target < getItemCount() && (primary || lineOf(target) == lineOf(position));
    }

    /**
     * The focused child becomes the selected one; the grid scrolls itself. A focused child that a
     * layout puts back is left alone: the layout moves focus to the selection.
     */
    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        final int position = getPosition(child);
        if (!mInLayout && position != RecyclerView.NO_POSITION && position != mSelectedPosition) {
            setSelection(position, true);
        }
        return true;
    }

    private boolean isVertical() {
        return mOrientation == RecyclerView.VERTICAL;
    }

    private boolean canScrollPrimary() {
        return isVertical() ? canScrollVertically() : canScrollHorizontally();
    }

    private int paddingLow() {
        return isVertical() ? getPaddingTop() : getPaddingLeft();
    }

    private int paddingHigh() {
        return isVertical() ? getPaddingBottom() : getPaddingRight();
    }

    /**
     * The ends of the area that lines are laid out in: extraLayoutSpace past the window's padding.
     */
    private int layoutStart() {
        return paddingLow() - mExtraLayoutSpace;
    }

    private int layoutEnd() {
        return (isVertical() ? getHeight() : getWidth()) - paddingHigh() + mExtraLayoutSpace;
    }

    private int primarySpacing() {
        return isVertical() ? mVerticalSpacing : mHorizontalSpacing;
    }

    private int secondarySpacing() {
        return isVertical() ? mHorizontalSpacing : mVerticalSpacing;
    }

    private int lineCount() {
        return (getItemCount() + mNumRows - 1) / mNumRows;
    }

    private int firstLine() {
        return lineOf(getPosition(getChildAt(0)));
    }

    private int lastLine() {
        return lineOf(getPosition(getChildAt(getChildCount() - 1)));
    }

    private int firstLineEnd() {
        int end = Integer.MIN_VALUE;
        for (int i = 0; i < getChildCount() && lineOf(getPosition(getChildAt(i))) == firstLine(); i++) {
            end = Math.max(end, start(getChildAt(i)) + primarySize(getChildAt(i)));
        }
        return end;
    }

    private int lastLineEnd() {
        int end = Integer.MIN_VALUE;
        for (int i = getChildCount() - 1; i >= 0 && lineOf(getPosition(getChildAt(i))) == lastLine(); i--) {
            end = Math.max(end, start(getChildAt(i)) + primarySize(getChildAt(i)));
        }
        return end;
    }

    /**
     * The item's start on the primary axis, with its decorations and margins.
     */
    private int start(View view) {
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return isVertical() ? getDecoratedTop(view) - lp.topMargin : getDecoratedLeft(view) - lp.leftMargin;
    }

    private int primarySize(View view) {
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return isVertical()
                ? getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
                : getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int secondarySize(View view) {
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return isVertical()
                ? getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
                : getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }
}
