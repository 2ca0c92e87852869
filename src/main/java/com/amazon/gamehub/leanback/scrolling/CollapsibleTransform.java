package com.amazon.gamehub.leanback.scrolling;

/**
 * A transform of a grid of rows that may collapse; the collapsed level lives in its GridState.
 */
public class CollapsibleTransform extends LayoutTransform<GridState> {

    public CollapsibleTransform(boolean collapsible, GridState layoutState) {
        super(layoutState);
        layoutState.setCollapsible(collapsible);
    }

    public void setCollapsible(boolean collapsible) {
        mLayoutState.setCollapsible(collapsible);
    }

    /**
     * Each pass adds the rows' catchup up again from the top row.
     */
    @Override
    public void startTransform() {
        mLayoutState.setCumulativeRowCatchup(0.0f);
    }
}
