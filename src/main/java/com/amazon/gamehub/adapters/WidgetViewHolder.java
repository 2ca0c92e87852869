/*
 * Base holder that records whether WidgetAdapter created it and which widget it is bound to. The
 * bound widget is held weakly.
 */
package com.amazon.gamehub.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.gamehub.widgets.Widget;

import java.lang.ref.WeakReference;

/**
 * ViewHolder class for all {@link Widget} View bindings.
 */
public abstract class WidgetViewHolder extends RecyclerView.ViewHolder {

    private boolean isAttachedToRecyclerView;
    /**
     * The weak reference means the holder never keeps its widget alive. As a result,
     * getBoundWidget returns null before any bind or after the widget is collected, and
     * WidgetAdapter checks for null first.
     */
    private WeakReference<Widget<?,?>> boundWidget;

    public WidgetViewHolder(View view) {
        super(view);
        this.isAttachedToRecyclerView = false;
        this.boundWidget = new WeakReference<>(null);
    }

    public void setAttachedToRecyclerView(boolean attachedToRecyclerView) {
        this.isAttachedToRecyclerView = attachedToRecyclerView;
    }

    public boolean isAttachedToRecyclerView() {
        return isAttachedToRecyclerView;
    }

    public void setBoundWidget(Widget<?, ?> widget) {
        this.boundWidget = new WeakReference<>(widget);
    }

    public Widget<?,?> getBoundWidget() {
        return boundWidget.get();
    }
}
