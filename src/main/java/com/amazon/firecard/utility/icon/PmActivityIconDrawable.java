/*
 * Loads the icon an activity declares from its owning app's resources and scales it into an
 * iconSize square through scaleDrawable on the shared canvas. If the package cannot be found, the
 * lookup throws and create passes that exception on.
 */
package com.amazon.firecard.utility.icon;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Returns a drawable for the extracted application icon through {@link ActivityInfo}.
 */
class PmActivityIconDrawable extends AppIconDrawable {
    private final Context context;
    private final Canvas iconCanvas;

    /**
     * Constructor for the class.
     */
    PmActivityIconDrawable(Context context, Canvas iconCanvas) {
        this.context = context;
        this.iconCanvas = iconCanvas;
    }

    @Override
    public Drawable create(ActivityInfo activityInfo, int iconSize) throws Exception {
        PackageManager packageManager = context.getPackageManager();
        // The icon ID belongs to the target app, so it must be resolved against that app's
        // Resources, not this one's.
        Resources resources =
                packageManager.getResourcesForApplication(activityInfo.applicationInfo);
        // getIconResource falls back to the application icon when the activity sets none. Zero
        // means neither is set, so no lookup is tried.
        int iconRes = activityInfo.getIconResource();
        Drawable activityInfoIcon = null;
        if (iconRes != 0) {
            activityInfoIcon = resources.getDrawableForDensity(iconRes,
                    DisplayMetrics.DENSITY_XXXHIGH);
        }
        return scaleDrawable(context, activityInfoIcon, iconSize, iconSize, iconCanvas);
    }
}
