/*
 * Strategy that draws a selection border and runs its click animation. BorderHelperProvider hands
 * out implementations by style number, and the levels passed in run from 0 to 1.
 */
package com.amazon.tv.jarvisuilibrary.cards;

import android.graphics.Canvas;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public interface IBorderHelper {

    void drawBorder(@FloatRange(from = 0.0D, to = 1.0D) float selectionLevel,
                           @FloatRange(from = 0.0D, to = 1.0D) float clickLevel,
                           @NonNull View view, @NonNull Canvas canvas);

    void playClickAnimation(@NonNull IBorderedView view, @Nullable Runnable callBack);

    void cancelClickAnimation(@NonNull IBorderedView view);
}
