/*
 * Generic base for item widgets; it adds nothing to Widget's type parameters.
 */
package com.amazon.gamehub.widgets.items;

import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.widgets.Widget;

public abstract class Item<V extends WidgetViewHolder, T> extends Widget<V, T> {
}
