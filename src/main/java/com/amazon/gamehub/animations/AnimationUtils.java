package com.amazon.gamehub.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * This class is utility used to animate Android Views. To add a new animation, do the following:
 * 1. Add an animation constant at the top
 * 2. Add a method that animates the view using the static list of ViewPropertyAnimator
 */
public final class AnimationUtils {
    /**
     * 200 ms.
     */
    public static final long ANIM_DURATION_SHORT_MS = 200;

    /**
     * 400 ms.
     */
    public static final long ANIM_DURATION_MEDIUM_MS = 400;

    /**
     * 600 ms.
     */
    public static final long ANIM_DURATION_LONG_MS = 600;

    /**
     * Easy access to commonly used alpha values.
     */
    public static final float ALPHA_10 = 0.1f;

    /**
     * Easy access to commonly used alpha values.
     */
    public static final float ALPHA_20 = 0.2f;

    /**
     * Easy access to commonly used alpha values.
     */
    public static final float ALPHA_40 = 0.4f;

    /**
     * Easy access to commonly used alpha values.
     */
    public static final float ALPHA_50 = 0.5f;

    /**
     * Easy access to commonly used alpha values.
     */
    public static final float ALPHA_80 = 0.8f;

    /**
     * Easy access to commonly used alpha values.
     */
    public static final float ALPHA_OPAQUE = 1.0f;

    /**
     * Easy access to commonly used alpha values.
     */
    public static final float ALPHA_TRANSPARENT = 0f;

    //ViewPropertyAnimators that currently have an animation running
    private static final Set<ViewPropertyAnimator> VIEW_PROPERTY_ANIMATOR_SET = new HashSet<>();

    /**
     * Labels passed to validateBaseInputs. Only its null-view log message uses them, so they name
     * the entry point and have no other effect.
     */
    private static final String FADE_IN = "fadeIn";
    private static final String FADE_OUT = "fadeOut";
    private static final String FADE = "fade";
    private static final String SCALE = "scale";
    private static final String SCALE_AND_FADE = "scaleAndFade";
    private static final String SCALE_AND_SLIDE_Y = "scaleAndSlideY";
    private static final String SCALE_SIZE = "scaleSize";
    private static final String EXPAND = "expand";
    private static final String COLLAPSE = "collapse";
    private static final String SLIDE_IN_TOP = "slideInTop";
    private static final String SLIDE_OUT_TOP = "slideOutTop";
    private static final String SLIDE_IN_LEFT = "slideInLeft";
    private static final String SLIDE_OUT_LEFT = "slideOutLeft";
    private static final String SLIDE_IN_RIGHT = "slideInRight";
    private static final String SLIDE_OUT_RIGHT = "slideOutRight";
    private static final String SLIDE_IN_BOTTOM = "slideInBottom";
    private static final String SLIDE_OUT_BOTTOM = "slideOutBottom";

    /**
     * Throwing here also stops instantiation through reflection, which the private modifier alone
     * would not.
     */
    private AnimationUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Fade a view in to full opacity at 400 ms.
     */
    public static void fadeIn(final View view) {
        fadeIn(view, ANIM_DURATION_MEDIUM_MS);
    }

    /**
     * Fade a view in to full opacity at a specified duration.
     */
    public static void fadeIn(final View view, final long duration) {
        // makeVisibleOnFadeIn defaults to false, so a GONE or INVISIBLE view stays hidden while
        // its alpha rises.
        fadeIn(view, duration, false);
    }

    /**
     * Fade a view in to full opacity at 400 ms.
     */
    public static void fadeIn(final View view, final boolean makeVisibleOnFadeIn) {
        fadeIn(view, ANIM_DURATION_MEDIUM_MS, makeVisibleOnFadeIn);
    }

    /**
     * Fade a view in to full opacity at a specified duration.
     */
    public static void fadeIn(final View view, final long duration, final boolean makeVisibleOnFadeIn) {
        fadeIn(view, duration, makeVisibleOnFadeIn, null);
    }

    /**
     * Fade a view in to full opacity at 400 ms.
     */
    public static void fadeIn(final View view, final boolean makeVisibleOnFadeIn, final AnimatorListenerAdapter animatorListener) {
        fadeIn(view, ANIM_DURATION_MEDIUM_MS, makeVisibleOnFadeIn, animatorListener);
    }

    /**
     * Fades in a view to full opacity at a specified duration.
     */
    public static void fadeIn(final View view, final long duration, final AnimatorListenerAdapter animatorListener) {
        fadeIn(view, duration, false, animatorListener);
    }

