/*
 * Optional hook for applying a background image; the default does nothing.
 */
package com.amazon.gamehub.activities;

/**
 * Page component interface
 */
public interface PageComponent {
    default void applyBackground(String backgroundImage) {
    }
}
