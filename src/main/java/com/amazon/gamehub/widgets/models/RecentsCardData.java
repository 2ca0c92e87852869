package com.amazon.gamehub.widgets.models;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

/**
 * Immutable value, built by the builder or parsed from the recents tile's JSON presentation data.
 * NonFinal leaves the class open to subclassing.
 */
@Value
@NonFinal
@Builder
public class RecentsCardData {
    /**
     * Main title displayed on recents card.
     */
    String title;

    /**
     * Main description displayed beside icon.
     */
    String description;

    /**
     * Main url for thumbnail icon.
     */
    String thumbnailUrl;

    /**
     * Description for manage modal on recents tile.
     */
    String manageDescription;

    /**
     * Background image for manage modal.
     */
    String miniDetailsBackgroundImageUrl;

    /**
     * Title for button in manage modal.
     */
    String launchActionTitle;

    /**
     * Action button deeplink.
     */
    String launchActionDeeplink;
}
