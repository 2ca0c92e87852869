package com.amazon.gamehub.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;
import com.amazon.gamehub.animations.AnimationUtils;

public class LottieAnimationPlayerWithDelay {

    private final Handler handler;
    private final LottieAnimationView view;
    private Runnable playExecutor;

    /**
     * The runnable is built once and reused so removeCallbacks always finds the pending instance.
     */
    public LottieAnimationPlayerWithDelay(LottieAnimationView view, Handler handler) {
        this.handler = handler;
        this.view = view;

        playExecutor = () -> {
            // Fades the view in over 200 ms while the animation starts.
            AnimationUtils.fadeIn(view, 200L, true);
            view.playAnimation();
        };
    }

    /**
     * Posts to the main looper, so the animation is started on the UI thread.
     */
    public LottieAnimationPlayerWithDelay(LottieAnimationView view) {
        this(view, new Handler(Looper.getMainLooper()));
    }

    /**
     * Schedules a Runnable on the handler that plays the animation after the specified delay.
     * Any previously scheduled Runnable is invalidated so that the animation won't play twice.
     * @param delay The delay before the animation plays in MS.
     */
    public void play(long delay) {
        handler.removeCallbacks(playExecutor);
        handler.postDelayed(playExecutor, delay);
    }

    public void stop() {
        // Dropping the pending play first means a stop before the delay elapses prevents a later
        // start.
        handler.removeCallbacks(playExecutor);
        AnimationUtils.fadeOut(view, true, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling on both end and cancel stops the animation whether the fade completes
                // or is interrupted.
                view.cancelAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.cancelAnimation();
            }
        });
    }
}
