package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.Copyable;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A progress value within the range [0, maxProgress].
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public interface Progress extends Copyable {

    int getProgress();

    int getMaxProgress();
}
