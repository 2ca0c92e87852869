package com.amazon.firecard.template;

/**
 * A template with an editorial text and a link.
 */
public interface TextEditorialDisplay {

    String getEditorialText();

    TextItem getLink();
}
