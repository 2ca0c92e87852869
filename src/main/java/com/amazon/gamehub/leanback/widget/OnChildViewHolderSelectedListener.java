package com.amazon.gamehub.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by a BaseGridView when its selected child changes. {@code scroll} is true when the
 * selection moved with a smooth scroll (a D-pad move or a smooth selection), false when it came
 * from a layout or a jump.
 */
public abstract class OnChildViewHolderSelectedListener
        extends androidx.leanback.widget.OnChildViewHolderSelectedListener {

    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
            int subposition, boolean scroll) {
        onChildViewHolderSelected(parent, child, position, subposition);
    }
}
