/*
 * Supplies the system's generic app icon, ignoring the ActivityInfo it is given, and scales it
 * into an iconSize square bitmap through scaleDrawable on the shared canvas.
 */
package com.amazon.firecard.utility.icon;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.VisibleForTesting;
import android.util.DisplayMetrics;

/**
 * Returns a drawable for the default application icon.
 */
class DefaultIconDrawable extends AppIconDrawable {
    private final Context context;
    private final Canvas iconCanvas;

    /**
     * Constructor for the class.
     */
    DefaultIconDrawable(Context context, Canvas iconCanvas) {
        this.context = context;
        this.iconCanvas = iconCanvas;
    }

    @Override
    public Drawable create(ActivityInfo activityInfo, int iconSize) {
        // Each call points iconCanvas at a fresh bitmap, so every returned drawable has its own
        // pixels.
        return scaleDrawable(context, getIconDrawable(), iconSize, iconSize, iconCanvas);
    }

    @VisibleForTesting
    Drawable getIconDrawable() {
        // API 26 and later read the drawable resource, and earlier releases read the mipmap one;
        // both are loaded at extra-extra-extra-high density.
        int iconRes = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                android.R.drawable.sym_def_app_icon :
                android.R.mipmap.sym_def_app_icon;
        return Resources.getSystem().getDrawableForDensity(iconRes, DisplayMetrics.DENSITY_XXXHIGH);
    }
}
