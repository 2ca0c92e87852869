package com.amazon.gamehub.leanback.scrolling;

import android.view.View;

import com.amazon.gamehub.leanback.widget.IBorderedView;

/**
 * Scales the selected item of a row up to the scale factor and gives bordered items its selection
 * level. The item counts as selected only as far as its row and the grid holding the row are
 * selected too, and not while that grid is collapsed.
 */
public class ScaleSelectedTransform extends LayoutTransform<LayoutState> {

    private final float mScaleFactor;

    public ScaleSelectedTransform(float scaleFactor) {
        super(new LayoutState(0.0f));
        mScaleFactor = scaleFactor;
    }

    @Override
    public float getVerticalScaleFactor() {
        return mScaleFactor;
    }

    @Override
    public void transformItemView(View v, float distanceToSelected, float unclampedDistanceToSelected,
            int position) {
        float distance = Math.max(distanceToSelected, mLayoutState.getDistanceToSelected());
        float expanded = 1.0f;
        if (mParentLayoutState != null) {
            distance = Math.max(distance, mParentLayoutState.getDistanceToSelected());
            expanded = 1.0f - mParentLayoutState.getCollapsedLevel();
        }
        // E.g. 1.33 at half way gives 1.165.
        final float selectionLevel = (1.0f - distance) * expanded;
        final float scale = 1.0f + (mScaleFactor - 1.0f) * selectionLevel;
        v.setScaleX(scale);
        v.setScaleY(scale);
        if (v instanceof IBorderedView) {
            ((IBorderedView) v).setSelectionLevel(selectionLevel);
        }
    }
}
