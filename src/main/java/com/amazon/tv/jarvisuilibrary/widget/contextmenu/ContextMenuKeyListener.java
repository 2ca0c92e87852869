package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

/**
 * Handles the Key Event for Context menu.
 */
public abstract class ContextMenuKeyListener implements View.OnKeyListener {
    private static final String TAG = ContextMenuKeyListener.class.getSimpleName();

    /**
     * Configures key listener for Context Menu events.
     * Example: To show/dismiss Context menu.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Launch Context Menu if the user pressed the menu button.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // Acts only on the release of the first press. Key-down events and auto-repeat events
            // fall through unconsumed, so holding the button never opens the menu more than once.
            if (event.getAction() == KeyEvent.ACTION_UP
                    && event.getRepeatCount() == 0) {
                return onMenuButtonUp(view.getContext());
            }
        }
        // Keys other than the menu key are never consumed here.
        return false;
    }

    /**
     * Menu Event triggered when user releases the menu button.
     *
     * @param context context from the activity view.
     * @return true if the event has been handled by the implementation and
     * the event should be consumed, false otherwise.
     */
    protected abstract boolean onMenuButtonUp(@NonNull Context context);

}
