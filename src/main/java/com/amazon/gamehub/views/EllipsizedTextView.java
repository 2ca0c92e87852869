package com.amazon.gamehub.views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that, while its text is cut short with an ellipsis, takes focus and reports clicks
 * to its OnEllipsizeClickedListener, so the whole text can be shown elsewhere.
 */
public class EllipsizedTextView extends TextView {

  private OnEllipsizeClickedListener onEllipsizeClickedListener;

  public EllipsizedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnClickListener(view -> {
      if (onEllipsizeClickedListener != null && isEllipsized()) {
        onEllipsizeClickedListener.onEllipsizeClicked();
      }
    });
  }

  public void setOnEllipsizeClickedListener(OnEllipsizeClickedListener listener) {
    this.onEllipsizeClickedListener = listener;
  }

  /**
   * True when the last line shown ends in an ellipsis.
   */
  public boolean isEllipsized() {
    final Layout layout = getLayout();
    return layout != null && layout.getLineCount() > 0
        && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Text that is shown whole has nothing more to open, so the D-pad passes over it.
    setFocusable(isEllipsized());
  }

  public interface OnEllipsizeClickedListener {
    void onEllipsizeClicked();
  }
}
