/*
 * Asks PackageManager for the package-level icon of the activity's app by name and scales it into
 * an iconSize square through scaleDrawable on the shared canvas.
 */
package com.amazon.firecard.utility.icon;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Returns a drawable for the extracted application icon through {@link PackageManager}.
 */
class PmApplicationIconDrawable extends AppIconDrawable {
    private final Context context;
    private final Canvas iconCanvas;

    /**
     * Constructor for the class.
     */
    PmApplicationIconDrawable(Context context, Canvas iconCanvas) {
        this.context = context;
        this.iconCanvas = iconCanvas;
    }

    @Override
    public Drawable create(ActivityInfo activityInfo, int iconSize) throws Exception {
        PackageManager packageManager = context.getPackageManager();
        // Any activity-specific icon is ignored here. A package that is not installed raises
        // NameNotFoundException, which create passes on.
        Drawable applicationIcon = packageManager.getApplicationIcon(activityInfo.packageName);
        return scaleDrawable(context, applicationIcon, iconSize, iconSize, iconCanvas);
    }
}
