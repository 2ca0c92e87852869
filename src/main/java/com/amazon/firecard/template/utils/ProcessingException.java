package com.amazon.firecard.template.utils;

/**
 * Thrown by {@link SerializationHelper} when an object cannot be serialized or deserialized. It
 * is a {@link com.amazon.firecard.ProcessingException}, so card code can catch either.
 */
public class ProcessingException extends com.amazon.firecard.ProcessingException {

    public ProcessingException(final Throwable cause) {
        super(cause);
    }
}
