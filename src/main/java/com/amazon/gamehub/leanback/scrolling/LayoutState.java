package com.amazon.gamehub.leanback.scrolling;

/**
 * The state a LayoutTransform keeps for its whole layout: how far the layout is from being the
 * selected one, from 0 (selected) to 1 (away).
 */
public class LayoutState {

    private float mDistanceToSelected;

    public LayoutState(float distanceToSelected) {
        mDistanceToSelected = distanceToSelected;
    }

    public float getDistanceToSelected() {
        return mDistanceToSelected;
    }

    public void setDistanceToSelected(float distanceToSelected) {
        mDistanceToSelected = distanceToSelected;
    }
}
