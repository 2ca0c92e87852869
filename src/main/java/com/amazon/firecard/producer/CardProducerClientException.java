package com.amazon.firecard.producer;

/**
 * An exception indicating that something went wrong while trying to send a message using CardProducerClient.
 */
public class CardProducerClientException extends Exception {

    /**
     * Constructors are package-private, so only this package can throw it; callers can only catch
     * it.
     */
    CardProducerClientException(final String message) {
        super(message);
    }

    CardProducerClientException(String message, Throwable inner) {
        super(message, inner);
    }

    CardProducerClientException(Throwable throwable) {
        super(throwable);
    }
}
