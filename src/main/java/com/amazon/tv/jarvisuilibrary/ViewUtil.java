package com.amazon.tv.jarvisuilibrary;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Utility functions relating to {@link View} elements.
 */
public final class ViewUtil {
    /**
     * Provides rounded corner to the provided {@link View} with fixed
     * {@link R$dimen#image_corner_radius} value.
     *
     * @param context {@link View}'s {@link Context}
     * @param view provided view to rounded corner
     */
    public static void roundViewCorner(Context context, View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Read on every outline request, so the radius follows the current resources
                // rather than the value at setup.
                float radius = context.getResources().
                        getDimension(R.dimen.image_corner_radius);
                // Covers the whole view from its origin; a 200x100 view gets a 200x100 rounded
                // rectangle.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape shadows, not the drawn content.
        view.setClipToOutline(true);
    }
}
