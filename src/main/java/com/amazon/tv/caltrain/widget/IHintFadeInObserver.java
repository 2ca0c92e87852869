package com.amazon.tv.caltrain.widget;

/**
 * Told by {@link HintView} each time a hint has finished fading in.
 */
public interface IHintFadeInObserver {
    void onHintFadeIn();
}
