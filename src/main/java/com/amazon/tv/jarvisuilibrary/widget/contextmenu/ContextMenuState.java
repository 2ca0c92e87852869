package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

/**
 * States of a context menu, kept by both {@link ContextMenuManager} and {@link ContextMenuActivity}.
 */
public enum ContextMenuState {
    NOT_SHOWN,
    SHOWN,
    LOADING,
    SHOWN_AFTER_LOADING
}
