/*
 * Draws a selection border and a click veil for bordered views with one pair of Paints.
 * startBorderAnimation keeps a pulse in the view's border tag, and drawBorder multiplies that
 * pulse into the border alpha. stopBorderAnimation cancels the pulse, and the pulse's end listener
 * then clears the tag. createClickAnimation builds a down-then-up set that feeds the view's click
 * level, and drawBorder turns that level into veil alpha. The click tag blocks a second click
 * until the set ends.
 */
package com.amazon.gamehub.leanback.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.amazon.gamehub.leanback.R;

/**
 * Draws a white border inside a bordered view by its selection level, pulsing while the view is
 * fully selected for at most {@link IBorderedView#DEFAULT_ANIMATION_IDLE_DURATION}, and a white
 * veil by its click level. A click takes the click level to 1 and back before its end action runs.
 * The running animators are kept in the views' tags.
 */
final class BorderHelper implements IBorderHelper {

    private static final float BORDER_WIDTH_DP = 3f;
    private static final int PULSE_DURATION_MS = 1000;
    private static final float PULSE_MIN_LEVEL = 0.5f;
    private static final int CLICK_DOWN_DURATION_MS = 66;
    private static final int CLICK_UP_DURATION_MS = 333;
    private static final int CLICK_VEIL_MAX_ALPHA = 96;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mVeilPaint = new Paint();

    BorderHelper(Application application) {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is 3 dp converted to pixels, e.g. 6 px at density 2.
        mBorderPaint.setStrokeWidth(BORDER_WIDTH_DP * application.getResources().getDisplayMetrics().density);
        mBorderPaint.setColor(Color.WHITE);
        mVeilPaint.setColor(Color.WHITE);
    }

    @Override
    public void startBorderAnimation(IBorderedView borderedView) {
        // Only one pulse runs per view: a call while the tag holds an animator does nothing.
        if (borderedView.getTag(R.id.bordered_view_border_animator) != null) {
            return;
        }
        final ValueAnimator pulse = ValueAnimator.ofFloat(1f, PULSE_MIN_LEVEL, 1f);
        pulse.setDuration(PULSE_DURATION_MS);
        // Runs as many whole one-second cycles as fit in the idle duration, e.g. 5500 ms gives 4
        // repeats, so 5 cycles lasting 5000 ms.
        pulse.setRepeatCount(IBorderedView.DEFAULT_ANIMATION_IDLE_DURATION / PULSE_DURATION_MS - 1);
        pulse.addUpdateListener(animation -> ((View) borderedView).invalidate());
        pulse.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This is also reached after a cancel; clearing the tag lets drawBorder fall back
                // to full level and lets a new pulse start.
                borderedView.setTag(R.id.bordered_view_border_animator, null);
                ((View) borderedView).invalidate();
            }
        });
        // Stored before start so that drawBorder and stopBorderAnimation find it from the first
        // frame.
        borderedView.setTag(R.id.bordered_view_border_animator, pulse);
        pulse.start();
    }

    @Override
    public void stopBorderAnimation(IBorderedView borderedView) {
        final Animator pulse = (Animator) borderedView.getTag(R.id.bordered_view_border_animator);
        if (pulse != null) {
            pulse.cancel();
        }
    }

    /**
     * @param posX the view's selection level
     * @param posY the view's click level
     */
    @Override
    public void drawBorder(float posX, float posY, View view, Canvas canvas) {
        if (posY > 0f) {
            // The veil is drawn under the border; e.g. a click level of 0.5 gives alpha 48.
            mVeilPaint.setAlpha(Math.round(CLICK_VEIL_MAX_ALPHA * posY));
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), mVeilPaint);
        }
        final ValueAnimator pulse = (ValueAnimator) view.getTag(R.id.bordered_view_border_animator);
        final float pulseLevel = pulse == null ? 1f : (float) pulse.getAnimatedValue();
        // The selection level scales the pulse, e.g. level 1 at the pulse's low point of 0.5 gives
        // alpha 128.
        final int alpha = Math.round(255 * posX * pulseLevel);
        if (alpha > 0) {
            // The stroke is centred on the rect's edge, so insetting by half its width keeps the
            // whole stroke inside the view.
            final float inset = mBorderPaint.getStrokeWidth() / 2;
            mBorderPaint.setAlpha(alpha);
            canvas.drawRect(inset, inset, view.getWidth() - inset, view.getHeight() - inset, mBorderPaint);
        }
    }

    /**
     * Returns null while the view's previous click still runs. The end action runs unless the
     * click is cancelled.
     */
    @Override
    public AnimatorSet createClickAnimation(IBorderedView borderedView, Runnable endAction) {
        if (borderedView.getTag(R.id.bordered_view_click_animator) != null) {
            return null;
        }
        final ValueAnimator down = ValueAnimator.ofFloat(0f, 1f).setDuration(CLICK_DOWN_DURATION_MS);
        final ValueAnimator up = ValueAnimator.ofFloat(1f, 0f).setDuration(CLICK_UP_DURATION_MS);
        // Each frame writes the animated value into the view's click level, which redraws the
        // veil.
        final ValueAnimator.AnimatorUpdateListener update =
                animation -> borderedView.setClickLevel((float) animation.getAnimatedValue());
        down.addUpdateListener(update);
        up.addUpdateListener(update);
        final AnimatorSet click = new AnimatorSet();
        click.playSequentially(down, up);
        click.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also fires after a cancel, so this flag tells the two apart, for this
            // set alone.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before endAction runs, so endAction may start a new click; resetting the
                // level leaves no veil after a cancel.
                borderedView.setTag(R.id.bordered_view_click_animator, null);
                borderedView.setClickLevel(0f);
                if (!mCancelled && endAction != null) {
                    endAction.run();
                }
            }
        });
        // Held from creation, so until this set ends, further calls return null even if it has not
        // started.
        borderedView.setTag(R.id.bordered_view_click_animator, click);
        return click;
    }

    @Override
    public void playClickAnimation(IBorderedView borderedView, Runnable endAction) {
        final AnimatorSet click = createClickAnimation(borderedView, endAction);
        if (click != null) {
            click.start();
        }
    }

    @Override
    public void cancelClickAnimation(IBorderedView borderedView) {
        final Animator click = (Animator) borderedView.getTag(R.id.bordered_view_click_animator);
        if (click != null) {
            // Ends the set through onAnimationEnd without running its end action.
            click.cancel();
        }
    }
}
