/*
 * Draws a focus border and drop shadow around a view, and drives a press animation that shrinks
 * the view and brightens the border. drawBorder turns a border level and a click level into
 * alphas, a view scale and an inset, then draws a diagonal-gradient rounded rectangle and a shadow
 * drawable around the view's measured bounds. createClickAnimation chains a short scale-down
 * animator and a longer scale-up animator that push a click level into the view through
 * setClickLevel. The scale-down start listener stores the view's scale and pivot, and the shrink
 * amount, in helper fields; drawBorder and the scale-up end listener read them. A view tag marks a
 * pending click animation, so each view gets at most one set until the scale-up ends.
 */
package com.amazon.tv.jarvisuilibrary.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.amazon.gamehub.animation.InterpolatorFactory;
import com.amazon.tv.jarvisuilibrary.R;

public class ShadowBorderHelper implements IBorderHelper {

    /**
     * Extra room around the view kept drawable on pre-O devices; each Math.max picks its first
     * constant (e.g. max(114, ceil(7.5) = 8) gives 114), so the margins are 114, 63, 63 and 52
     * pixels.
     */
    private static final int LEFT_MARGIN;
    private static final int TOP_MARGIN;
    private static final int RIGHT_MARGIN;
    private static final int BOTTOM_MARGIN;

    /**
     * Rotation of the border gradient about the view centre; no code in this class changes it from
     * 0.
     */
    private static float sDegree = 0f;

    private final Drawable mShadowDrawable;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Rect mShadowRect = new Rect();
    private final Rect mBorderRect = new Rect();

    private LinearGradient mBorderShader;
    private Matrix mTransformationMatrix;

    private float mLastWidth;
    private float mLastHeight;

    /**
     * View scale when the current click began, written by the scale-down start listener and reset
     * by the scale-up end listener; drawBorder subtracts the click shrink from it.
     */
    private float mStartingScale = 1f;
    /**
     * Pivot X the view had before the scale-down moved it to the centre, restored when the
     * scale-up ends.
     */
    private float mStartPivotX;
    /**
     * Fraction the view shrinks at click level 1: 0.02 for views 500 px or wider, otherwise 0.08.
     */
    private float mTargetScaleDown = 0.08f;
    /**
     * Inset per unit of click level that pulls the border inward as the view shrinks; 0.08 * 7.5 =
     * 0.6 px, or 0.15 px for wide views.
     */
    private float mBorderClickTranslation = mTargetScaleDown * 7.5f;

    static {
        LEFT_MARGIN = Math.max(114, (int) Math.ceil(75f / 10f));
        TOP_MARGIN = Math.max(63, (int) Math.ceil(75f / 10f));
        BOTTOM_MARGIN = Math.max(63, (int) Math.ceil(75f / 10f));
        RIGHT_MARGIN = Math.max(52, (int) Math.ceil(75f / 10f));
    }

