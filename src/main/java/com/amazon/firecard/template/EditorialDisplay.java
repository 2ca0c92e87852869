package com.amazon.firecard.template;

/**
 * A template shown with an editorial image on a background colour.
 */
public interface EditorialDisplay {

    ImageItem getEditorialItem();

    Integer getBackgroundColor();
}
