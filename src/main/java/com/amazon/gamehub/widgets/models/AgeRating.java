/*
 * Immutable age rating values built through a Lombok-generated builder, with generated getters and
 * toString; fields left unset on the builder stay null or false.
 */
package com.amazon.gamehub.widgets.models;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Represents the age rating data required by the mini details view.
 */
@Builder
@Getter
@ToString
public class AgeRating {
    /**
     * Lombok names this getter isMature(), not isIsMature().
     */
    private final boolean isMature;
    private final List<String> contentDescription;
    private final List<String> interactiveElements;
    private final String categoryId;
    private final String categoryImageUrl;
    private final String categoryImageUrlMobile;
    private final String categoryText;
    private final String moreInfoLink;
}
