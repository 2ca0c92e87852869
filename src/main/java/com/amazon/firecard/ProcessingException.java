package com.amazon.firecard;

/**
 * Thrown when a card or its parts cannot be serialized or deserialized.
 */
public class ProcessingException extends Exception {

    public ProcessingException(final Throwable cause) {
        super(cause);
    }
}
