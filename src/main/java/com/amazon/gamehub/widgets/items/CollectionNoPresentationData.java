package com.amazon.gamehub.widgets.items;

import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.widgets.collections.Collection;

/**
 * A type of Collection that has no presentation data
 */
public abstract class CollectionNoPresentationData<V extends WidgetViewHolder> extends Collection<V, Void> {
}
