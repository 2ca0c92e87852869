package com.amazon.firecard.template.utils;

import com.amazon.firecard.CardValidationException;

/**
 * Thrown when a template, item or action is built with a value that its rules reject. It is a
 * {@link CardValidationException}, so card validation can use the same checks.
 */
public class ValidationException extends CardValidationException {

    public ValidationException(final String message) {
        super(message);
    }

    /**
     * @param name the name of the rejected value
     * @param message why it is rejected
     */
    public ValidationException(final String name, final String message) {
        super(name, message);
    }
}