    /**
     * Package-private; loads the shadow drawable and sets the paint to stroke with the border
     * width once, so drawBorder only changes alpha and shader.
     */
    ShadowBorderHelper(@NonNull final Application application) {
        mTransformationMatrix = new Matrix();
        final Resources res = application.getResources();
        mShadowDrawable = res.getDrawable(R.drawable.card_shadow, null);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(res.getDimension(R.dimen.border_width));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawBorder(@FloatRange(from = 0f, to = 1f) final float borderLevel,
                           @FloatRange(from = 0f, to = 1f) final float clickLevel,
                           @NonNull final View focusedView,
                           @NonNull final Canvas canvas) {
        final int height = focusedView.getMeasuredHeight();
        final int width = focusedView.getMeasuredWidth();
        // With only focus, the border reaches at most 15% opacity: borderLevel 1 gives
        // round(38.25) = 38, while the shadow goes fully opaque at 255.
        final float maxAlpha = 255 * 0.15f;
        int alphaMainBorder = Math.round(borderLevel * maxAlpha);
        int alphaShadow = Math.round(255 * borderLevel);

        float compensateX = 0f;
        final Resources res = focusedView.getResources();
        float halfStrokeWidth = res.getDimension(R.dimen.border_width) / 2f;

        // A click adds up to 85% more opacity and shrinks the view: at clickLevel 0.5 alpha is 38
        // + round(108.375) = 146 and scale is 1 - 0.08 * 0.5 = 0.96.
        if (clickLevel != 0f) {
            final float range = 0.85f * 255;
            alphaMainBorder += Math.round(range * clickLevel);
            final float scaleClick = mStartingScale - mTargetScaleDown * clickLevel;
            //Adjust the Translation so that the Border does not move beyond View Bounds.
            compensateX = mBorderClickTranslation * clickLevel;
            focusedView.setScaleX(scaleClick);
            focusedView.setScaleY(scaleClick);
        }
        mBorderPaint.setAlpha(alphaMainBorder);

        // Before Android O the canvas clip is replaced by the view bounds widened by the margins,
        // so the border stroke and shadow drawn outside the view are not cut off; it is skipped
        // when nothing would be drawn.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && (alphaMainBorder >= 1 || alphaShadow >= 1)) {
            mBorderRect.set(-LEFT_MARGIN, -TOP_MARGIN, width + RIGHT_MARGIN, height + BOTTOM_MARGIN);
            canvas.clipRect(mBorderRect, Region.Op.REPLACE);
        }
        // draw main border
        if (alphaMainBorder >= 1) {
            int startColor = res.getColor(R.color.border_start_color);
            // Start colour at both ends gives a start-end-start band across the diagonal.
            int[] borderColors = {
                    startColor,
                    res.getColor(R.color.border_end_color),
                    startColor};
            // Rotation is about the view centre; the scale is applied after it, so a clicked
            // border's gradient spreads by (x + compensateX) / x.
            mTransformationMatrix.setRotate(sDegree, width / 2, height / 2);

            // Extending by half the stroke puts the stroke's inner edge on the view edge, so the
            // border lies just outside the view.
            float x = width + halfStrokeWidth;
            float y = height + halfStrokeWidth;
            if (clickLevel != 0f) {
                mTransformationMatrix.postScale(((x + compensateX) / x), ((y + compensateX) / y));
            }
            // The gradient is cached and rebuilt only when the padded size changes or none exists
            // yet; the matrix is reapplied each call.
            if (mBorderShader == null || x != mLastWidth || y != mLastHeight) {
                // The gradient runs from the bottom-right corner to the top-left, both moved
                // inward by compensateX.
                mBorderShader = new LinearGradient(x - compensateX, y - compensateX,
                        -halfStrokeWidth + compensateX, -halfStrokeWidth + compensateX,
                        borderColors, null,
                        Shader.TileMode.CLAMP);
            }
            mLastWidth = x;
            mLastHeight = y;
            mBorderShader.setLocalMatrix(mTransformationMatrix);
            mBorderPaint.setShader(mBorderShader);

            float rx = res.getDimension(R.dimen.image_border_corner_radius);
            float ry = rx;
            // The rectangle is inset by compensateX on every side, so the border tightens around
            // the shrinking view.
            canvas.drawRoundRect(-halfStrokeWidth + compensateX,
                    -halfStrokeWidth + compensateX, x - compensateX, y - compensateX, rx, ry,
                    mBorderPaint);
        }

        // Main border drawing is now complete. Proceed to drawing shadow

        if (alphaShadow >= 1) {
            int shadowLeftOffset;
            int shadowRightOffset;
            int shadowTopOffset;
            int shadowBottomOffset;

            // FrameLayout views take their own set of shadow offsets; all other views use the
            // general ones.
            if (focusedView instanceof FrameLayout) {
                shadowLeftOffset = (int) res.getDimension(R.dimen.frame_shadow_left_offset);
                shadowRightOffset = (int) res.getDimension(R.dimen.frame_shadow_right_offset);
                shadowTopOffset = (int) res.getDimension(R.dimen.frame_shadow_top_offset);
                shadowBottomOffset = (int) res.getDimension(R.dimen.frame_shadow_bottom_offset);
            } else {
                shadowLeftOffset = (int) res.getDimension(R.dimen.shadow_left_offset);
                shadowRightOffset = (int) res.getDimension(R.dimen.shadow_right_offset);
                shadowTopOffset = (int) res.getDimension(R.dimen.shadow_top_offset);
                shadowBottomOffset = (int) res.getDimension(R.dimen.shadow_bottom_offset);
            }
            // The shadow extends past the unscaled measured bounds by the offsets, and its alpha
            // follows borderLevel only, not the click.
            mShadowRect.set(-shadowLeftOffset, -shadowTopOffset,
                    width + shadowRightOffset, height + shadowBottomOffset);
            mShadowDrawable.setAlpha(alphaShadow);
            mShadowDrawable.setBounds(mShadowRect);

            mShadowDrawable.draw(canvas);
        }
    }

