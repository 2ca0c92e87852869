/*
 * Row or column of small views used as page dots, styled from layout attributes. The constructor
 * reads the two drawables, gravity, orientation, an optional tint, and dot size and spacing,
 * falling back to the defaults below. createDotIndicators builds the dots, all with the unselected
 * drawable. setDotIndicator then swaps backgrounds so that one dot shows the selected drawable.
 * The same two Drawable instances are set on every dot rather than one copy per dot.
 */
package com.amazon.gamehub.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.amazon.gamehub.R;
import com.amazon.gamehub.utils.ResourceUtils;

public class DotIndicator extends LinearLayout {
    private static final int DEFAULT_ORIENTATION = HORIZONTAL;
    private static final int DEFAULT_GRAVITY = Gravity.CENTER;
    private static final int DEFAULT_DRAWABLE = R.drawable.dot_indicator;
    private static final int DEFAULT_DRAWABLE_UNSELECTED = R.drawable.dot_indicator_unselected;

    /**
     * Pixel values read once in the constructor: width and height size each dot, and spacing is
     * used as a margin on all four sides.
     */
    private final int tint, spacing, width, height;
    private final Context context;
    private Drawable drawableSelected, drawableDeselected;

    public DotIndicator(Context c, AttributeSet a) {
        super(c, a);
        final int drawableUnselected, drawable, gravity, orientation;
        final boolean hasTint;
        context = c;

        // Indices below are positions within the DotIndicator styleable. The array is recycled in
        // finally even if a read throws.
        TypedArray attributes = context.obtainStyledAttributes(a, R.styleable.DotIndicator);
        try {
            drawable = attributes.getResourceId(0, DEFAULT_DRAWABLE);
            drawableUnselected = attributes.getResourceId(1, DEFAULT_DRAWABLE_UNSELECTED);

            gravity = attributes.getInt(2, DEFAULT_GRAVITY);
            orientation = attributes.getInt(4, DEFAULT_ORIENTATION);
            // -1 is only a placeholder; hasTint alone decides whether any tint is applied.
            tint = attributes.getColor(6, -1);
            hasTint = attributes.hasValue(6);

            height = attributes.getDimensionPixelSize(3,
                    ResourceUtils.getDimensionFromResource(context, R.dimen.dot_indicator_height_width));

            spacing = attributes.getDimensionPixelSize(5,
                    ResourceUtils.getDimensionFromResource(context, R.dimen.dot_indicator_spacing));

            width = attributes.getDimensionPixelSize(7,
                    ResourceUtils.getDimensionFromResource(context, R.dimen.dot_indicator_height_width));

        } finally {
            attributes.recycle();
        }

        setGravity(gravity);
        setOrientation(orientation);

        drawableSelected = ContextCompat.getDrawable(context, drawable);
        drawableDeselected = ContextCompat.getDrawable(context, drawableUnselected);

        // Both drawables are tinted only when the layout sets a tint color; otherwise they keep
        // their original colors.
        if (hasTint) {
            drawableSelected = setTint(drawableSelected);
            drawableDeselected = setTint(drawableDeselected);
        }
    }

    /**
     * Position -1 passes the check and leaves every dot unselected; any other value outside
     * 0..childCount-1 changes nothing. Example: with 3 dots and position 1, dot 1 gets the
     * selected drawable and dots 0 and 2 get the unselected one.
     */
    public void setDotIndicator(int position) {
        int childCount = getChildCount();
        if (position >= -1 && position < childCount) {
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (i == position) {
                    view.setBackground(drawableSelected);
                } else {
                    view.setBackground(drawableDeselected);
                }
            }
        }
    }

    public void createDotIndicators(final int dotCount) {
        // Dots are rebuilt only when the count changes, so a repeat call with the same count keeps
        // the existing views and their backgrounds. A zero or negative count leaves the current
        // dots in place.
        if (dotCount > 0 && getChildCount() != dotCount) {
            removeAllViews();
            for (int i = 0; i < dotCount; i++) {
                addDotIndicator();
            }
        }
    }

    private void addDotIndicator() {
        View dotView = new View(context);
        dotView.setBackground(drawableDeselected);

        // addView with a width and height creates the layout params that are fetched next. Because
        // margins apply on both sides, neighbouring dots end up 2 * spacing apart, e.g. 8px for a
        // spacing of 4px.
        addView(dotView, width, height);

        final LinearLayout.LayoutParams p = (LayoutParams) dotView.getLayoutParams();
        p.setMargins(spacing, spacing, spacing, spacing);

        dotView.setLayoutParams(p);
    }

    /**
     * The drawable is wrapped before tinting, and the returned wrapper replaces the stored field.
     */
    private Drawable setTint(Drawable d) {
        d = DrawableCompat.wrap(d);
        d.setTint(tint);
        return d;
    }
}
