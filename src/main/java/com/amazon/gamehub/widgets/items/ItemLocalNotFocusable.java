package com.amazon.gamehub.widgets.items;

import com.amazon.gamehub.adapters.WidgetViewHolder;

/**
 * Items that don't have any presentation data and are just pure layout
 */
public abstract class ItemLocalNotFocusable<V extends WidgetViewHolder>
        extends ItemNotFocusable<V, Void> {
}
