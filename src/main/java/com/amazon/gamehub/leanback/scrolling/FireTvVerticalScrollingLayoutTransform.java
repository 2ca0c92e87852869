package com.amazon.gamehub.leanback.scrolling;

import com.amazon.gamehub.leanback.widget.VerticalGridView;

/**
 * The transform a VerticalGridView styled as a 2D list starts with: its rows collapse and expand
 * at once on the grid's collapse and expand events.
 */
public class FireTvVerticalScrollingLayoutTransform extends CollapsibleTransform {

    public static final String VERTICAL_GRIDVIEW_EXPAND_EVENT = "VerticalGridViewExpand";
    public static final String VERTICAL_GRIDVIEW_COLLAPSE_EVENT = "VerticalGridViewCollapse";

    public FireTvVerticalScrollingLayoutTransform(VerticalGridView verticalGridView, boolean collapsible,
            boolean collapsed) {
        super(collapsible, new GridState(1.0f, collapsed ? 1.0f : 0.0f));
    }

    @Override
    public void handleEvent(String event) {
        super.handleEvent(event);
        final boolean expand = VERTICAL_GRIDVIEW_EXPAND_EVENT.equals(event);
        if (mLayoutState.isCollapsible() && (expand || VERTICAL_GRIDVIEW_COLLAPSE_EVENT.equals(event))) {
            mLayoutState.setCollapsedLevel(expand ? 0.0f : 1.0f);
            notifyListener();
        }
    }
}
