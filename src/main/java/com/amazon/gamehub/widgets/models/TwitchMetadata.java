package com.amazon.gamehub.widgets.models;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * All fields are final and set only through the builder; an unset viewCount stays zero.
 */
@Getter
@ToString
@Builder
public class TwitchMetadata {
    /**
     * The name of broadcaster, who is currently broadcasting stream.
     */
    private final String broadcasterName;

    /**
     * The name of game, which is currently being broadcasted.
     */
    private final String gameName;

    /**
     * The number of views, aggregated for the stream.
     */
    private final int viewCount;
}
