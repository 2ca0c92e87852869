/*
 * Image view built on the bordered base class and set up to take focus and clicks, including focus
 * in touch mode, with its image stretched to fill its bounds. Each constructor runs the same init
 * after the matching super call.
 */
package com.amazon.gamehub.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.amazon.gamehub.leanback.widget.BorderedImageView;

public class AnimatedClickableBorderedImageView extends BorderedImageView {
    private View.OnClickListener clickListener;

    public AnimatedClickableBorderedImageView(Context context) {
        super(context);
        init(context);
    }

    public AnimatedClickableBorderedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimatedClickableBorderedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setFocusable(true);
        setClickable(true);
        setScaleType(ImageView.ScaleType.FIT_XY);
        setFocusableInTouchMode(true);
        // Clears the will-not-draw flag, so the view's own drawing pass is not skipped.
        setWillNotDraw(false);
    }
}
