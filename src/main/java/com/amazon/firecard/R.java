package com.amazon.firecard;

public final class R {

    /**
     * Hidden default constructor
     */
    private R() {

    }

}