    /**
     * Fades in a view to full opacity at a specified duration.
     */
    public static void fadeIn(final View view, final long duration, final boolean makeVisibleOnFadeIn, final AnimatorListenerAdapter animatorListener) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, FADE_IN)) {
            return;
        }

        //Set the visibility to visible if flag is provided
        if (makeVisibleOnFadeIn && view.getVisibility() != View.VISIBLE) {
            // Visibility changes before the already-opaque check, so a hidden view already at
            // alpha 1 becomes visible at once even when no animation starts.
            view.setVisibility(View.VISIBLE);
        }

        //We need to check to make sure that there is no animation associated with the view and alpha is already at 1.0
        final ViewPropertyAnimator viewPropertyAnimator = view.animate();
        // view.animate() hands back the view's own reused animator, so membership in the set means
        // this view is mid-animation. The fade is skipped only when the view is idle, already
        // opaque and no listener was given. A listener forces a run so its callbacks always fire.
        if (VIEW_PROPERTY_ANIMATOR_SET.contains(viewPropertyAnimator) || view.getAlpha() != ALPHA_OPAQUE || animatorListener != null) {
            //Execute the animation
            viewPropertyAnimator.alpha(ALPHA_OPAQUE).setDuration(duration).setListener(getAnimatorListener(view, animatorListener)).start();
        }
    }

    /**
     * Fades out a view a full opacity, does not set the visibility as view gone by default.
     */
    public static void fadeOut(final View view) {
        fadeOut(view, ANIM_DURATION_MEDIUM_MS, false, null);
    }

    /**
     * Fades out a view a full opacity and sets visibility as gone based off the setViewGone boolean.
     */
    public static void fadeOut(final View view, final boolean setViewGone) {
        fadeOut(view, ANIM_DURATION_MEDIUM_MS, setViewGone, null);
    }

    /**
     * Fades out a view a full opacity and sets visibility as gone based off the setViewGone boolean. Also allows a
     * AnimatorListenerAdapter to be associated with this animation.
     */
    public static void fadeOut(final View view, final boolean setViewGone, final AnimatorListenerAdapter animatorListener) {
        fadeOut(view, ANIM_DURATION_MEDIUM_MS, setViewGone, animatorListener);
    }

    /**
     * Fades out a view a full opacity, does not set the visibility as view gone by default.
     */
    public static void fadeOut(final View view, final long duration) {
        fadeOut(view, duration, false, null);
    }

    /**
     * Fades out a view a full opacity, does not set the visibility as view gone. Also allows a
     * AnimatorListenerAdapter to be associated with this animation.
     */
    public static void fadeOut(final View view, final long duration, final AnimatorListenerAdapter animatorListener) {
        fadeOut(view, duration, false, animatorListener);
    }

    /**
     * Fades out a view a full opacity and sets visibility as gone based off the setViewGone boolean.
     */
    public static void fadeOut(final View view, final long duration, final boolean setViewGone) {
        fadeOut(view, duration, setViewGone, null);
    }

    /**
     * Fades out a view a full opacity and sets visibility as gone based off the setViewGone boolean. Also allows a
     * AnimatorListenerAdapter to be associated with this animation.
     */
    public static void fadeOut(final View view, final long duration, final boolean setViewGone, final AnimatorListenerAdapter animatorListenerAdapter) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, FADE_OUT)) {
            return;
        }

        //We need to check to make sure that there is no animation associated with the view and alpha is already at ALPHA_TRANSPARENT
        final ViewPropertyAnimator viewPropertyAnimator = view.animate();
        // This is the fadeIn rule aimed at transparent. An idle view already at alpha 0 with no
        // listener is left alone, so setViewGone is not applied in that case either.
        if (VIEW_PROPERTY_ANIMATOR_SET.contains(viewPropertyAnimator) || view.getAlpha() != ALPHA_TRANSPARENT || animatorListenerAdapter != null) {
            viewPropertyAnimator.alpha(ALPHA_TRANSPARENT).setDuration(duration).setListener(getAnimatorListener(view, animatorListenerAdapter, setViewGone)).start();
        }
    }

    /**
     * Use a float alpha values between 0 - 1 to fade a view in to a specified alpha.
     */
    public static void fade(final View view, final float alphaValue) {
        fade(view, alphaValue, ANIM_DURATION_MEDIUM_MS);
    }

    /**
     * Use a float alpha values between 0 - 1 to fade a view in to a specified alpha. If fadeUpToVisible is true and
     * the view is not visible, it will make the view visible.
     */
    public static void fade(final View view, final float alphaValue, final boolean fadeUpToVisible) {
        fade(view, alphaValue, ANIM_DURATION_MEDIUM_MS, fadeUpToVisible);
    }

    /**
     * Use a float alpha values between 0 - 1 to fade a view in to a specified alpha within a provided duration.
     */
    public static void fade(final View view, final float alphaValue, final long duration) {
        fade(view, alphaValue, duration, false);
    }

    /**
     * Use a float alpha values between 0 - 1 to fade a view in to a specified alpha within a provided duration. If
     * fadeUpToMakeVisible is true and the view is not visible, it will make the view visible.
     */
    public static void fade(final View view, final float alphaValue, final long duration, final boolean fadeUpToMakeVisible) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, FADE)) {
            return;
        }

        // Both bounds are inclusive, so 0 and 1 are accepted. The check runs after the base
        // inputs, so a null view logs the base failure instead.
        if (alphaValue < ALPHA_TRANSPARENT || alphaValue > ALPHA_OPAQUE) {
            Timber.e("Failed to execute fade, value is < 0 or > 1");
            return;
        }

        //We need to check to make sure that there is no animation associated with the view
        final ViewPropertyAnimator viewPropertyAnimator = view.animate();
        // There is no listener here to force a run, so an idle view already at alphaValue is
        // skipped entirely, including the visibility change below.
        if (VIEW_PROPERTY_ANIMATOR_SET.contains(viewPropertyAnimator) || view.getAlpha() != alphaValue) {
            if (fadeUpToMakeVisible && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }

            // getAnimatorListener switches the view to a hardware layer as soon as it is called,
            // before start. Its end or cancel callback restores the earlier layer type.
            viewPropertyAnimator.alpha(alphaValue).setDuration(duration).setListener(getAnimatorListener(view)).start();
        }
    }

    /**
     * Collapses the view from its current measured height to 0 at ANIM_DURATION_MEDIUM_MS.
     *
     * @param view          to be collapsed.
     * @return              the animator being used to collapse the view.
     */
    public static ValueAnimator collapse(final View view) {
        return collapse(view, ANIM_DURATION_MEDIUM_MS);
    }

    /**
     * Collapses a view at ANIM_DURATION_MEDIUM_MS.
     *
     * @param view          to be collapsed.
     * @param setViewGone   if true, the visibility will be set to GONE on completion.
     * @return              the animator being used to collapse the view.
     */
    public static ValueAnimator collapse(final View view, final boolean setViewGone) {
        return collapse(view, ANIM_DURATION_MEDIUM_MS, setViewGone, -1, -1, null);
    }

    /**
     * Collapses a view from the current measured height to 0.
     *
     * @param view          to be collapsed.
     * @param duration      the duration of the animation.
     * @param setViewGone   if true, the visibility will be set to GONE on completion.
     * @return              the animator being used to collapse the view.
     */
    public static ValueAnimator collapse(final View view, final long duration, final boolean setViewGone) {
        return collapse(view, duration, setViewGone, -1, -1, null);
    }

    /**
     * Collapses the view from its current measured height to 0 with a specified duration.
     *
     * @param view          to be collapsed.
     * @param duration      the duration of the animation.
     * @return              the animator being used to collapse the view.
     */
    public static ValueAnimator collapse(final View view, final long duration) {
        return collapse(view, duration, false, -1, -1, null);
    }

    /**
     * Collapses the view from a specified start height to a specified end height.
     *
     * @param view          to be collapsed.
     * @param duration      the duration of the animation.
     * @param setViewGone   if true, the visibility will be set to GONE on completion.
     * @param fromHeight    the start height. If a negative value is passed, start height will be interpreted as the
     *                      current measured height.
     * @param toHeight      the end height. Negative values are treated as zero.
     * @param listener      a listener to animation events.
     * @return              the animator being used to collapse the view.
     */
    public static ValueAnimator collapse(final View view, final long duration, final boolean setViewGone,
                                         final int fromHeight, int toHeight, Animator.AnimatorListener listener) {
        //Make sure inputs are valid
        if(!validateBaseInputs(view, duration, COLLAPSE)) {
            // Invalid input returns null, so callers that chain on the animator must check for it.
            return null;
        }

        final int startHeight;
        // Zero is a valid start height; only negatives fall back to the measured height. Example:
        // measured 120 with fromHeight -1 and toHeight -1 animates from 120 to 0.
        if(fromHeight >= 0) {
            startHeight = fromHeight;
        } else {
            // This uses the last measurement as it is. No measure pass runs first, unlike expand,
            // so a view that was never measured gives 0.
            startHeight = view.getMeasuredHeight();
        }

        // Clamped so ofInt never targets a negative height; for example, toHeight -5 ends at 0.
        final int endHeight = Math.max(toHeight, 0);

        final ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator
                .setDuration(duration)
                .addUpdateListener(animation -> {
                    final int value = (Integer) animation.getAnimatedValue();
                    if (value == endHeight && setViewGone) {
                        view.setVisibility(View.GONE);
                    } else {
                        // The view needs layout params, as it has once added to a parent. Each
                        // frame writes the height and requests a layout through setLayoutParams.
                        final ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.height = value;
                        view.setLayoutParams(params);
                    }
                });

        if (listener != null) {
            // The listener is added before start so the caller's onAnimationStart is not missed.
            valueAnimator.addListener(listener);
        }

        valueAnimator.start();

        return valueAnimator;
    }

    /**
     * Expands the view to its current measured height.
     *
     * @param view to be expanded.
     * @return     the animator being used to expand the view.
     */
    public static ValueAnimator expand(final View view) {
        return expand(view, ANIM_DURATION_MEDIUM_MS);
    }

    /**
     * Expands the view to its current measured height.
     *
     * @param view      to be expanded.
     * @param duration  the duration of the animation.
     * @return          the animator being used to expand the view.
     */
    public static ValueAnimator expand(final View view, final long duration) {
        return expand(view, duration, -1, -1, null);
    }

    /**
     * Expands the view from a specified start height to a specified end height.
     *
     * @param view          to be expanded.
     * @param duration      the duration of the animation.
     * @param fromHeight    the start height. Negative values are treated as zero.
     * @param toHeight      the end height. If a negative value is passed, end height will be interpreted as the
     *                      current measured height.
     * @param listener      a listener to animation events.
     * @return              the animator being used to expand the view.
     */
    public static ValueAnimator expand(final View view, final long duration, int fromHeight, int toHeight, Animator.AnimatorListener listener) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, EXPAND)) {
            return null;
        }

        // The view is made visible before measuring and before the first frame, so the growing
        // height is drawn from the start.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

        // Zero for both specs is an UNSPECIFIED measure spec. The view therefore reports the
        // height its content wants with no parent limit, and that becomes the default end height.
        view.measure(0, 0);
        final int currentMeasuredHeight = view.getMeasuredHeight();

        // Negative start heights clamp to 0, so the default call grows from 0 to the measured
        // height, for example 0 to 240.
        final int startHeight = Math.max(fromHeight, 0);
        final int endHeight;
        // Zero is honoured as an explicit end height; only negatives use the fresh measurement.
        if (toHeight >= 0) {
            endHeight = toHeight;
        } else {
            endHeight = currentMeasuredHeight;
        }

        final ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator
                .setDuration(duration)
                .addUpdateListener(animation -> {
                    final int value = (Integer) animation.getAnimatedValue();
                    // The view needs layout params, as in collapse. After the end the height stays
                    // fixed at the last pixel value rather than returning to a wrap or match
                    // setting.
                    final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = value;
                    view.setLayoutParams(layoutParams);
                });

        if (listener != null) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.start();

        return valueAnimator;
    }

    /**
     * Scale a view's X & Y to a provided ratio over a default time
     */
    public static void scale(final View view, final float scaleValue) {
        scale(view, scaleValue, ANIM_DURATION_MEDIUM_MS);
    }

    /**
     * Scale a view's X & Y to a provided ratio over a specified duration in a. The scale could be a number less than 1
     * to scale a view down or more than one to scale it up.
     */
    public static void scale(final View view, final float scaleValue, final long duration) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, SCALE)) {
            return;
        }

        // Zero is accepted and shrinks the view to nothing; only negatives are rejected.
        if (scaleValue < 0) {
            Timber.e("Failed to execute scale, scale is < 0");
            return;
        }

        //We need to check to make sure that there is no animation associated with the view and scales are already set
        final ViewPropertyAnimator viewPropertyAnimator = view.animate();
        // Scale takes no listener, so an idle view already at scaleValue on both axes is skipped.
        if (VIEW_PROPERTY_ANIMATOR_SET.contains(viewPropertyAnimator) || view.getScaleX() != scaleValue || view.getScaleY() != scaleValue) {
            //Execute the animation
            viewPropertyAnimator.scaleX(scaleValue).scaleY(scaleValue).setDuration(duration).setListener(getAnimatorListener(view)).start();
        }
    }

    /**
     * Use to change a view's size and fade properties over a default time
     */
    public static void scaleAndFade(final View view, final float scaleValue, final float alphaValue) {
        scaleAndFade(view, scaleValue, alphaValue, ANIM_DURATION_MEDIUM_MS);
    }

    /**
     * Use to change a view's size and fade properties over a specified duration
     */
    public static void scaleAndFade(final View view, final float scaleValue, final float alphaValue, final long duration) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, SCALE_AND_FADE)) {
            return;
        }

        if (scaleValue < 0) {
            Timber.e("Failed to execute scaleAndFade, scaleValue is < 0");
            return;
        }

        if (alphaValue < ALPHA_TRANSPARENT || alphaValue > ALPHA_OPAQUE) {
            Timber.e("Failed to execute scaleAndFade, value is < 0 or > 1");
            return;
        }

        //We need to check to make sure that there is no animation associated with the view and scales are already set
        final ViewPropertyAnimator viewPropertyAnimator = view.animate();
        // The animation runs if any one of alpha, scaleX or scaleY differs from its target, or if
        // the view is mid-animation. All three then animate together over one duration.
        if (VIEW_PROPERTY_ANIMATOR_SET.contains(viewPropertyAnimator) || view.getAlpha() != alphaValue
                || view.getScaleX() != scaleValue || view.getScaleY() != scaleValue) {
            //Execute the animation
            viewPropertyAnimator
                    .alpha(alphaValue)
                    .scaleX(scaleValue)
                    .scaleY(scaleValue)
                    .setDuration(duration)
                    .setListener(getAnimatorListener(view))
                    .start();
        }
    }

    /**
     * Use to animate scale and slide vertically over a given duration.
     */
    public static void scaleAndSlideY(final View view, final float scaleValue,
                                      final long translationY, final long duration) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, SCALE_AND_SLIDE_Y)) {
            return;
        }

        if (scaleValue < 0) {
            Timber.e("Failed to execute scaleAndFade, scaleValue is < 0");
            return;
        }

        // There is no already-at-target check here, so the animation always runs and always drives
        // alpha to opaque, whatever the current alpha. translationY is widened from long to float.
        view.animate()
                .alpha(ALPHA_OPAQUE)
                .scaleX(scaleValue)
                .scaleY(scaleValue)
                .setDuration(duration)
                .setListener(getAnimatorListener(view))
                .translationY(translationY)
                .start();
    }

    /**
     * Scales the size of the view.
     *
     * @param view              the view to be scaled.
     * @param widthToScaleTo    the width of the view after scaling.
     * @param heightToScaleTo   the height of the view after scaling.
     * @return                  the animator set being used to scale.
     */
    public static AnimatorSet scaleSize(final View view, final int widthToScaleTo, final int heightToScaleTo) {
        return scaleSize(view, widthToScaleTo, heightToScaleTo, ANIM_DURATION_MEDIUM_MS);
    }

    /**
     * Scales the size of the view over a specified duration.
     *
     * @param view              the view to be scaled.
     * @param widthToScaleTo    the width of the view after scaling. Must be at least zero.
     * @param heightToScaleTo   the height of the view after scaling. Must be greater than zero.
     * @return                  the animator set being used to scale.
     */
    public static AnimatorSet scaleSize(final View view, final int widthToScaleTo, final int heightToScaleTo, final long duration) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, SCALE_SIZE)) {
            return null;
        }

        //Check for invalid widths and heights
        if (widthToScaleTo < 0 || heightToScaleTo <= 0) {
            // This branch is reached for a negative width or a height of 0 or less; a zero width
            // alone is accepted.
            Timber.e("Failed to execute scaleSize, view widthToScaleTo or heightToScaleTo is less than 0");
            return null;
        }

        // initialHeight holds the measured width and seeds widthAnimator. initialWidth holds the
        // measured height and seeds heightAnimator.
        final int initialHeight = view.getMeasuredWidth();
        final int initialWidth = view.getMeasuredHeight();

        // Measured sizes are 0 before the first measure pass and still pass this check, so the
        // animation then grows from 0.
        if (initialHeight < 0 || initialWidth < 0) {
            Timber.e("Failed to execute scaleSize, view measured width or measured height is less than 0");
            return null;
        }

        // Each animator writes only its own dimension, so the two listeners can run in the same
        // frame without undoing each other.
        final ValueAnimator widthAnimator = ValueAnimator.ofInt(initialHeight, widthToScaleTo);
        widthAnimator.setDuration(duration).addUpdateListener((animation) -> {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = (Integer) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });

        final ValueAnimator heightAnimator = ValueAnimator.ofInt(initialWidth, heightToScaleTo);
        heightAnimator.setDuration(duration).addUpdateListener((animation) -> {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (Integer) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });

        final AnimatorSet animatorSet = new AnimatorSet();
        // with() starts both animators at the same moment, and with equal durations they also end
        // together. The returned set can be stopped through cancelAnimatorSet.
        animatorSet.play(widthAnimator).with(heightAnimator);
        animatorSet.start();

        return animatorSet;
    }

    /**
     * Slides a view in from the bottom.
     *
     * @param view      the view to be slid in.
     * @param duration  the duration of the animation.
     */
    public static void slideInBottom(final View view, final long duration) {
        slideInBottom(view, duration, null);
    }

    /**
     * Slides a view in from the bottom.
     *
     * @param view      the view to be slid in.
     * @param duration  the duration of the animation.
     * @param listener  a listener to animation events.
     */
    public static void slideInBottom(final View view, final long duration, Animation.AnimationListener listener) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, SLIDE_IN_BOTTOM)) {
            return;
        }

        // The view moves from one view height below its place up to its layout position.
        // getHeight() is 0 before layout, giving no visible movement. listener may be null.
        executeSlideAnimation(new TranslateAnimation(0.0f, 0.0f, view.getHeight(), 0.0f), duration, view, listener, false);
    }

    /**
     * Slides a view out through the bottom at the default slide duration.
     *
     * @param view      the view to be slid out.
     */
    public static void slideOutBottom(final View view) {
        slideOutBottom(view, ANIM_DURATION_MEDIUM_MS);
    }

    /**
     * Slides a view out through the bottom over a specified duration.
     *
     * @param view      the view to be slid out.
     * @param duration  the duration of the animation.
     */
    public static void slideOutBottom(final View view, final long duration) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, SLIDE_OUT_BOTTOM)) {
            return;
        }

        // The view moves down by its own height. gone is true, so it ends GONE.
        executeSlideAnimation(new TranslateAnimation(0.0f, 0.0f, 0.0f, view.getHeight()), duration, view, null, true);
    }

    /**
     * Slides a view down from the top of the screen.
     *
     * @param view the view to be slid in.
     */
    public static void slideInTop(final View view) {
        slideInTop(view, ANIM_DURATION_MEDIUM_MS);
    }

    /**
     * Slides a view down from the top of the screen over a specified duration.
     *
     * @param view      the view to be slid in.
     * @param duration  the duration of the animation.
     */
    public static void slideInTop(final View view, final long duration) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, SLIDE_IN_TOP)) {
            return;
        }

        //We need to check to make sure that there is no animation associated with the view and alpha is already at ALPHA_OPAQUE
        final ViewPropertyAnimator viewPropertyAnimator = view.animate();
        // This reverses slideOutTop by bringing translationY back to 0 and alpha to 1. It is
        // skipped when the view is idle and already there.
        if (VIEW_PROPERTY_ANIMATOR_SET.contains(viewPropertyAnimator) || view.getAlpha() != ALPHA_OPAQUE || view.getTranslationY() != 0.0f) {
            //Execute the animation
            viewPropertyAnimator.alpha(ALPHA_OPAQUE).setDuration(duration).setListener(getAnimatorListener(view)).translationY(0.0f).start();
        }
    }

    /**
     * Slides a view up from the top of the screen at the default slide duration.
     *
     * @param view      the view to be slid out.
     */
    public static void slideOutTop(final View view) {
        slideOutTop(view, ANIM_DURATION_MEDIUM_MS);
    }

    /**
     * Slides a view up from the top of the screen over a specified duration.
     *
     * @param view      the view to be slid out.
     * @param duration  the duration of the animation.
     */
    public static void slideOutTop(final View view, final long duration) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, SLIDE_OUT_TOP)) {
            return;
        }

        //We need to check to make sure that there is no animation associated with the view and alpha is already at ALPHA_TRANSPARENT
        final ViewPropertyAnimator viewPropertyAnimator = view.animate();
        // Example: height 200 and paddingTop 24 give -176, so the view moves up by its height less
        // its top padding. This value is compared exactly with the current float translation.
        final int translationY = -view.getHeight() + view.getPaddingTop();
        if (VIEW_PROPERTY_ANIMATOR_SET.contains(viewPropertyAnimator) || view.getAlpha() != ALPHA_TRANSPARENT
                || view.getTranslationY() != translationY) {
            //Execute the animation
            viewPropertyAnimator.alpha(ALPHA_TRANSPARENT).setDuration(duration).setListener(getAnimatorListener(view))
                    .translationY(translationY).start();
        }
    }

    /**
     * Slides a view in from the left of the screen.
     *
     * @param view      the view to be slid in.
     * @param duration  the duration of the animation.
     */
    public static void slideInLeft(final View view, final long duration) {
        slideInLeft(view, duration, null);
    }

    /**
     * Slides a view in from the left of the screen.
     *
     * @param view      the view to be slid in.
     * @param duration  the duration of the animation.
     * @param listener  a listener to animation events.
     */
    public static void slideInLeft(final View view, final long duration, Animation.AnimationListener listener) {
        // The width is read before the null check in the overload below, so view must not be null
        // here. A view not yet laid out has width 0, and nothing slides.
        slideInLeft(view, -view.getWidth(), duration, listener);
    }

    /**
     * Slides a view in from the left of the screen with a specified distance offset.
     *
     * @param view      the view to be slid in.
     * @param offset    the distance to translate horizontally, usually the width of the view.
     * @param duration  the duration of the animation.
     * @param listener  a listener to animation events.
     */
    public static void slideInLeft(final View view, final int offset, final long duration,
                                   final Animation.AnimationListener listener) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, SLIDE_IN_LEFT)) {
            return;
        }

        // The offset is in pixels relative to the layout position. A negative offset starts to the
        // left and a positive one to the right.
        executeSlideAnimation(new TranslateAnimation(offset, 0.0f, 0.0f, 0.0f), duration, view, listener, false);
    }

    /**
     * Slides a view out to the left.
     *
     * @param view      the view to be slid out.
     * @param duration  the duration of the animation.
     */
    public static void slideOutLeft(final View view, final long duration) {
        slideOutLeft(view, duration, null);
    }

    /**
     * Slides a view out to the left.
     *
     * @param view      the view to be slid out.
     * @param duration  the duration of the animation.
     * @param listener  a listener to animation events.
     */
    public static void slideOutLeft(final View view, final long duration, final Animation.AnimationListener listener) {
        // This has the same non-null requirement as slideInLeft. The view ends one width to the
        // left of its place and then goes GONE.
        slideOutLeft(view, -view.getWidth(), duration, listener);
    }

    /**
     * Slides a view out horizontally by a specified distance offset.
     *
     * @param view      the view to be slid out.
     * @param offset    the distance to translate horizontally, usually the width of the view.
     * @param duration  the duration of the animation.
     * @param listener  a listener to animation events.
     */
    public static void slideOutLeft(final View view, final int offset, final long duration,
                                    final Animation.AnimationListener listener) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, SLIDE_OUT_LEFT)) {
            return;
        }

        // gone is true, so the view ends GONE once the slide finishes.
        executeSlideAnimation(new TranslateAnimation(0.0f, offset, 0.0f, 0.0f), duration, view, listener, true);
    }

    /**
     * Slides a view in from the right side of the screen.
     *
     * @param view      the view to be slid in.
     * @param duration  the duration of the animation.
     */
    public static void slideInRight(final View view, final long duration) {
        slideInRight(view, duration, null);
    }

    /**
     * Slides a view in from the right side of the screen.
     *
     * @param view      the view to be slid in.
     * @param duration  the duration of the animation.
     * @param listener  a listener to animation events.
     */
    public static void slideInRight(final View view, final long duration, final Animation.AnimationListener listener) {
        // The width is read before the null check below, so view must not be null here.
        slideInRight(view, view.getWidth(), duration, listener);
    }

    /**
     * Slides a view in from the right side of the screen with a specified distance offset.
     *
     * @param view      the view to be slid in.
     * @param offset    the distance to translate horizontally, usually the width of the view.
     * @param duration  the duration of the animation.
     * @param listener  a listener to animation events.
     */
    public static void slideInRight(final View view, final int offset, final long duration,
                                    final Animation.AnimationListener listener) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, SLIDE_IN_RIGHT)) {
            return;
        }

        // This builds the same animation as slideInLeft. Only the sign of the offset decides the
        // side, so either method accepts either sign.
        executeSlideAnimation(new TranslateAnimation(offset, 0.0f, 0.0f, 0.0f), duration, view, listener, false);
    }

    /**
     * Slides a view to the right off of the screen.
     *
     * @param view      the view to be slid out.
     * @param duration  the duration of the animation.
     */
    public static void slideOutRight(final View view, final long duration) {
        slideOutRight(view, duration, null);
    }

    /**
     * Slides a view to the right off of the screen.
     *
     * @param view      the view to be slid out.
     * @param duration  the duration of the animation.
     * @param listener  a listener to animation events.
     */
    public static void slideOutRight(final View view, final long duration, final Animation.AnimationListener listener) {
        // The width is read before the null check below, so view must not be null here.
        slideOutRight(view, view.getWidth(), duration, listener);
    }

    /**
     * Slides a view out to the right with a specified distance offset.
     *
     * @param view      the view to be slid out.
     * @param offset    the distance to translate horizontally, usually the width of the view.
     * @param duration  the duration of the animation.
     * @param listener  a listener to animation events.
     */
    public static void slideOutRight(final View view, final int offset, final long duration, final Animation.AnimationListener listener) {
        //Make sure inputs are valid
        if (!validateBaseInputs(view, duration, SLIDE_OUT_RIGHT)) {
            return;
        }

        executeSlideAnimation(new TranslateAnimation(0.0f, offset, 0.0f, 0.0f), duration, view, listener, true);
    }

    /**
     * Executes a slide animation with a specified duration.
     *
     * @param translateAnimation    the translate animation being used to slide the view.
     * @param duration              the duration of the animation.
     * @param view                  the view being animated.
     * @param listener              a listener to animation events.
     * @param gone                  whether or not the view should be set as gone after a fly out animation.
     */
    private static void executeSlideAnimation(final Animation translateAnimation, final long duration, final View view,
                                              final Animation.AnimationListener listener, final boolean gone) {
        // The wrapped listener applies clearAnimation and GONE before the caller's onAnimationEnd
        // runs.
        translateAnimation.setAnimationListener(getAnimationListener(view, listener, gone));
        translateAnimation.setDuration(duration);
        // The end transform is kept after the last frame so the view does not snap back before
        // onAnimationEnd clears it. View animations move only the drawing, not the view's bounds
        // or touch area.
        translateAnimation.setFillAfter(true);
        if (view.getVisibility() != View.VISIBLE) {
            // The view is made visible first so a slide-in on a hidden view is drawn. Slide-outs
            // also pass through here and are hidden again at the end.
            view.setVisibility(View.VISIBLE);
        }
        view.startAnimation(translateAnimation);
    }

    /**
     * Cancels the AnimatorSet associated with the provided view in the provided AnimatorSet Map.
     *
     * @param view        The view associated with the animators.
     * @param animatorMap A map, key as view and AnimatorSet as value
     */
    public static void cancelAnimatorSet(final View view, final Map<View, AnimatorSet> animatorMap) {
        // Only the view is null-checked, so the map must not be null. A view with no entry is a
        // no-op, and the cancelled set stays in the map.
        if (view == null) {
            return;
        }
        final AnimatorSet animatorSet = animatorMap.get(view);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    private static Animator.AnimatorListener getAnimatorListener(final View view) {
        return getAnimatorListener(view, null);
    }

    private static Animator.AnimatorListener getAnimatorListener(final View view, final AnimatorListenerAdapter listenerAdapter) {
        return getAnimatorListener(view, listenerAdapter, false);
    }

    private static Animator.AnimatorListener getAnimatorListener(final View view, final AnimatorListenerAdapter animatorListener,
                                                                 final boolean gone) {
        // The layer type is captured when the listener is built, before the switch to a hardware
        // layer, so animationComplete can put it back.
        final int originalLayerType = view.getLayerType();
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // This is the same reused animator the caller starts, so set membership and
        // setListener(null) below refer to it.
        final ViewPropertyAnimator viewPropertyAnimator = view.animate();

        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(animation);
                }
                // The animator is added on start, not when the listener is built. The set is a
                // plain HashSet shared by these callbacks and the public methods, so all use must
                // stay on the thread that runs the view's animations.
                VIEW_PROPERTY_ANIMATOR_SET.add(viewPropertyAnimator);
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                if (animatorListener != null && VIEW_PROPERTY_ANIMATOR_SET.contains(viewPropertyAnimator)) {
                    animatorListener.onAnimationCancel(animation);
                }

                animationComplete();
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationRepeat(animation);
                }
            }

            @Override
            public void onAnimationPause(final Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationPause(animation);
                }
            }

            @Override
            public void onAnimationResume(final Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationResume(animation);
                }
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Forwarding is gated on membership. An Animator follows a cancel with an end, and
                // by then animationComplete has removed the animator, so the caller sees
                // onAnimationCancel but not that onAnimationEnd.
                if (animatorListener != null && VIEW_PROPERTY_ANIMATOR_SET.contains(viewPropertyAnimator)) {
                    animatorListener.onAnimationEnd(animation);
                }

                // This is not gated on the set, so the view is set GONE after a cancelled fade-out
                // as well.
                if (gone) {
                    view.setVisibility(View.GONE);
                }

                animationComplete();
            }

            private void animationComplete() {
                // This runs on both cancel and end. A second run repeats the same restore, clear
                // and remove, leaving the state unchanged.
                view.setLayerType(originalLayerType, null);
                // Every animate() call on this view shares this animator. Clearing the listener
                // stops a later animate() that sets no listener from firing this one, for example
                // hiding the view again.
                viewPropertyAnimator.setListener(null);
                // Removing the animator means the set no longer marks the view as mid-animation
                // and stops holding the view after the animation is over.
                VIEW_PROPERTY_ANIMATOR_SET.remove(viewPropertyAnimator);
            }
        };
    }

    private static Animation.AnimationListener getAnimationListener(final View view, final Animation.AnimationListener listener,
                                                                    final boolean gone) {
        // Slides use view animations, which are never added to VIEW_PROPERTY_ANIMATOR_SET, so the
        // already-at-target checks elsewhere do not see them.
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // This drops the fill-after transform before GONE and before the caller's
                // callback, so the caller sees the view at its layout position.
                view.clearAnimation();

                if (gone) {
                    view.setVisibility(View.GONE);
                }

                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        };
    }

    /**
     * Validates the base inputs used for the animations. If any of the inputs fail, this method will return false. This
     * is used to prevent null view references or negative durations. If a view has a null reference, this will log a
     * problem as a debug. The function that uses this check is also used to identify what animation was attempted.
     *
     * @param view     the view being animated.
     * @param duration the duration of the animation.
     * @param function the animation being executed
     *
     * @return if the base inputs are valid or not.
     */
    private static boolean validateBaseInputs(final View view, final long duration, final String function) {
        // A null view logs at debug level and names the entry point. A negative duration logs at
        // error without it. A duration of zero passes and animates instantly.
        if (view == null) {
            Timber.d("Failed to execute (%s), view is null", function);
            return false;
        }
        if (duration < 0) {
            Timber.e("Failed to execute animation, duration is < 0");
            return false;
        }

        return true;
    }
}
