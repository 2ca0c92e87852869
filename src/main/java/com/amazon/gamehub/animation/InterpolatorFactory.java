/*
 * Builds the Interpolator for each InterpolatorType: every curved type is a cubic Bézier from
 * PathInterpolatorCompat, and LINEAR is a plain LinearInterpolator.
 */
package com.amazon.gamehub.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * A factory that generates {@code Interpolator} for a particular usecase
 */
public class InterpolatorFactory {
    /**
     * The four floats are the x1, y1, x2, y2 control points of a cubic Bézier running from (0,0)
     * to (1,1). Each call returns a new instance. A null type throws NullPointerException at the
     * switch, before the default branch is reached.
     */
    public static Interpolator create(InterpolatorType type) {
        switch (type) {
            case ACCELERATE_DECELERATE:
                return PathInterpolatorCompat.create(0.42F, 0.0F, 0.06F, 0.99F);
            case ACCELERATE:
                return PathInterpolatorCompat.create(0.6F, 0.0F, 1.0F, 0.4F);
            case DECELERATE_1:
                return PathInterpolatorCompat.create(0.0F, 0.6F, 0.4F, 1.0F);
            case BORDER_STARTUP_ANIMATION:
                return PathInterpolatorCompat.create(0.6F, 0.0F, 0.99F, 0.95F);
            case DECELERATE:
                return PathInterpolatorCompat.create(0.04F, 0.89F, 0.18F, 0.99F);
            case LINEAR:
                return new LinearInterpolator();
            // Reached only if a constant is added to InterpolatorType without a case here.
            default:
                throw new UnsupportedOperationException("Unknown InterpolatorType!");
        }
    }

    public enum InterpolatorType {
        ACCELERATE_DECELERATE,
        ACCELERATE,
        DECELERATE,
        DECELERATE_1,
        BORDER_STARTUP_ANIMATION,
        LINEAR
    }

}
