/*
 * Base class for widgets that hold a list of inner widgets. It never takes focus and ignores
 * clicks itself. Its unbind() passes the unbind down to the inner widgets, but only when its own
 * view is not attached.
 */
package com.amazon.gamehub.widgets.collections;

import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.widgets.Widget;

import java.util.List;

/**
 * Parent of any widget that needs to show inner widgets
 */
public abstract class Collection<V extends WidgetViewHolder, P> extends Widget<V, P> {
    private List<Widget<? extends WidgetViewHolder, ?>> widgets;

    public void setWidgets(List<Widget<? extends WidgetViewHolder, ?>> widgets) {
        this.widgets = widgets;
    }

    protected List<Widget<? extends WidgetViewHolder, ?>> getWidgets() {
        return widgets;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // no-op
    }

    @Override
    public boolean isFocusable() {
        return false;
    }

    @Override
    public void onClick() {
        // no-op
    }

    /**
     * The attached flag is read before super.unbind() so that it reflects the state before
     * unbinding. Inner widgets are left alone while the view holder is still attached. A null or
     * empty list also skips the loop.
     */
    @Override
    public void unbind() {
        // inner widgets are only unbound once the collection is no longer attached
        boolean isAttachedToWindow = widgetViewHolder != null && widgetViewHolder.isAttachedToRecyclerView();
        super.unbind();
        if (isAttachedToWindow) {
            return;
        }
        if (CollectionUtils.isEmpty(widgets)) {
            return;
        }

        for (Widget<? extends WidgetViewHolder, ?> widget : widgets) {
            widget.unbind();
        }
    }

}
