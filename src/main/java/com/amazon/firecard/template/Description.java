package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.Copyable;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Formatted description texts in up to three positions.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public interface Description extends Copyable {

    TextItem getPrimaryText();

    TextItem getSecondaryText();

    TextItem getTertiaryText();
}
