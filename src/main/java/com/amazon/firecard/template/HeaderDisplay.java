package com.amazon.firecard.template;

/**
 * A template with header lines.
 */
public interface HeaderDisplay {

    TextItem getHeaderLines();
}
