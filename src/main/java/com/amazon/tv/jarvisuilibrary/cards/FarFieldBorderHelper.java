/*
 * Draws a gradient stroke around a view for the far-field border style, fading it with the
 * selection level, and runs the click animation. playClickAnimation starts at most one
 * ClickAnimator per view and tracks it under the border_click_animator tag. The animator sweeps
 * the click level 0 to 1 to 0, moves the pivot to the center at start, restores it at the end and
 * clears the tag. cancelClickAnimation drops the callback and reverses the sweep.
 */
package com.amazon.tv.jarvisuilibrary.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.amazon.tv.jarvisuilibrary.R;

class FarFieldBorderHelper implements IBorderHelper {

    private static final int BORDER_COLOR = Color.argb(0, 206, 206, 206);

    private float mBorderClickTranslation;

    private final Paint mBorderPaint = new Paint();
    /**
     * The provider hands out a single instance of this class, so these fields are shared by every
     * view given this style, and the click animation that starts last overwrites them.
     */
    private float mTargetScaleDown = 0.1F;
    private float mStartingScale =1f;

    private LinearGradient mBorderShader;


    FarFieldBorderHelper() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(10);
        mBorderPaint.setColor(BORDER_COLOR);
    }


    @Override
    public void drawBorder(@FloatRange(from = 0.0D, to = 1.0D) float selectionLevel,
                           @FloatRange(from = 0.0D, to = 1.0D) float clickLevel,
                           @NonNull View view, @NonNull Canvas canvas) {
        // Base on the view height
        int height = view.getMeasuredHeight();

        Resources resources = view.getResources();
        int width = view.getMeasuredWidth();
        float um = 2.0F;
        float halfBorderWidth = resources.getDimension(R.dimen.border_width) / um;
        // Maximum alpha is 204 of 255. A selection of 0.5 gives round(102.0) = 102, and any level
        // below about 0.00245 rounds to 0, so nothing is drawn.
        int alpha = Math.round(204.0F * selectionLevel);
        mBorderPaint.setAlpha(alpha);

        if (alpha >= 1) {
            int startColor = resources.getColor(R.color.border_start_color);
            // The start color repeats at both ends, so the gradient runs start, end, start along
            // the diagonal from just past the bottom-right corner to just past the top-left.
            int[] borderGradientColors = new int[]{
                    startColor,
                    resources.getColor(R.color.border_end_color),
                    startColor};

            // The border will otherwise be cut off
            mBorderShader =
                    new LinearGradient(width + halfBorderWidth, height + halfBorderWidth,
                            -halfBorderWidth, -halfBorderWidth, borderGradientColors, null,
                            Shader.TileMode.CLAMP);

            mBorderPaint.setShader(mBorderShader);
            final float spread = 5.0f;
            final float cornerRadius = 6.0f;
            // The rect extends 5 px past each edge, and the 10 px stroke centered on it covers the
            // 10 px just outside the view. That is why the layout turns off outline clipping while
            // selected.
            canvas.drawRoundRect(-spread, -spread, width + spread, height + spread, cornerRadius, cornerRadius, mBorderPaint);

        }
    }

    @Override
    public void playClickAnimation(@NonNull IBorderedView view, @Nullable Runnable callBack) {
        // The tag doubles as a running flag: a click while an animator is stored is ignored, and
        // onAnimationEnd clears the tag.
        if (view.getTag(R.id.border_click_animator) == null) {
            ValueAnimator animator = new ClickAnimator(view, callBack);
            view.setTag(R.id.border_click_animator, animator);
            animator.start();
        }
    }

    @Override
    public void cancelClickAnimation(@NonNull IBorderedView view) {
        ClickAnimator animator =
                ((ClickAnimator)view.getTag(R.id.border_click_animator));
        if (animator != null) {
            // The callback is cleared first, so the reversed run still ends and restores the pivot
            // and tag but never fires the click action.
            animator.setClickCallback(null);
            animator.reverse();
        }
    }

    private class ClickAnimator extends ValueAnimator {

        private final static int DURATION_MS = 350;
        private float mStartPivotX;

        @Nullable
        private Runnable mCallback;
        private View mView = null;

        ClickAnimator(@NonNull IBorderedView view, @Nullable Runnable callBack) {
            init(view, callBack);
        }

        void setClickCallback(@Nullable Runnable callback) {
            mCallback = callback;
        }

        private void init(final IBorderedView view, Runnable callBack) {
            // Three keyframes make one 350 ms press: the level rises to 1 midway and returns to 0.
            setFloatValues(0.0f, 1.0f, 0.0f);
            // The IBorderedView must also be a View, or this cast throws ClassCastException.
            mView = (View) view;
            mCallback = callBack;
            setDuration(DURATION_MS);
            addUpdateListener(new AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    ((IBorderedView)mView).setClickLevel((float) valueAnimator.getAnimatedValue());
                }
            });

            addListener(new FarFieldAnimatorListener(view));
        }

        private final class FarFieldAnimatorListener extends AnimatorListenerAdapter {

            private FarFieldAnimatorListener(final IBorderedView view) {
                mBorderedView = view;
            }

            private final IBorderedView mBorderedView;

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                mStartingScale = mView.getScaleX();
                float width = mView.getWidth();

                mTargetScaleDown = width >= 500.0F ? 0.02F : 0.1F;
                mBorderClickTranslation = 10.0F * mTargetScaleDown;

                float middle = width / 2.0F;
                mStartPivotX = mView.getPivotX();
                float offset = middle - mStartPivotX;
                mView.setPivotX(middle);
                // Moving the pivot to the center would shift an already scaled view, so the
                // translation cancels that shift. For example, width 400, old pivot 0 and scale
                // 1.1 give an offset of 200 and a translation of 0.1 * 200 = 20 px.
                mView.setTranslationX((mStartingScale - 1.0F) * offset);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This undoes the start-time pivot move. The listeners are then removed and the
                // tag cleared, so the next click can start a new animator.
                mView.setTranslationX(0.0F);
                mView.setPivotX(mStartPivotX);
                mStartingScale = 1.0F;

                if (mCallback != null) {
                    mCallback.run();
                }

                removeAllUpdateListeners();
                removeAllListeners();
                mBorderedView.setTag(R.id.border_click_animator, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                removeAllUpdateListeners();
                removeAllListeners();
            }
        }
    }
}
