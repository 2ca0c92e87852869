/*
 * Immutable progress pair that is checked at construction against the range zero to maxProgress
 * inclusive, with equality based on both values.
 */
package com.amazon.firecard.template;

import java.util.Objects;

/**
 * A progress value within the range [0, maxProgress].
 */
abstract class BaseProgress implements Progress {
    private int progress;
    private int maxProgress;

    BaseProgress(int progress, int maxProgress) {
        // Both ends are inclusive: with maxProgress 10, values 0 and 10 pass while -1 and 11
        // throw; a negative maxProgress rejects every progress.
        if (progress < 0 || progress > maxProgress) {
            throw new IllegalArgumentException("Progress outside range [0, " + maxProgress +
                    "]");
        }
        this.progress = progress;
        this.maxProgress = maxProgress;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BaseProgress)) {
            return false;
        }
        final BaseProgress o = ((BaseProgress) other);
        return this.progress == o.progress && this.maxProgress == o.maxProgress;
    }

    @Override
    public int hashCode() {
        return Objects.hash(progress, maxProgress);
    }
}
