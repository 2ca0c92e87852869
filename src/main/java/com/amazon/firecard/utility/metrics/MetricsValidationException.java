package com.amazon.firecard.utility.metrics;

/**
 * Class the encapsulates errors that arise from metrics validations
 */
public class MetricsValidationException extends Exception {

    /**
     * Checked exception, so callers of Validator.validate must catch or declare it.
     */
    public MetricsValidationException(String message) {
        super(message);
    }
}
