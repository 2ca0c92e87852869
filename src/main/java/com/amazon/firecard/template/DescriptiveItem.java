package com.amazon.firecard.template;

/**
 * An item described by up to three lines of plain text.
 */
public interface DescriptiveItem {

    String getPrimaryText();

    String getSecondaryText();

    String getTertiaryText();
}
