/*
 * Styles a TextView as a rounded, single-line, centered button whose look follows focus. init
 * builds two GradientDrawables once and sets the font, text size, padding and fixed-height layout
 * params. onFocusChanged then switches between setHighlight and clearHighlight, each of which sets
 * background and text color together. Focus moves are routed through FocusHelper, so it can pick
 * the neighbor instead of the framework alone.
 */
package com.amazon.tv.jarvisuilibrary.buttons;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.jarvisuilibrary.R;
import com.amazon.tv.jarvisuilibrary.util.FocusHelper;

/**
 *  Note that you must add in your layout file the following line
     android:focusable="true"
     Also if you do not want the text shown in all caps, make sure to add the following
     android:textAllCaps="false"
 */
public class SecondaryButton extends TextView {

    /**
     * Both are built once in init and reused on every focus change, and they share one corner
     * radius, so only the fill differs between the two states.
     */
    private GradientDrawable mFocusedBackground;
    private GradientDrawable mUnfocusedBackground;

    /**
     * This two-argument constructor is the only one defined, so code creating the button by hand
     * must pass an AttributeSet, which may be null.
     */
    public SecondaryButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        // Create the background drawable
        int cornerRadius = this.getResources().getDimensionPixelSize(R.dimen.secondary_button_corner_radius);
        // The focused fill is a vertical gradient from the secondary start color at the top to
        // gray_100 at the bottom, while the unfocused fill below is flat gray_300.
        mFocusedBackground = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                this.getResources().getColor(R.color.secondary_button_start_color),
                this.getResources().getColor(R.color.gray_100)});
        mFocusedBackground.setCornerRadius(cornerRadius);

        mUnfocusedBackground = new GradientDrawable();
        mUnfocusedBackground.setCornerRadius(cornerRadius);
        mUnfocusedBackground.setColor(this.getResources().getColor(R.color.gray_300));

        // set some default layout values
        this.setGravity(Gravity.CENTER);
        this.setTypeface(Typeface.create(this.getResources().getString(R.string.amazon_ember_display_medium), Typeface.NORMAL));
        // getDimension already returns pixels, so the size is applied in raw px to avoid scaling
        // it a second time.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.secondary_button_text_size));
        this.setSingleLine(true);
        // Width wraps the text while height is fixed to the line-height dimension.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                this.getResources().getDimensionPixelSize(R.dimen.secondary_button_line_height)));

        final int horizontalPadding = this.getResources().getDimensionPixelSize(R.dimen.secondary_button_padding_left_right);
        final int verticalPadding = this.getResources().getDimensionPixelSize(R.dimen.secondary_button_padding_top_bottom);
        this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        // This gives the view its unfocused look from the start; without it, the view would keep
        // whatever background the theme gave it until its first focus change.
        clearHighlight();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Background and text color flip on every focus change, so a look set by calling
        // setHighlight or clearHighlight directly lasts only until the next one.
        if (gainFocus) {
            setHighlight();
        } else {
            clearHighlight();
        }
    }

    public void setHighlight() {
        // Set the drawable
        this.setBackground(mFocusedBackground);

        // set the text color
        this.setTextColor(this.getResources().getColor(R.color.gray_500));
    }

    public void clearHighlight() {
        // Set the drawable
        this.setBackground(mUnfocusedBackground);

        // set the text color
        this.setTextColor(this.getResources().getColor(R.color.gray_200));
    }

    @Override
    public View focusSearch(int direction) {
        // The framework's own search result is handed to FocusHelper, and whatever it returns
        // becomes the next focused view.
        return FocusHelper.focusSearchHonoringOverrides(this, direction, super.focusSearch(direction));
    }
}
