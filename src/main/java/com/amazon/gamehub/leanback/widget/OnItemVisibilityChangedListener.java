package com.amazon.gamehub.leanback.widget;

/**
 * Told when the visible share of an item's view changes, from 0 to 1.
 */
public interface OnItemVisibilityChangedListener {
    void onItemVisibilityChanged(float visibility, Object item, int position);
}
