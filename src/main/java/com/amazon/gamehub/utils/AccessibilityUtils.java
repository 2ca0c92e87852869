package com.amazon.gamehub.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Accessibility related utility methods.
 */
public final class AccessibilityUtils {
    
    /** private default ctor - Classes that only contain static methods should not be instantiable. */
    @SuppressWarnings("PMD.UncommentedEmptyConstructor") // Default ctor is left only for documentation purposes.
    private AccessibilityUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Returns whether accessibility (i.e. talkback) is enabled.
     *
     * @param context context
     * @return boolean
     */
    public static boolean isAccessibilityEnabled(@NonNull Context context) {
        AccessibilityManager service = (AccessibilityManager)
                context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // getSystemService may return null; a missing manager counts as accessibility disabled.
        return service != null
                && service.isEnabled();
    }

    /**
     * Sends an accessibility event to talk back.
     *
     * @param view view event source
     * @param event accessibility event
     * @return true if successfully dispatched, false otherwise
     */
    public static boolean sendAccessibilityEvent(@NonNull View view,
                                                 @Nullable AccessibilityEvent event) {
        ViewParent parent = view.getParent();
        // A view with no parent is not attached, so nothing is sent and false is returned;
        // otherwise the parent decides whether to forward the event.
        return parent != null && parent.requestSendAccessibilityEvent(view, event);
    }
}
