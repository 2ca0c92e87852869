package com.amazon.firecard.template;

/**
 * An item that can be described to text-to-speech.
 */
public interface AccessibleItem {

    String getContentDescription();
}
