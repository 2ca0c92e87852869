/*
 * Exposes a list row's header view and its horizontal grid view.
 */
package com.amazon.gamehub.adapters;

import android.view.View;

import com.amazon.gamehub.leanback.widget.HorizontalGridView;

public interface ListRowViewHolder {
    View getHeader();
    HorizontalGridView getHorizontalGridView();
}
