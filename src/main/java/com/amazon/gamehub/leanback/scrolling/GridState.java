package com.amazon.gamehub.leanback.scrolling;

/**
 * The state of a grid of rows: whether it may collapse, how far it is collapsed (0 expanded, 1
 * collapsed) and the catchup its rows add up while they are transformed from the top down.
 */
public class GridState extends LayoutState {

    private boolean mCollapsible;
    private float mCollapsedLevel;
    private float mCumulativeRowCatchup;

    public GridState(float distanceToSelected, float collapsedLevel) {
        super(distanceToSelected);
        mCollapsedLevel = collapsedLevel;
    }

    public boolean isCollapsible() {
        return mCollapsible;
    }

    public void setCollapsible(boolean collapsible) {
        mCollapsible = collapsible;
    }

    public float getCollapsedLevel() {
        return mCollapsedLevel;
    }

    public void setCollapsedLevel(float collapsedLevel) {
        mCollapsedLevel = collapsedLevel;
    }

    public float getCumulativeRowCatchup() {
        return mCumulativeRowCatchup;
    }

    public void setCumulativeRowCatchup(float cumulativeRowCatchup) {
        mCumulativeRowCatchup = cumulativeRowCatchup;
    }
}
