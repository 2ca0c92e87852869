/*
 * Classifies key events from a remote or D-pad for navigation code; each check reads the key code
 * and, except for enter, the action, so the event must not be null.
 */
package com.amazon.gamehub.utils;

import android.view.KeyEvent;

public final class KeyEventUtils {
    private KeyEventUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static boolean isBackKeyEvent(KeyEvent event) {
        // Back and menu match on key release, while the D-pad arrows below match on key press.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
    }

    public static boolean isUpKeyEvent(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    public static boolean isRightKeyEvent(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    public static boolean isLeftKeyEvent(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    public static boolean isMenuKeyEvent(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP;
    }

    public static boolean isEnterKeyEvent(KeyEvent event) {
        // The action is not checked, so both the press and the release of these keys return true.
        int key = event.getKeyCode();
        return key == KeyEvent.KEYCODE_DPAD_CENTER || key == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }
}
