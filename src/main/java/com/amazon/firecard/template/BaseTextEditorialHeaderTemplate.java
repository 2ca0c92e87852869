/*
 * Adds an editorial text and a link text item to a header template. Values come from the builder's
 * optional with-methods or from another instance, with the link routed through CopyUtils.copy and
 * the text assigned directly. Equality and hashing combine the parent's result with both fields.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;
import java.util.Objects;

/**
 * This template has a header text deck and an editorial text deck.
 */
public abstract class BaseTextEditorialHeaderTemplate<I extends Item>
        extends BaseHeaderTemplate<I>
        implements TextEditorialDisplay, HeaderDisplay {

    private String editorialText;
    private TextItem link;

    /**
     * Empty constructor for deserialization.
     */
    protected BaseTextEditorialHeaderTemplate() { }

    BaseTextEditorialHeaderTemplate(final BaseTextEditorialHeaderTemplate.Builder builder) {
        super(builder);
        this.editorialText = builder.editorialText;
        this.link = CopyUtils.copy(builder.link);
    }

    BaseTextEditorialHeaderTemplate(final BaseTextEditorialHeaderTemplate copyFrom) {
        super(copyFrom);
        this.editorialText = copyFrom.getEditorialText();
        // Reads the link field directly rather than through getLink, so an override of getLink has
        // no effect on what gets copied.
        this.link = CopyUtils.copy(copyFrom.link);
    }

    @Override
    public String getEditorialText() {
        return editorialText;
    }

    @Override
    public TextItem getLink() {
        return link;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        BaseTextEditorialHeaderTemplate that = (BaseTextEditorialHeaderTemplate) other;
        // Same runtime class and parent equality are checked first; link and text then compare
        // null-safely.
        return Objects.equals(link, that.link) && Objects.equals(editorialText, that.editorialText);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the text in a one-element array, so a null text adds 31 while a null
        // link adds 0.
        return super.hashCode() * 31 + Objects.hashCode(link) + Objects.hash(editorialText);
    }

    /**
     * A builder for a BaseTextEditorialHeaderTemplate.
     */
    abstract static class Builder<T extends BaseTextEditorialHeaderTemplate,
                                  I extends Item,
                                  B extends BaseTextEditorialHeaderTemplate.Builder>
            extends BaseHeaderTemplate.Builder<T, I, B> {
        /**
         * Both fields stay null unless the matching with-method is called before building.
         */
        String editorialText;
        TextItem link;

        public Builder(int templateId, List<I> images, TextItem header) {
            super(templateId, images, header);
        }

        public B withLink(TextItem link) {
            this.link = link;
            // Returns the builder typed as B, so chained calls keep the concrete subclass
            // builder's methods.
            return getBuilder();
        }

        public B withEditorialText(String editorialText) {
            this.editorialText = editorialText;
            return getBuilder();
        }
    }
}
