/*
 * Icon and text pair exposed through Lombok getters only; this class never assigns either field.
 */
package com.amazon.gamehub.widgets.models;

import lombok.Getter;

/**
 * GameMode descriptions.
 */
@Getter
public class GameMode {
    private String icon;
    private String text;
}
