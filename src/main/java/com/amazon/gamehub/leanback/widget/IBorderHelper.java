/*
 * Declares the border operations on an IBorderedView: starting and stopping a border animation,
 * drawing the border onto a canvas at a given position, and building, playing or cancelling a
 * click animation with an end callback.
 */
package com.amazon.gamehub.leanback.widget;

import android.animation.AnimatorSet;
import android.graphics.Canvas;
import android.view.View;

public interface IBorderHelper {
    void startBorderAnimation(IBorderedView borderedView);
    void stopBorderAnimation(IBorderedView borderedView);
    void drawBorder(float posX, float posY, View view, Canvas canvas);
    /**
     * Returns the built AnimatorSet, whereas playClickAnimation returns nothing.
     */
    AnimatorSet createClickAnimation(IBorderedView borderedView, Runnable endAction);
    void playClickAnimation(IBorderedView borderedView, Runnable endAction);
    void cancelClickAnimation(IBorderedView borderedView);
}
