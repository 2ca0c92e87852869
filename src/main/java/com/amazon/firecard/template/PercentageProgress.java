/*
 * A progress whose maximum is fixed at 100, read from a single JSON "progress" property and copied
 * by rebuilding from that value.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A progress in percent, within the range [0, 100].
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class PercentageProgress extends BaseProgress {

    @JsonCreator
    public PercentageProgress(@JsonProperty("progress") final int progress) {
        super(progress, 100);
    }

    @Override
    public PercentageProgress copy() {
        // Only the progress needs carrying over, because the maximum is always 100 for this type.
        return new PercentageProgress(getProgress());
    }
}
