package com.amazon.firecard.template;

/**
 * A template that sets the alpha of the overlay drawn over its background.
 */
public interface BackgroundOverlayModifier {

    Integer getBackgroundOverlayAlpha();

    /**
     * @return the alpha to use when the template's own background cannot be shown
     */
    Integer getFallbackBackgroundOverlayAlpha();
}
