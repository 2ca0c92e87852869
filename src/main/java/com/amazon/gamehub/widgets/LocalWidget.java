package com.amazon.gamehub.widgets;

/**
 * Marks a Widget as local.
 */
public interface LocalWidget {
}
