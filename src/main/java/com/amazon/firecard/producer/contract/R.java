package com.amazon.firecard.producer.contract;

/**
 * Empty resource class for this package.
 */
public final class R {

    /**
     * Private Constructor
     */
    private R() { }
}
