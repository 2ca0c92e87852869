package com.amazon.gamehub.leanback.scrolling;

/**
 * Whether items that are only partly inside the layout are shown while it is not collapsed.
 */
public interface IPartialItemVisibility {
    void setShowPartiallyVisibleItems(boolean showPartiallyVisibleItems);

    boolean showPartiallyVisibleItems();
}
