package com.amazon.gamehub.widgets.models;

import androidx.annotation.Nullable;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * Represents the maturity rating data for the mini details view.
 */
@Builder
@Getter
public class MaturityRating {
    /**
     * Every field may be null, including when the builder does not set it; check before reading.
     */
    @Nullable
    private final List<String> contentDescriptors;
    @Nullable
    private final List<String> interactiveElements;
    @Nullable
    private final String esrbRatingText;
    @Nullable
    private final String icon;
}
