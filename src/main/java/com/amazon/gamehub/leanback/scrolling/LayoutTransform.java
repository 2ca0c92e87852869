package com.amazon.gamehub.leanback.scrolling;

import android.view.View;

/**
 * Changes the look of a grid's items by their distance to the selected item. The grid calls
 * {@link #transformItemView} for each laid out child, in adapter order, after every layout, scroll
 * and selection step, and again whenever {@link #notifyListener()} is called.
 *
 * @param <S> the state of the whole layout
 */
public class LayoutTransform<S extends LayoutState> {

    /**
     * Sent by a vertical grid when focus enters or leaves it: the grid becomes the selected layout
     * (distance 0) or stops being it (distance 1).
     */
    public static final String VERTICAL_GRIDVIEW_ENTER_EVENT = "VerticalGridViewEnter";
    public static final String VERTICAL_GRIDVIEW_LEAVE_EVENT = "VerticalGridViewLeave";

    protected S mLayoutState;
    /**
     * The state of the grid that holds this transform's grid as one of its rows, or null.
     */
    protected GridState mParentLayoutState;
    private Runnable mListener;

    public LayoutTransform(S layoutState) {
        mLayoutState = layoutState;
    }

    public S getLayoutState() {
        return mLayoutState;
    }

    public void setLayoutState(S layoutState) {
        mLayoutState = layoutState;
        notifyListener();
    }

    public void setParentLayoutState(GridState parentLayoutState) {
        mParentLayoutState = parentLayoutState;
        notifyListener();
    }

    /**
     * Set by the grid that applies this transform; it transforms its children again when run.
     */
    public void setListener(Runnable listener) {
        mListener = listener;
    }

    public void notifyListener() {
        if (mListener != null) {
            mListener.run();
        }
    }

    /**
     * The scale this transform gives the selected item on the vertical axis; 1 when it scales
     * nothing.
     */
    public float getVerticalScaleFactor() {
        return 1.0f;
    }

    /**
     * Called before the grid transforms its children.
     */
    public void startTransform() {
    }

    /**
     * @param distanceToSelected          0 for the selected item of a grid that holds focus, up to
     *                                    1 for items one step or more away or when the grid does
     *                                    not hold focus
     * @param unclampedDistanceToSelected selected line minus the item's line, fractional while the
     *                                    selection moves: positive before the selection, negative
     *                                    after it
     */
    public void transformItemView(View v, float distanceToSelected, float unclampedDistanceToSelected,
            int position) {
    }

    public void handleEvent(String event) {
        if (VERTICAL_GRIDVIEW_ENTER_EVENT.equals(event) || VERTICAL_GRIDVIEW_LEAVE_EVENT.equals(event)) {
            mLayoutState.setDistanceToSelected(VERTICAL_GRIDVIEW_ENTER_EVENT.equals(event) ? 0.0f : 1.0f);
            notifyListener();
        }
    }
}
