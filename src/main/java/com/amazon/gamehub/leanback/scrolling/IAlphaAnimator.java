package com.amazon.gamehub.leanback.scrolling;

/**
 * A LayoutTransform that may fade its items while they move.
 */
public interface IAlphaAnimator {
    void setUseAlphaAnimation(boolean useAlphaAnimation);
}
