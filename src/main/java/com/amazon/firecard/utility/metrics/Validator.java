package com.amazon.firecard.utility.metrics;

/**
 * Failure is signalled by throwing. A normal return means the value passed.
 */
public interface Validator<V> {

    /**
     * Validate that the provided object satisfies a given criteria
     */
    void validate(V value) throws MetricsValidationException;

}
