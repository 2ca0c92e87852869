package com.amazon.firecard;

/**
 * Thrown when a card is missing a required field or holds a value that the card rules reject.
 */
public class CardValidationException extends Exception {

    public CardValidationException(final String message) {
        super(message);
    }

    /**
     * @param tag the name of the rejected field
     * @param message why it is rejected
     */
    public CardValidationException(final String tag, final String message) {
        super(tag + " " + message);
    }
}
