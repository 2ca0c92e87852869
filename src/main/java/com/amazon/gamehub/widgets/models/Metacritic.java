package com.amazon.gamehub.widgets.models;

import lombok.Builder;
import lombok.Data;

/**
 * Represents the metacritic data required by the mini details view.
 */
@Builder
@Data
public class Metacritic {
    private String color;
    private String logoMobile;
    private String score;
}
