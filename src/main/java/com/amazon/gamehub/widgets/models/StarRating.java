package com.amazon.gamehub.widgets.models;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Built once and then read through getters only, since no setters are generated.
 */
@Getter
@ToString
@Builder
public class StarRating {
    /**
     * Star count to display
     */
    private int starCount;

    /**
     * Flag to use an additional star for half ratings
     */
    private boolean halfStar;

    /**
     * Number of total reviews associated with this rating
     */
    private String reviewCountText;
}
