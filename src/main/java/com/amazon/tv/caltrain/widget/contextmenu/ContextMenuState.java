package com.amazon.tv.caltrain.widget.contextmenu;

/**
 * States of the context menu shown by {@link ContextMenuActivity}.
 */
public enum ContextMenuState {
    NOT_SHOWN,
    SHOWN,
    LOADING,
    SHOWN_AFTER_LOADING
}
