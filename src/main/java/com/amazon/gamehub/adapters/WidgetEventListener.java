package com.amazon.gamehub.adapters;

import android.view.KeyEvent;

import com.amazon.gamehub.widgets.Widget;

/**
 * Events related to widget view focus / clicks / selection changed.
 */
public interface WidgetEventListener {
    /**
     * An event for the focus state changing on a ViewHolder that's bound to a Widget.
     * @param widgetViewHolder The ViewHolder for the widget. Views under it can gain focus.
     * @param widget The bound widget for the ViewHolder.
     * @param hasFocus True if the ViewHolder now has focus, false if not.
     */
    default void onWidgetFocusChanged(WidgetViewHolder widgetViewHolder, Widget<?,?> widget, boolean hasFocus) {};

    /**
     * An event for the click of a ViewHolder that's bound to a Widget.
     * @param widgetViewHolder The ViewHolder for the widget.
     * @param widget The bound widget for the ViewHolder.
     */
    default void onWidgetClicked(WidgetViewHolder widgetViewHolder, Widget<?,?> widget) {};

    /**
     * An event for the selection changed state on a ViewHolder that's bound to a Widget.
     * @param widgetViewHolder The ViewHolder for the widget.
     * @param widget The bound widget for the ViewHolder.
     * @param isSelected True if the ViewHolder is now selected, false if not.
     */
    default void onWidgetSelectionChanged(WidgetViewHolder widgetViewHolder, Widget<?,?> widget, boolean isSelected) {};

    /**
     * An event for key events sent to a view holder.
     * @param widgetViewHolder The view holder that's receiving the key event.
     * @param widget The widget bound to the view holder receiving the event.
     * @param keyCode The same keycode used for a KeyEvent.KEYCODE.
     * @param keyEvent The corresponding KeyEvent.
     * @return True if the event was handled, false if not.
     */
    default boolean onWidgetKeyEvent(WidgetViewHolder widgetViewHolder,
                                     Widget<?,?> widget,
                                     int keyCode,
                                     KeyEvent keyEvent) {
        // By default the key is reported as unhandled. WidgetAdapter falls back to this when no
        // child listener is set.
        return false;
    }

    /**
     * An event when the current list of widgets in a WidgetAdapter changes.
     */
    default void onWidgetsReplaced() {

    }
}
