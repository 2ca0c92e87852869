package com.amazon.firecard.template;

import java.util.concurrent.TimeUnit;

/**
 * A progress measured in time.
 */
public interface TimeProgress extends Progress {

    TimeUnit getUnit();

    @Override
    TimeProgress copy();
}
