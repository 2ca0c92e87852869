/*
 * Mini details view data built through a Lombok builder whose toBuilder() copies an instance's
 * values into a new builder for modified copies; every field is final except the background image
 * URL type.
 */
package com.amazon.gamehub.widgets.models;

import androidx.annotation.Nullable;

import com.amazon.gamehub.utils.ImageLoader;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Represents the mini details data required by the mini details view.
 */
@Builder(toBuilder = true)
@Getter
@ToString
public class MiniDetails {
    private final AgeRating ageRating;
    private final String backgroundImage;
    /**
     * The only mutable field, with a setter, so it can be assigned after building and may still be
     * null.
     */
    @Nullable
    @Setter
    private ImageLoader.ImageUrlType backgroundImageUrlType;
    private final String description;
    private final List<GameMode> gameModes;
    private final List<String> genres;
    private final String maturityRatingText;
    @Nullable
    private final Metacritic metacritic;
    private final String metacriticText;
    private final List<String> providerIcons;
    @Nullable
    private final String publishersText;
    private final StarRating starRating;
    private final String title;
    @Nullable
    private final TwitchMetadata twitchMetadata;
    @Nullable
    private final String videoUrl;
}
