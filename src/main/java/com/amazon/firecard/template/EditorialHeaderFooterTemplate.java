package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * A template with list items that are {@link ImageItem}s.
 *
 * <p>An Editorial list template with {@link ImageItem}s, a header and a footer.
 */
public class EditorialHeaderFooterTemplate extends BaseHeaderFooterTemplate<ImageItem> implements EditorialDisplay {

    private ImageItem editorialItem;
    /**
     * Null unless withBackgroundColor was called; getBackgroundColor returns it unchanged.
     */
    private Integer backgroundColor;

    /**
     * Snapshot-based reflective Ctor.
     */
    @SuppressWarnings("unused")
    protected EditorialHeaderFooterTemplate() {
        super();
    }

    EditorialHeaderFooterTemplate(final Builder builder) {
        super(builder);
        // Goes through CopyUtils.copy, as the copy constructor does, so both paths handle the
        // editorial item the same way.
        editorialItem = CopyUtils.copy(builder.editorialItem);
        backgroundColor = builder.backgroundColor;
    }

    EditorialHeaderFooterTemplate(final EditorialHeaderFooterTemplate template) {
        super(template);
        editorialItem = CopyUtils.copy(template.getEditorialItem());
        backgroundColor = template.getBackgroundColor();
    }

    @Override
    public Template copy() {
        return new EditorialHeaderFooterTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // Only the list items count as images; the editorial item is kept out of this list.
        return getItems();
    }

    @Override
    public ImageItem getEditorialItem() {
        return editorialItem;
    }

    @Override
    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Abstract: a concrete subclass fixes T and B. withBackgroundColor returns Builder<T, B>, not
     * B, so subclass-only calls must come first.
     */
    public abstract static class Builder<
        T extends BaseHeaderFooterTemplate,
        B extends BaseHeaderFooterTemplate.Builder> extends BaseHeaderFooterTemplate.Builder<T, ImageItem, B> {

        private final ImageItem editorialItem;
        private Integer backgroundColor;

        /**
         * Builder for EditorialHeaderFooterTemplate.
         * @param id                 the Id of the template
         * @param editorialItem      editorial item
         * @param items              list of items
         * @param headerText         header text
         * @param footerItem         footer text
         */
        public Builder(
            final int id,
            final ImageItem editorialItem,
            final List<ImageItem> items,
            final TextItem headerText,
            final TextItem footerItem) {
            // Header and footer are both TextItems in this order; swapping them would compile
            // without complaint.
            super(id, items, headerText, footerItem);
            this.editorialItem = editorialItem;
        }

        /**
         * Sets the background color.
         * @param backgroundColor color
         * @return builder instance
         */
        public Builder<T, B> withBackgroundColor(final Integer backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }
    }
}
