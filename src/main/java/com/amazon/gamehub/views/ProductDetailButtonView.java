/*
 * Button that plays a press-down animation on an Enter key down and a release animation on key up,
 * and calls its click listener only when the release animation finishes. The key handlers and the
 * two AnimationListeners share the flags animatingDown, buttonDown, foundUpEvent, animatingUp and
 * cancelled. The down animation's end sets buttonDown and starts the release if the key was
 * already let go; the up animation's end clicks unless focus was lost, then clears the flags. Keys
 * are ignored until a click listener is set and setHasActions(true) is called.
 */
package com.amazon.gamehub.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.amazon.gamehub.R;
import com.amazon.gamehub.utils.KeyEventUtils;

public class ProductDetailButtonView extends Button {
  // Flags required to track down state of animation & flags set at start of animation & at end of
  // animation.
  private boolean animatingDown;
  private boolean animatingUp;
  /**
   * True from the end of the down animation until the flags reset; further key downs are swallowed
   * while it is set.
   */
  private boolean buttonDown;
  private boolean cancelled;
  /**
   * Set by any accepted key up, so a release that comes during the down animation is replayed when
   * that animation ends.
   */
  private boolean foundUpEvent;
  private boolean hasActions = false;

  private View.OnClickListener clickListener;
  private Animation animationDown;
  private Animation animationUp;
  private final Animation.AnimationListener animationDownListener =
      new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
          animatingDown = false;
          buttonDown = true;
          // Example: the key comes up mid-animation, onKeyUp only records it, and the release
          // starts here.
          if (foundUpEvent) {
            animateUp();
          }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}

        @Override
        public void onAnimationStart(Animation animation) {
          animatingDown = true;
        }
      };

  private final Animation.AnimationListener animationUpListener =
      new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
          if (!cancelled) {
            // The click fires only here, after the release animation, and not when focus was lost.
            clickListener.onClick(ProductDetailButtonView.this);
          }
          resetAnimationFlags();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}

        @Override
        public void onAnimationStart(Animation animation) {
          animatingUp = true;
        }
      };

  public ProductDetailButtonView(Context context, AttributeSet attrs) {
    super(context, attrs);

    animationDown =
        AnimationUtils.loadAnimation(getContext(), R.anim.producut_detail_button_down);
    // Fill-after holds the pressed pose until the up animation replaces it.
    animationDown.setFillAfter(true);

    animationUp =
        AnimationUtils.loadAnimation(getContext(), R.anim.product_detail_button_up);
    animationUp.setFillAfter(true);

    animationDown.setAnimationListener(animationDownListener);
    animationUp.setAnimationListener(animationUpListener);
  }

  public ProductDetailButtonView(Context context) {
    this(context, null);
    animatingDown = false;
    animatingUp = false;
    buttonDown = false;
    cancelled = false;
    foundUpEvent = false;
    hasActions = false;
  }

  public void setHasActions(boolean hasActions) {
    this.hasActions = hasActions;
    setEnabled(hasActions);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (shouldIgnoreKeyEvent(event)) {
      return false;
    }
    // Repeats from a held key are consumed, so only the first key down animates.
    if (event.getRepeatCount() > 0) {
      // Let any key repeats get gobbled and not passed to the parent.
      return true;
    }
    if (buttonDown) {
      // Animation has finished. We're already down.
      return true;
    }
    if (animatingDown) {
      // Gobble any onKeyDown while you're still animating down.
      return true;
    }
    startAnimation(animationDown);
    return true;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (shouldIgnoreKeyEvent(event)) {
      return false;
    }
    foundUpEvent = true;
    if (!buttonDown) {
      // Animation is still in progress, we'll animate Up after animation down has finished
      return true;
    }
    if (animatingUp) {
      // Gobble any onKeyUps while you're still animating up.
      return true;
    }
    animateUp();
    return true;
  }

  @Override
  protected void onFocusChanged(boolean focused, int direction, Rect highlight) {
    super.onFocusChanged(focused, direction, highlight);
    if (this.buttonDown && !foundUpEvent && !focused) {
      // focus lost and we haven't found an up event. Lets animate up.
      animateUp();
    }
    // The up animation's end reads cancelled when it finishes, so losing focus suppresses the
    // click, and regaining focus clears the flag.
    cancelled = !focused;
    if (cancelled) {
      resetAnimationFlags();
    }
  }

  private void animateUp() {
    animationUp.setFillAfter(true);
    startAnimation(animationUp);
  }

  @Override
  public void setOnClickListener(View.OnClickListener newListener) {
    // The listener is kept here instead of being passed to the superclass, so it runs only from
    // the release animation.
    clickListener = newListener;
  }

  private void resetAnimationFlags() {
    animatingDown = false;
    animatingUp = false;
    buttonDown = false;
    foundUpEvent = false;
  }

  private boolean shouldIgnoreKeyEvent(KeyEvent event) {
    if (clickListener == null) {
      return true;
    } else if (!hasActions) {
      return true;
    }

    // Keys for which KeyEventUtils.isEnterKeyEvent is false are ignored, and the key handlers
    // return false for them.
    return !KeyEventUtils.isEnterKeyEvent(event);
  }
}
