/*
 * Drives a float from a current value to a target through one reusable ValueAnimator with a
 * decelerating curve. The duration is scaled against the default full range, and subclasses can
 * override shouldAnimate to block new runs. Each animate call cancels the running animation first,
 * so the latest target wins.
 */
package com.amazon.gamehub.animations;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

abstract class LayoutValueAnimator {
  private final int mMaximumDuration;
  private final float mDefaultEndValue;
  private final float mDefaultStartValue;

  private final float DECELERATE_INTERPOLATOR_FACTOR = 1.72f;

  private final ValueAnimator mValueAnimator;
  private final ValueAnimator.AnimatorUpdateListener mAnimatorListener;

  public LayoutValueAnimator(float defaultStartValue, float defaultEndValue, int maximumDuration, ValueAnimator.AnimatorUpdateListener listener) {
    mDefaultEndValue = defaultEndValue;
    mDefaultStartValue = defaultStartValue;
    mMaximumDuration = maximumDuration;
    mValueAnimator = ValueAnimator.ofFloat(defaultStartValue, defaultEndValue);
    mAnimatorListener = listener;
  }


  public void animate(float currentValue, float targetValue) {
    // Cancelling and detaching happen even when nothing will start, so a blocked or no-op request
    // still stops any animation in flight.
    mValueAnimator.cancel();
    // Detach the listener from the previous animation
    mValueAnimator.removeAllUpdateListeners();

    // For example, with a default range of 1 to 0 and a 500 ms maximum, animating from 0.4 to 1.0
    // takes abs(500 * 0.6 / -1) = 300 ms. Equal values start nothing.
    if (shouldAnimate() && currentValue != targetValue) {
      // Duration is proportional to the part of the full range being animated
      final int durationForRatio = (int) Math.abs(mMaximumDuration * (targetValue - currentValue) / (mDefaultEndValue - mDefaultStartValue));

      mValueAnimator.setFloatValues(currentValue, targetValue);

      mValueAnimator.setInterpolator(new DecelerateInterpolator(DECELERATE_INTERPOLATOR_FACTOR));
      mValueAnimator.setDuration(durationForRatio);
      // The listener is reattached only when a run actually starts, so a skipped request fires no
      // updates.
      mValueAnimator.addUpdateListener(mAnimatorListener);
      mValueAnimator.start();
    }
  }


  /**
   * The default allows every run. When an override returns false, animate only cancels.
   */
  protected boolean shouldAnimate() {
    return true;
  }
}
