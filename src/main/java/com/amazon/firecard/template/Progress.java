package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.Copyable;

/**
 * A progress value within the range [0, maxProgress].
 */
public interface Progress extends Copyable {

    int getProgress();

    int getMaxProgress();
}
