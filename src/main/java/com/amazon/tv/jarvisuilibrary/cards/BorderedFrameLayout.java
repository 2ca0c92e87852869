/*
 * FrameLayout that draws a selection border over its children and hands the drawing to an
 * IBorderHelper chosen by border style. Callers feed selection and click levels from 0 to 1. Each
 * setter stores the value, and requests a redraw only when it moved by more than 0.01.
 * dispatchDraw reads the levels after the children are drawn. Outline clipping is turned off while
 * the view is selected, so a border drawn past the bounds stays visible, and turned back on once
 * it is deselected.
 */
package com.amazon.tv.jarvisuilibrary.cards;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amazon.tv.jarvisuilibrary.R;
import com.amazon.tv.jarvisuilibrary.ViewUtil;

public class BorderedFrameLayout extends FrameLayout implements IBorderedView {

    private float mLastRenderedSelectionLevel = 0.0f;
    private float mPreSelectionLevel = 0.0f;
    private float mSelectionLevel = 0.0f;
    private float mClickLevel = 0.0f;
    private int mBorderStyle;
    private IBorderHelper mBorderHelper;

    public BorderedFrameLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler(Looper.getMainLooper());
        this.init(attrs, 0, context);
    }

    private void init(@Nullable AttributeSet attrs, int defStyleAttr, @NonNull Context context) {
        // Style 1 is used when attrs is null or the attribute is absent; the provider maps it,
        // like any value other than 2, to the shadow helper.
        int borderStyle = 1;
        TypedArray styledAttributes;
        if (attrs != null) {
            styledAttributes = this.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.lbBorderedImageView, defStyleAttr, 0);
            int borderStyleIndex = R.styleable.lbBorderedImageView_jvBorderStyle;
            if (styledAttributes.hasValue(borderStyleIndex)) {
                borderStyle = styledAttributes.getInt(borderStyleIndex, 1);
            }
            styledAttributes.recycle();
        }

        this.setBorderStyle(borderStyle);
        this.setWillNotDraw(false);
        this.setFocusable(true);
        ViewUtil.roundViewCorner(getContext(), this);

        // The helper for the current style is chosen here. Later setBorderStyle calls also
        // update the helper used for drawing.
        mBorderHelper = BorderHelperProvider.getInstance().get(mBorderStyle, (Application)context.getApplicationContext());
    }

    public void setBorderStyle(int style) {
        this.mBorderStyle = style;
        mBorderHelper = BorderHelperProvider.getInstance().get(style, (Application)getContext().getApplicationContext());
    }

    @Override
    public int getBorderStyle() {
        return this.mBorderStyle;
    }

    public void setSelectionLevel(@FloatRange(from = 0.0D, to = 1.0D) float level) {
        // A change of 0.01 or less stores the new level without scheduling a redraw; for example,
        // 0.500 to 0.505 does not redraw.
        if (Math.abs(this.mSelectionLevel - level) > 0.01F) {
            this.postInvalidateOnAnimation();
        }

        this.mSelectionLevel = level;
        // Every selection update resets the click level, so the next frame draws no click effect
        // unless setClickLevel is called again.
        this.mClickLevel = 0.0F;
    }

    @Override
    public void setClickLevel(@FloatRange(from = 0.0D, to = 1.0D) float level) {
        if (Math.abs(this.mClickLevel - level) > 0.01F) {
            this.invalidate();
        }

        this.mClickLevel = level;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.mSelectionLevel > 0.01F) {
            setClipToOutline(false);
            // The border is drawn only while the level is rising or steady, or is within 0.01 of
            // the last drawn value. For example, falling from 0.8 to 0.6 with 0.8 last drawn skips
            // the border for that frame.
            if (this.mSelectionLevel >= this.mPreSelectionLevel || Math.abs(this.mLastRenderedSelectionLevel - this.mSelectionLevel) < 0.01F) {
                mBorderHelper.drawBorder(this.mSelectionLevel, this.mClickLevel, this, canvas);
                this.mLastRenderedSelectionLevel = this.mSelectionLevel;
            }
        } else if (!getClipToOutline()) {
            setClipToOutline(true);
        }

        // This is stored after drawing so the next frame can tell whether the level rose or fell.
        this.mPreSelectionLevel = this.mSelectionLevel;
    }
}
