/*
 * Pairs a progress value and its maximum, both held by BaseProgress, with the TimeUnit they are
 * measured in. Jackson creates instances through the annotated three-argument constructor, reading
 * the progress, maxProgress and unit properties, and the two-argument constructor assumes seconds.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.concurrent.TimeUnit;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class SimpleTimeProgress extends BaseProgress implements TimeProgress {
    private TimeUnit unit;

    /**
     * Defaults the unit to TimeUnit.SECONDS.
     */
    public SimpleTimeProgress(final int progress, final int maxProgress) {
        this(progress, maxProgress, TimeUnit.SECONDS);
    }

    @JsonCreator
    public SimpleTimeProgress(@JsonProperty("progress") final int progress,
                              @JsonProperty("maxProgress") final int maxProgress,
                              @JsonProperty("unit") TimeUnit unit) {
        super(progress, maxProgress);
        this.unit = unit;
    }

    @Override
    public TimeUnit getUnit() {
        return unit;
    }

    @Override
    public TimeProgress copy() {
        // Builds a new instance from the current values; TimeUnit constants are enum singletons,
        // so sharing the unit is harmless.
        return new SimpleTimeProgress(getProgress(), getMaxProgress(), unit);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof SimpleTimeProgress && super.equals(o))) return false;
        final SimpleTimeProgress that = (SimpleTimeProgress) o;
        return unit == null ? that.getUnit() == null : unit.equals(that.getUnit());
    }

    @Override
    public int hashCode() {
        // Extends the superclass hash with the unit, which adds 0 when the unit is null, in step
        // with the null-aware comparison in equals.
        return super.hashCode() * 31 + (unit == null ? 0 : unit.hashCode());
    }
}
