package com.amazon.gamehub.widgets.items;

import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.WidgetViewHolder;

/**
 * Shared base for non-focusable {@link Item}s.
 *
 * <p>Items subclassing this do not need to implement {@link #isFocusable()},
 * {@link #onClick()}, {@link #onFocusChanged(boolean)}, or
 * {@link #getAccessibilityConfiguration()}: they are not focusable, ignore clicks and focus
 * changes, and have no accessibility configuration.</p>
 */
public abstract class ItemNotFocusable<V extends WidgetViewHolder, P> extends Item<V, P> {

    @Override
    public boolean isFocusable() {
        // Items that inherit this are skipped for focus.
        return false;
    }

    @Override
    public void onClick() {
        // no-op
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // no-op
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        // Null means no accessibility configuration, so callers must handle a null result.
        return null;
    }
}
