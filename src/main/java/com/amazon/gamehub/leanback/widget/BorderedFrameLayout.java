/*
 * A FrameLayout that passes its selection and click levels to a BorderLevels, which draws them
 * after the children so the border and veil lie on top.
 */
package com.amazon.gamehub.leanback.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a border over its children by its selection and click levels.
 */
public class BorderedFrameLayout extends FrameLayout implements IBorderedView {

    private final BorderLevels mBorderLevels;

    public BorderedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderLevels = new BorderLevels(this);
        // Clears the ViewGroup default of skipping its own drawing.
        setWillNotDraw(false);
    }

    @Override
    public void setSelectionLevel(float level) {
        mBorderLevels.setSelectionLevel(level);
    }

    @Override
    public void setClickLevel(float level) {
        mBorderLevels.setClickLevel(level);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the border covers them.
        super.dispatchDraw(canvas);
        mBorderLevels.draw(canvas);
    }
}
