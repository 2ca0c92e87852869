package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * A template with list items that are {@link DescriptiveImageItem}s.
 *
 * <p>An Editorial list template with {@link DescriptiveImageItem}s and a header.
 */
public class EditorialDescriptiveHeaderTemplate
    extends BaseHeaderTemplate<DescriptiveImageItem> implements EditorialDisplay {

    private ImageItem editorialItem;
    /**
     * Null unless withBackgroundColor was called on the builder; getBackgroundColor passes that
     * null on.
     */
    private Integer backgroundColor;

    /**
     * Snapshot-based reflective Ctor.
     */
    @SuppressWarnings("unused")
    protected EditorialDescriptiveHeaderTemplate() {
        super();
    }

    EditorialDescriptiveHeaderTemplate(final Builder builder) {
        super(builder);
        // Goes through CopyUtils.copy, just as the copy constructor does, so both paths handle the
        // editorial item the same way.
        editorialItem = CopyUtils.copy(builder.editorialItem);
        backgroundColor = builder.backgroundColor;
    }

    EditorialDescriptiveHeaderTemplate(final EditorialDescriptiveHeaderTemplate template) {
        super(template);
        editorialItem = CopyUtils.copy(template.getEditorialItem());
        backgroundColor = template.getBackgroundColor();
    }

    @Override
    public Template copy() {
        return new EditorialDescriptiveHeaderTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // The list items are the images; the editorial item is not added to this list.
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
     * rather than B, so subclass-only methods must be chained before it.
     */
    public abstract static class Builder<
        T extends BaseHeaderTemplate,
        B extends BaseHeaderTemplate.Builder> extends BaseHeaderTemplate.Builder<T, DescriptiveImageItem, B> {

        private final ImageItem editorialItem;
        private Integer backgroundColor;

        /**
         * Builder for EditorialDescriptiveHeaderTemplate.
         * @param id                 the Id of the template
         * @param editorialItem      editorial item
         * @param items              list of items
         * @param headerText         header text
         */
        public Builder(
            final int id,
            final ImageItem editorialItem,
            final List<DescriptiveImageItem> items,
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
