package com.amazon.firecard.template.utils;

/**
 * An object that can make a copy of itself.
 */
public interface Copyable {

    /**
     * @return a copy of this object
     */
    Object copy();
}
