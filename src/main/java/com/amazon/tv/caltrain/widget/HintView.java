/*
 * A TextView that shows a list of hint texts one at a time. It fades a hint in, holds it, fades it
 * out, then moves on and wraps back to the first. A Handler posts FadeInRunnable. When the fade-in
 * ends, its listener notifies observers and posts FadeOutRunnable after the per-hint time. When
 * the fade-out ends, its listener advances mPosition and posts the next fade-in after the
 * between-hints delay. mIsCycling blocks a second start. Attaching to a window starts the loop and
 * detaching stops it. Stopping clears pending posts and cancels both animators, and each
 * listener's cancel flag keeps its end callback from scheduling more steps.
 */
package com.amazon.tv.caltrain.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.annotation.ArrayRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.amazon.tv.caltrain.R$styleable;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HintView extends TextView {
    /**
     * 10 seconds, which is 10,000 ms.
     */
    private static final long DEFAULT_TIME_PER_HINT_MILLIS = TimeUnit.SECONDS.toMillis(10L);
    private static final String TAG = HintView.class.getSimpleName();
    @VisibleForTesting
    Animator mFadeInAnimator;
    @VisibleForTesting
    Animator mFadeOutAnimator;
    @VisibleForTesting
    Handler mHandler;
    /**
     * How long a fully faded-in hint stays before its fade-out is posted.
     */
    private long mTimePerHintMillis = DEFAULT_TIME_PER_HINT_MILLIS;
    private long mDelayBetweenHintsMillis = 0L;
    /**
     * Delay before the first fade-in when the loop starts through startAnimation(); forceRefresh
     * may pass 0 instead.
     */
    private long mTimeToShowFirstHintMillis = 0L;
    private boolean mAnimationsEnabled = true;
    private boolean mIsCycling = false;
    private CharSequence[] mHints;
    private final FadeInRunnable mFadeInRunnable = new FadeInRunnable();
    private final FadeOutRunnable mFadeOutRunnable = new FadeOutRunnable();
    /**
     * Index into mHints of the hint being shown. setHints resets it to 0, and each finished
     * fade-out advances it modulo the hint count, so it stays in range.
     */
    private int mPosition = 0;
    private List<IHintFadeInObserver> mFadeInObservers;
    // Whether the hint view is hidden or visible when the animation stopped.
    private boolean mVisibleOnStop = true;

    private class FadeInRunnable implements Runnable {
        @Override
        public void run() {
            startInternalAnimation();
        }
    }

    private class FadeOutRunnable implements Runnable {
        @Override
        public void run() {
            // A fresh listener is added on each run and removes itself when done, so every
            // fade-out carries its own cancel flag.
            mFadeOutAnimator.addListener(new FadeOutListener());
            mFadeOutAnimator.start();
        }
    }

    private class FadeInListener extends AnimatorListenerAdapter {
        private boolean mIsFadeInCanceled = false;

        @Override
        public void onAnimationCancel(Animator animation) {
            // Android's Animator calls onAnimationEnd after onAnimationCancel. The flag set here
            // makes that end call return early. Any cancel, including one from stopAnimation, also
            // drops every observer.
            mIsFadeInCanceled = true;
            mFadeInObservers.clear();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The listener is removed before the flag is checked, so cancelled runs do not leave
            // listeners piling up on the shared animator.
            mFadeInAnimator.removeListener(this);
            if (mIsFadeInCanceled) {
                return;
            }

            notifyFadeInObservers();

            // Pending posts are cleared first so that only one next step is ever queued.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(mFadeOutRunnable, mTimePerHintMillis);
        }
    }

    private class FadeOutListener extends AnimatorListenerAdapter {
        private boolean mIsFadeOutCanceled = false;

        @Override
        public void onAnimationCancel(Animator animation) {
            mIsFadeOutCanceled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mFadeOutAnimator.removeListener(this);
            if (mIsFadeOutCanceled) {
                return;
            }

            // Increment the position by 1 which will cycle the hints to the next one
            if (mHints != null && mHints.length > 0) {
                // Example with 3 hints: position 2 becomes (2+1)%3 = 0, so the loop wraps to the
                // first hint.
                mPosition = (mPosition + 1) % mHints.length;
            } else {
                // With no hints, the next fade-in finds getCurrentHint() null and does nothing.
                mPosition = 0;
            }

            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(mFadeInRunnable, mDelayBetweenHintsMillis);
        }
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFadeInObservers = new ArrayList<IHintFadeInObserver>();

        init(context);
        handleAttributes(context, attrs);
    }

    /**
     * Loads the platform fade animators, targets them at this view, and creates a Handler on the
     * constructing thread's Looper. All posts and animator callbacks run through these objects.
     */
    protected void init(Context context) {
        mFadeInAnimator = AnimatorInflater.loadAnimator(context, android.R.animator.fade_in);
        mFadeInAnimator.setTarget(this);
        mFadeOutAnimator = AnimatorInflater.loadAnimator(context, android.R.animator.fade_out);
        mFadeOutAnimator.setTarget(this);
        mHandler = new Handler();
    }

    private void handleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.hint_view);
        // Returns null when the attribute is absent; areHintsAvailable() is then false and
        // startAnimation() does nothing.
        mHints = a.getTextArray(R$styleable.hint_view_hints);
        // The timeout attribute, or 10,000 when absent, is stored as milliseconds after Math.abs,
        // so -3000 becomes 3000 ms.
        int timeInSec = (int) DEFAULT_TIME_PER_HINT_MILLIS;
        timeInSec = a.getInteger(R$styleable.hint_view_timeout, timeInSec);
        mTimePerHintMillis = Math.abs(timeInSec);
        a.recycle();
    }

    public void setTimePerHint(@IntRange(from = 1) long timePerHint,
            @NonNull TimeUnit timeUnit) {
        // Zero or negative values throw IllegalArgumentException. Otherwise the value is
        // converted, e.g. 3 SECONDS becomes 3000 ms, and used from the next scheduled fade-out.
        Preconditions.checkArgument(timePerHint > 0,
                "Time per hint must be longer than 0");
        mTimePerHintMillis = timeUnit.toMillis(timePerHint);
    }

    public void setDelayBetweenHints(@IntRange(from = 0) long delayBetweenHints,
            @NonNull TimeUnit timeUnit) {
        Preconditions.checkArgument(delayBetweenHints >= 0,
                "Delay between hints must be non-negative.");
        mDelayBetweenHintsMillis = timeUnit.toMillis(delayBetweenHints);
    }

    public void setTimeToShowFirstHint(@IntRange(from = 0) long timeToShowFirstHint,
            @NonNull TimeUnit timeUnit) {
        Preconditions.checkArgument(timeToShowFirstHint >= 0,
                "Time to start first hint must be non-negative.");
        mTimeToShowFirstHintMillis = timeUnit.toMillis(timeToShowFirstHint);
    }

    public void setFadeInDuration(@IntRange(from = 0) long fadeInDuration,
            @NonNull TimeUnit timeUnit) {
        Preconditions.checkArgument(fadeInDuration >= 0,
                "Fade in duration must be non-negative.");
        // Set on the shared animator, so it applies from the next fade-in start.
        mFadeInAnimator.setDuration(timeUnit.toMillis(fadeInDuration));
    }

    public void setFadeInInterpolator(@NonNull TimeInterpolator fadeInInterpolator) {
        Preconditions.checkArgument(fadeInInterpolator != null);
        mFadeInAnimator.setInterpolator(fadeInInterpolator);
    }

    public void setFadeOutDuration(@IntRange(from = 0) long fadeOutDuration,
            @NonNull TimeUnit timeUnit) {
        Preconditions.checkArgument(fadeOutDuration >= 0,
                "Fade out duration must be non-negative.");
        mFadeOutAnimator.setDuration(timeUnit.toMillis(fadeOutDuration));
    }

    public void setFadeOutInterpolator(@NonNull TimeInterpolator fadeOutInterpolator) {
        Preconditions.checkArgument(fadeOutInterpolator != null);
        mFadeOutAnimator.setInterpolator(fadeOutInterpolator);
    }

    /**
     * Adds an observer told each time a hint has faded in. hide() and a cancelled fade-in drop
     * every observer.
     */
    public void addFadeInObserver(@NonNull IHintFadeInObserver observer) {
        // No duplicate check is made, so an observer added twice is notified twice per fade-in.
        mFadeInObservers.add(observer);
    }

    /**
     * Notifies all of the observers that the hint has faded in.
     */
    private void notifyFadeInObservers() {
        // Runs only when a fade-in ends without being cancelled, on the Handler's thread.
        for (final IHintFadeInObserver observer : mFadeInObservers) {
            observer.onHintFadeIn();
        }
    }

    /**
     * Sets whether to hide/show this HintView when animation is stopped.
     *
     * <p>
     * Default to {@code true}.
     * @see {@link #stopAnimation()}
     *
     * @param visibleOnStop {@code true} if to show the view when animation is stopped.
     *        {@code false} otherwise
     */
    public void setHintAnimationStopVisibility(boolean visibleOnStop) {
        mVisibleOnStop = visibleOnStop;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaves the view visible or gone according to mVisibleOnStop.
        stopAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses the first-hint delay; startAnimation still returns early if animations are disabled
        // or there are no hints.
        startAnimation();
    }

    public boolean isCyclingHints() {
        return mIsCycling;
    }

    public CharSequence[] getHints() {
        return mHints;
    }

    /**
     * Checks whether hint strings have been assigned to this hintView. Hint strings can be set
     * with {@link HintView#setHints(String[])} or {@link HintView#setHints(int)}.
     */
    public boolean areHintsAvailable() {
        final CharSequence[] hints = getHints();
        return (hints != null && hints.length > 0);
    }

    /**
     * Hints to be displayed. The hints will be cycled in order. Take note of
     * {@link HintView#setHints(int)} to set hints using a string array resource.
     */
    public void setHints(@NonNull final String[] hints) {
        // Null or empty input keeps the previous hints and position and only logs.
        if (hints != null && hints.length > 0) {
            mHints = hints;
            mPosition = 0;

            if (isCyclingHints()) {
                // Restarts a running loop so the new first hint shows, with no delay when the view
                // stays visible on stop.
                forceRefresh();
            }
        } else {
            Log.wtf(TAG, "There must be at least one hint");
        }
    }

    public void setHints(@ArrayRes final int hintsId) {
        setHints(getResources().getStringArray(hintsId));
    }

    /**
     * Refresh the state of this {@link HintView}.
     */
    public void forceRefresh() {
        // The stop clears mIsCycling, which the restart needs to get past its guard. If the view
        // stayed visible, the next hint fades in at once; otherwise the first-hint delay applies.
        stopAnimation();
        if (mVisibleOnStop) {
            startAnimation(0);
        } else {
            startAnimation();
        }
    }

    public void setHintAnimationEnabled(boolean animationsEnabled) {
        // Disabling stops a running loop. Enabling does not start one; that needs startAnimation()
        // or a new attach.
        if (!animationsEnabled && isCyclingHints()) {
            stopAnimation();
        }
        mAnimationsEnabled = animationsEnabled;
    }

    public void hide() {
        // Always ends gone at alpha 0, whatever mVisibleOnStop says.
        finishAnimating(false);
        mFadeInObservers.clear();
    }

    public void stopAnimation() {
        finishAnimating(mVisibleOnStop);
    }

    private void finishAnimating(boolean visible) {
        // Removing callbacks before cancelling stops queued runnables. The cancels then set the
        // listeners' flags so their end callbacks schedule nothing.
        mHandler.removeCallbacksAndMessages(null);
        mFadeInAnimator.cancel();
        mFadeOutAnimator.cancel();
        // visible gives VISIBLE at alpha 1; otherwise GONE at alpha 0.
        setVisibility(visible ? VISIBLE : GONE);
        setAlpha(visible ? 1.0f : 0.0f);
        mIsCycling = false;
    }

    public void startAnimation() {
        startAnimation(mTimeToShowFirstHintMillis);
    }

    private void startAnimation(final long fadeInDelay) {
        // False when disabled or no hints to display or already cycling or not attached to window
        if (!mAnimationsEnabled || !areHintsAvailable() || isCyclingHints()
                || !isAttachedToWindow()) {
            return;
        }
        // Set before posting so a second call is ignored until finishAnimating clears it.
        mIsCycling = true;
        mHandler.postDelayed(mFadeInRunnable, fadeInDelay);
    }

    void setHintText(@NonNull CharSequence hint) {
        // The hint is parsed as HTML, so markup such as bold tags renders as styling.
        setText(Html.fromHtml(hint.toString()));
    }

    private void startInternalAnimation() {
        final CharSequence hint = getCurrentHint();
        if (hint == null) {
            return;
        }

        setHintText(hint);
        setVisibility(VISIBLE);
        // Starts from fully transparent so the fade-in animates up from nothing.
        setAlpha(0f);

        mFadeInAnimator.addListener(new FadeInListener());
        mFadeInAnimator.start();
    }

    public int getCurrentHintPosition() {
        return mPosition;
    }

    /**
     * Returns the hint which is currently displayed, or null if no hints present
     */
    @Nullable
    public CharSequence getCurrentHint() {
        if (mHints != null && mHints.length > 0) {
            // mPosition is always a valid index here; see the rule on the field.
            return mHints[mPosition];
        } else {
            return null;
        }
    }
}