    /**
     * @see IBorderHelper#playClickAnimation(IBorderedView, Runnable)
     */
    @Override
    public void playClickAnimation(@NonNull final IBorderedView borderedView, @Nullable final Runnable runnable) {
        // A null set means a click animation is already pending for this view, so nothing new
        // starts.
        final AnimatorSet animator = createClickAnimation(borderedView, runnable);
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * Returns an AnimatorSet containing the shadow border scale {@link ValueAnimator} instances.
     * This method should only be used if animations need to be 'stacked' with animations from other views.
     * To do the same after this method call, simply call .start() on this method result afterwards. Otherwise use the
     * {@link #playClickAnimation(IBorderedView, Runnable)} method instead.
     *
     * @param borderedView which was clicked
     * @param runnable     to execute after click
     * @return The animation for the "click" down and up
     * @see #playClickAnimation(IBorderedView, Runnable)
     */
    public AnimatorSet createClickAnimation(@NonNull final IBorderedView borderedView, @Nullable final Runnable runnable) {
        // The runnable runs at once, before any animation is built or started, and also runs when
        // null is returned.
        if (runnable != null) {
            runnable.run();
        }

        // The tag stays set until the scale-up animator ends, so repeated clicks during an
        // animation return null.
        if (borderedView.getTag(R.id.border_click_animator) == null) {
            final AnimatorSet animatorSet = new AnimatorSet();
            final ValueAnimator scaleDownAnimator = new ClickAnimatorScaleDown(borderedView);
            final ValueAnimator scaleUpAnimator = new ClickAnimatorScaleUp(borderedView);
            borderedView.setTag(R.id.border_click_animator, animatorSet);
            animatorSet.playSequentially(scaleDownAnimator, scaleUpAnimator);
            return animatorSet;
        }
        return null;
    }

    @Override
    public void cancelClickAnimation(@NonNull final IBorderedView borderedView) {
        // Each child animator is reversed in place rather than the set being cancelled; the tag is
        // not cleared here.
        final AnimatorSet animatorSet = (AnimatorSet) borderedView.getTag(R.id.border_click_animator);
        if (animatorSet != null) {
            for (final Animator clickAnimator : animatorSet.getChildAnimations()) {
                if (clickAnimator instanceof ClickAnimatorScaleDown) {
                    ((ClickAnimatorScaleDown) clickAnimator).reverse();
                } else if (clickAnimator instanceof ClickAnimatorScaleUp) {
                    ((ClickAnimatorScaleUp) clickAnimator).reverse();
                }
            }
        }
    }

    private class ClickAnimatorScaleUp extends ValueAnimator {

        private View mView = null;
        /**
         * Captured when the animator is built, before the scale-down runs, and restored on both
         * axes at the end.
         */
        private Float mDefaultScale; // for click animation

        ClickAnimatorScaleUp(@NonNull final IBorderedView view) {
            init(view);
        }

        private void init(IBorderedView view) {
            // Click level falls from 0.5 to 0 over 333 ms with a decelerating curve, continuing
            // where the scale-down stops.
            setFloatValues(0.5f, 0f);
            this.mView = (View) view;
            mDefaultScale = this.mView.getScaleX();
            setDuration(333);
            setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
            addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float level = (Float) animation.getAnimatedValue();
                    ((IBorderedView) mView).setClickLevel(level);
                }
            });
            addListener(new ShadowBorderAnimatorListener(view));
        }

