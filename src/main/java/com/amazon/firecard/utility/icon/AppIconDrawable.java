package com.amazon.firecard.utility.icon;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;

/**
 * Abstract class for creating an application icon drawable.
 */
public abstract class AppIconDrawable {
    /**
     * Called by the implemented class to create the icon drawable.
     *
     * @param activityInfo the {@link ActivityInfo} to create the icon drawable.
     * @param iconSize the scaled icon size in pixels.
     * @return a {@link Drawable} for the given {@link ActivityInfo}.
     * @throws Exception if the icon drawable is not supported.
     */
    abstract Drawable create(ActivityInfo activityInfo, int iconSize) throws Exception;

    /**
     * Scales a drawable with a fixed size and draws it on a given canvas.
     *
     * @param context the context to query density.
     * @param originalDrawable the original drawable to be scaled and drawn.
     * @param targetWidth the target width of the drawable in pixels.
     * @param targetHeight the target height of the drawable in pixels.
     * @param canvas the canvas to draw the scaled image.
     * @return a scaled drawable from a given drawable image.
     */
    static Drawable scaleDrawable(Context context, Drawable originalDrawable,
                                  int targetWidth, int targetHeight, Canvas canvas) {
        // Giving a PaintDrawable the target size as its intrinsic size makes it fill the whole box
        // below. This changes the drawable that was passed in.
        if (originalDrawable instanceof PaintDrawable) {
            PaintDrawable paintDrawable = (PaintDrawable) originalDrawable;
            paintDrawable.setIntrinsicWidth(targetWidth);
            paintDrawable.setIntrinsicHeight(targetHeight);
        } else if (originalDrawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) originalDrawable;
            // Only bitmaps without a density get the display density as target. Others keep the
            // density they carry.
            if (bitmapDrawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
                bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
            }
        }

        // A null drawable fails here with NullPointerException.
        int drawableWidth = originalDrawable.getIntrinsicWidth();
        int drawableHeight = originalDrawable.getIntrinsicHeight();
        int scaledWidth = targetWidth;
        int scaledHeight = targetHeight;
        // Non-positive intrinsic sizes keep the full target box. Otherwise the longer side fits
        // the target. For example, 200x100 into 96x96 gives 96x48, placed at top 24. Square
        // drawables take the whole box.
        if (drawableWidth > 0 && drawableHeight > 0) {
            float ratio = (float) drawableWidth / drawableHeight;
            if (drawableWidth > drawableHeight) {
                scaledHeight = (int) (scaledWidth / ratio);
            } else if (drawableHeight > drawableWidth) {
                scaledWidth = (int) (scaledHeight * ratio);
            }
        }

        int scaledLeft = (targetWidth - scaledWidth) / 2;
        int scaledTop = (targetHeight - scaledHeight) / 2;
        // Each call draws into a new bitmap. The shared canvas is pointed at that bitmap and stays
        // bound to it after return.
        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        originalDrawable.setBounds(
                scaledLeft, scaledTop, scaledLeft + scaledWidth, scaledTop + scaledHeight);
        originalDrawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
