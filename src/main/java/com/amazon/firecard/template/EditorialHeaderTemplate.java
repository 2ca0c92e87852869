package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * A template with list items that are {@link ImageItem}s.
 *
 * <p>An Editorial list template with {@link ImageItem}s and a header.
 */
public class EditorialHeaderTemplate extends BaseHeaderTemplate<ImageItem> implements EditorialDisplay {

    private ImageItem editorialItem;
    /**
     * Null unless withBackgroundColor was called on the builder; getBackgroundColor passes the
     * null on.
     */
    private Integer backgroundColor;

    /**
     * Snapshot-based reflective Ctor.
     */
    @SuppressWarnings("unused")
    protected EditorialHeaderTemplate() {
        super();
    }

    EditorialHeaderTemplate(final Builder builder) {
        super(builder);
        // Goes through CopyUtils.copy, as in the copy constructor, so both construction paths
        // agree.
        editorialItem = CopyUtils.copy(builder.editorialItem);
        backgroundColor = builder.backgroundColor;
    }

    EditorialHeaderTemplate(final EditorialHeaderTemplate template) {
        super(template);
        editorialItem = CopyUtils.copy(template.getEditorialItem());
        backgroundColor = template.getBackgroundColor();
    }

    @Override
    public Template copy() {
        return new EditorialHeaderTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // The list items are the images; the editorial item is not included.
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
     * Abstract: a concrete subclass fixes T and B. withBackgroundColor returns Builder<T, B>
     * rather than B, so subclass-only methods go before it in a chain.
     */
    public abstract static class Builder<
        T extends BaseHeaderTemplate,
        B extends BaseHeaderTemplate.Builder> extends BaseHeaderTemplate.Builder<T, ImageItem, B> {

        private final ImageItem editorialItem;
        private Integer backgroundColor;

        /**
         * Builder for EditorialHeaderTemplate.
         * @param id                 the Id of the template
         * @param editorialItem      editorial item
         * @param items              list of items
         * @param headerText         header text
         */
        public Builder(
            final int id,
            final ImageItem editorialItem,
            final List<ImageItem> items,
            final TextItem headerText) {
            super(id, items, headerText);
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
