package com.amazon.gamehub.leanback.widget;

import android.app.Application;
import android.graphics.Canvas;
import android.view.View;

/**
 * The selection and click levels of a bordered view, drawn by the border helper that all bordered
 * views share. The border animation runs while the selection level is full.
 */
final class BorderLevels {

    private final View mView;
    private final IBorderHelper mBorderHelper;
    private float mSelectionLevel;
    private float mClickLevel;

    BorderLevels(View view) {
        mView = view;
        mBorderHelper = BorderHelperProvider.getInstance().get((Application) view.getContext().getApplicationContext());
    }

    void setSelectionLevel(float level) {
        if (level == mSelectionLevel) {
            return;
        }
        if (level >= 1f) {
            mBorderHelper.startBorderAnimation((IBorderedView) mView);
        } else if (mSelectionLevel >= 1f) {
            mBorderHelper.stopBorderAnimation((IBorderedView) mView);
        }
        mSelectionLevel = level;
        mView.invalidate();
    }

    void setClickLevel(float level) {
        mClickLevel = level;
        mView.invalidate();
    }

    void draw(Canvas canvas) {
        if (mSelectionLevel > 0f || mClickLevel > 0f) {
            mBorderHelper.drawBorder(mSelectionLevel, mClickLevel, mView, canvas);
        }
    }
}
