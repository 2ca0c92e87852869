package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.Copyable;

/**
 * Formatted description texts in up to three positions.
 */
public interface Description extends Copyable {

    TextItem getPrimaryText();

    TextItem getSecondaryText();

    TextItem getTertiaryText();
}
