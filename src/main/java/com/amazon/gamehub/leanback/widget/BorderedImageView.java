/*
 * An ImageView that hands its selection and click levels to a BorderLevels and draws them right
 * after its image in onDraw.
 */
package com.amazon.gamehub.leanback.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws a border over its image by its selection and click levels.
 */
public class BorderedImageView extends ImageView implements IBorderedView {

    private final BorderLevels mBorderLevels;

    public BorderedImageView(Context context) {
        this(context, null);
    }

    public BorderedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Built after super, since it reaches the shared helper through the view's application
        // context.
        mBorderLevels = new BorderLevels(this);
    }

    @Override
    public void setSelectionLevel(float level) {
        // A level of 1 or more starts the pulse, a drop from it stops the pulse, and an unchanged
        // level does nothing.
        mBorderLevels.setSelectionLevel(level);
    }

    @Override
    public void setClickLevel(float level) {
        mBorderLevels.setClickLevel(level);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBorderLevels.draw(canvas);
    }
}
