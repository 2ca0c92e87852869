package com.amazon.gamehub.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The layout position of the item a view holder shows, kept on the holder as a facet.
 */
public class ItemLayoutPositionFacet {

    private int mPosition = RecyclerView.NO_POSITION;

    public int getPosition() {
        return mPosition;
    }
}
