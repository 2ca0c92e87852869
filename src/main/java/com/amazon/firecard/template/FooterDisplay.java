package com.amazon.firecard.template;

/**
 * A template with a footer.
 */
public interface FooterDisplay {

    TextItem getFooter();
}
