package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * A template with list items that are {@link DescriptiveImageItem}s.
 *
 * <p>An Editorial list template with {@link DescriptiveImageItem}s, a header and a footer.
 */
public class EditorialDescriptiveHeaderFooterTemplate
    extends BaseHeaderFooterTemplate<DescriptiveImageItem> implements EditorialDisplay {

    private ImageItem editorialItem;
    /**
     * Null unless withBackgroundColor was called; getBackgroundColor returns it unchanged, so
     * callers must allow for null.
     */
    private Integer backgroundColor;

    /**
     * Snapshot-based reflective Ctor.
     */
    @SuppressWarnings("unused")
    protected EditorialDescriptiveHeaderFooterTemplate() {
        super();
    }

    EditorialDescriptiveHeaderFooterTemplate(final Builder builder) {
        super(builder);
        // Handled through CopyUtils.copy, matching the copy constructor, so built and copied
        // templates get the editorial item the same way.
        editorialItem = CopyUtils.copy(builder.editorialItem);
        backgroundColor = builder.backgroundColor;
    }

    EditorialDescriptiveHeaderFooterTemplate(final EditorialDescriptiveHeaderFooterTemplate template) {
        super(template);
        editorialItem = CopyUtils.copy(template.getEditorialItem());
        backgroundColor = template.getBackgroundColor();
    }

    @Override
    public Template copy() {
        return new EditorialDescriptiveHeaderFooterTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // Only the list items are returned as images; the editorial item is kept apart.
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
     * rather than B, so call subclass-only methods first.
     */
    public abstract static class Builder<
        T extends BaseHeaderFooterTemplate,
        B extends BaseHeaderFooterTemplate.Builder>
        extends BaseHeaderFooterTemplate.Builder<T, DescriptiveImageItem, B> {

        private final ImageItem editorialItem;
        private Integer backgroundColor;

        /**
         * Builder for EditorialDescriptiveHeaderFooterTemplate.
         * @param id                 the Id of the template
         * @param editorialItem      editorial item
         * @param items              list of items
         * @param headerText         header text
         * @param footerItem         footer text
         */
        public Builder(
            final int id,
            final ImageItem editorialItem,
            final List<DescriptiveImageItem> items,
            final TextItem headerText,
            final TextItem footerItem) {
            // Header and footer are both TextItems and are passed in this order; swapping them
            // would still compile.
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