        private final class ShadowBorderAnimatorListener extends AnimatorListenerAdapter {

            private final IBorderedView mBorderedView;

            private ShadowBorderAnimatorListener(final IBorderedView borderedView) {
                mBorderedView = borderedView;
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Restores the pre-click scale and stores it as the starting scale for the next
                // drawBorder call.
                ClickAnimatorScaleUp.this.mView.setScaleX(mDefaultScale);
                ClickAnimatorScaleUp.this.mView.setScaleY(mDefaultScale);
                mStartingScale = mDefaultScale;
                // Set total translation to zero as we roll back to the resting position.
                ClickAnimatorScaleUp.this.mView.setTranslationX(0F);
                // Puts back the pivot saved by the scale-down start, undoing the centre pivot
                // together with the zeroed translation.
                ClickAnimatorScaleUp.this.mView.setPivotX(mStartPivotX);
                // Removing its own listeners after the first end keeps a reused animator from
                // writing the helper fields again.
                removeAllUpdateListeners();
                removeAllListeners();

                // Clearing the tag lets the next click build a new animation set.
                mBorderedView.setTag(R.id.border_click_animator, null);
            }

            @Override
            public void onAnimationCancel(final Animator animator) {
                super.onAnimationCancel(animator);
                // A cancelled animator drops its listeners, so its end listener does not restore
                // scale or clear the tag.
                removeAllUpdateListeners();
                removeAllListeners();
            }
        }
    }

    private class ClickAnimatorScaleDown extends ValueAnimator {
        private View mView = null;

        ClickAnimatorScaleDown(@NonNull final IBorderedView view) {
            init(view);
        }

        private void init(IBorderedView view) {
            // Click level moves from 1 to 0.5 over 66 ms at a constant rate, and the scale-up then
            // takes it on to 0.
            setFloatValues(1f, 0.5f);
            this.mView = (View) view;
            setDuration(66);
            setInterpolator(new LinearInterpolator());
            addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float level = (Float) animation.getAnimatedValue();
                    ((IBorderedView) ClickAnimatorScaleDown.this.mView).setClickLevel(level);
                }
            });
            addListener(new ShadowBorderAnimatorListener(view));
        }

        private final class ShadowBorderAnimatorListener extends AnimatorListenerAdapter {

            private final IBorderedView mBorderedView;

            private ShadowBorderAnimatorListener(final IBorderedView borderedView) {
                mBorderedView = borderedView;
            }

            @Override
            public void onAnimationStart(final Animator animation) {
                // Helper fields, not per-view fields, so they hold the values of the most recently
                // started click.
                mStartingScale = ClickAnimatorScaleDown.this.mView.getScaleX();
                //check for the scales amount the View is being shrinked
                mTargetScaleDown = (ClickAnimatorScaleDown.this.mView.getWidth() >= 500) ? 0.02f : 0.08f;
                // Shrinking Animation on the Click Move includes shifts that need to be compensated for
                mBorderClickTranslation = mTargetScaleDown * 7.5f;
                float widthCenter = ClickAnimatorScaleDown.this.mView.getWidth() / 2f;
                // Saves the old pivot and measures how far the centre pivot is from it.
                final float magnitudeOfShift = (widthCenter) - (mStartPivotX = ClickAnimatorScaleDown.this.mView.getPivotX());
                ClickAnimatorScaleDown.this.mView.setPivotX(widthCenter);
                // Moving the pivot at a scale other than 1 would shift the view; translating by
                // shift * (scale - 1) cancels that. Example: width 400, pivot 0, scale 1.1 gives
                // 200 * 0.1 = 20 px.
                ClickAnimatorScaleDown.this.mView.setTranslationX(magnitudeOfShift * (mStartingScale - 1.0F));
            }

            @Override
            public void onAnimationCancel(final Animator animator) {
                // Like the scale-up, a cancelled scale-down drops its listeners so no further
                // level updates reach the view.
                super.onAnimationCancel(animator);
                removeAllUpdateListeners();
                removeAllListeners();
            }
        }
    }
}
