/*
 * Horizontal LinearLayout that inflates an image and a text label and acts as a button with a
 * press and release animation cycle. An Enter key down plays the down animation, the key up plays
 * the up animation, and the click listener runs only when the up animation ends. Image size and
 * padding, and text size, padding and width, come from the ProductDetailPrimaryButtonView
 * styleable attributes read in the constructor. The key handlers, the focus handler and the two
 * AnimationListeners coordinate through shared flags. A click listener and setHasActions(true) are
 * both needed before any key is handled.
 */
package com.amazon.gamehub.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.utils.KeyEventUtils;
import com.amazon.gamehub.utils.ViewUtils;

public class ProductDetailPrimaryButtonView extends LinearLayout {
  // Flags required to track down state of animation & flags set at start of animation & at end of
  // animation.
  private boolean animatingDown;
  private boolean animatingUp;
  /**
   * Set when the down animation ends and cleared by resetAnimationFlags; while it is set, key
   * downs are swallowed.
   */
  private boolean buttonDown;
  private boolean cancelled;
  /**
   * Lets a key up that arrives during the down animation start the release once that animation
   * ends.
   */
  private boolean foundUpEvent;
  private boolean hasActions = false;

  private View.OnClickListener clickListener;
  private Animation animationDown;
  private Animation animationUp;
  private ImageView imageView;
  private TextView primaryTextView;
  private final Animation.AnimationListener animationDownListener =
      new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
          animatingDown = false;
          buttonDown = true;
          // Example: press and release quickly; onKeyUp only sets foundUpEvent, and the release
          // begins here when the press finishes.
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
            // The click happens only after the release animation, and it is skipped when focus was
            // lost.
            clickListener.onClick(ProductDetailPrimaryButtonView.this);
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

  public ProductDetailPrimaryButtonView(Context context, AttributeSet attrs) {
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

    // Focusable and clickable so the layout can take focus and receive key events as a single
    // button.
    setClickable(true);
    setFocusable(true);

    setOrientation(LinearLayout.HORIZONTAL);

    // Inflates with this as the parent, so the image and the text become children of this layout.
    View rootView =
        LayoutInflater.from(context).inflate(R.layout.product_detail_primary_button_view, this);

    imageView = rootView.findViewById(R.id.image);
    primaryTextView = rootView.findViewById(R.id.primary_text);
    // The attributes are read by index inside try, so recycle in finally runs even if a read
    // throws.
    TypedArray attributes =
        context.obtainStyledAttributes(attrs, R.styleable.ProductDetailPrimaryButtonView);

    try {
      // Attribute indices: 0 image size, 1 image padding, 2 text size, 3 text padding,
      // 4 text width
      int imageSize =
          (int) attributes.getDimension(0, 2.131166E09F);

      // The params are changed in place; because this runs in the constructor, the first layout
      // uses the new size.
      LinearLayout.LayoutParams imageLayoutParams = (LayoutParams) imageView.getLayoutParams();
      // An absent size attribute keeps the size set by the layout.
      if (attributes.hasValue(0)) {
        imageLayoutParams.height = imageSize;
        imageLayoutParams.width = imageSize;
      }


      // The same padding is applied to all four sides, and it is 0 when the attribute is absent.
      int imagePadding = (int) attributes.getDimension(1, 0);
      imageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);

      // The size is set in raw pixels and falls back to 12 px when the attribute is absent.
      primaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          attributes.getDimensionPixelSize(2, 12));

      // Only the left padding comes from the attribute; the other sides are zero.
      primaryTextView.setPadding((int) attributes.getDimension(3, 0), 0, 0, 0);

      int textWidth = (int) attributes.getDimension(4, 0);
      // A width of 0 or less, including an absent attribute, keeps the width set by the layout.
      if (textWidth > 0) {
        primaryTextView.setWidth(textWidth);
      }
    } finally {
      attributes.recycle();

    }
  }

  public ProductDetailPrimaryButtonView(Context context) {
    // Passes null attributes; the flag assignments repeat the field defaults.
    this(context, null);
    animatingDown = false;
    animatingUp = false;
    buttonDown = false;
    cancelled = false;
    foundUpEvent = false;
    hasActions = false;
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
    // cancelled is set before any release starts, so a release begun by focus loss ends without a
    // click, and resetAnimationFlags then clears the down state immediately.
    cancelled = !focused;
    if (this.buttonDown && !foundUpEvent && !focused) {
      // focus lost and we haven't found an up event. Lets animate up.
      animateUp();
    }

    if (cancelled) {
      resetAnimationFlags();
    }
  }

  public void setHasActions(boolean hasActions) {
    this.hasActions = hasActions;
    // Disabling the view follows hasActions, and shouldIgnoreKeyEvent also rejects every key while
    // it is false.
    setEnabled(hasActions);
  }

  public void setPrimaryText(String text) {
    // Sets the label through ViewUtils.setText.
    ViewUtils.setText(primaryTextView, text);
  }

  private void animateUp() {
    animationUp.setFillAfter(true);
    startAnimation(animationUp);
  }

  @Override
  public void setOnClickListener(View.OnClickListener newListener) {
    // The listener is stored instead of being passed to the superclass, so it runs only from the
    // end of the up animation.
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
    // Keys for which KeyEventUtils.isEnterKeyEvent is false return false from the key handlers,
    // leaving them unhandled.
    return !KeyEventUtils.isEnterKeyEvent(event);
  }
}
