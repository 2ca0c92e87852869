package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A Template for editorial timed descriptive header template.
 * The header template has a list of {@link TimedDescriptiveImageItem}s with descriptive text.
 *
 * A timed key frame list template.
 */
public class EditorialTimedDescriptiveHeaderTemplate extends BaseHeaderTemplate<TimedDescriptiveImageItem>
    implements EditorialDisplay {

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
    protected EditorialTimedDescriptiveHeaderTemplate() {
        super();
    }

    /**
     * A constructor that assigns attributes from the passed in builder.
     *
     * @param builder A builder object which contains the attributes of the template
     */
    public EditorialTimedDescriptiveHeaderTemplate(final Builder builder) {
        super(builder);

        // The editorial item goes through CopyUtils.copy when built from a builder.
        editorialItem = CopyUtils.copy(builder.editorialItem);
        backgroundColor = builder.backgroundColor;
    }

    /**
     * Copy Constructor.
     *
     * @param template the original template object
     */
    public EditorialTimedDescriptiveHeaderTemplate(final EditorialTimedDescriptiveHeaderTemplate template) {
        super(template);

        editorialItem = CopyUtils.copy(template.editorialItem);
        backgroundColor = template.getBackgroundColor();
    }

    @Override
    public List<ImageItem> getImages() {
        // A new list is built on every call, with one entry per item in item order, holding each
        // item's image. Changing it leaves the template's items untouched, and the editorial item
        // is not included. For example, three items give a three-entry list.
        List<ImageItem> list = new ArrayList<>();
        for (TimedDescriptiveImageItem item : getItems()) {
            list.add(item.getImageItem());
        }
        return list;
    }

    @Override
    public ImageItem getEditorialItem() {
        return editorialItem;
    }

    @Override
    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public Template copy() {
        return new EditorialTimedDescriptiveHeaderTemplate(this);
    }

    /**
     * Builder for the template.
     *
     * @param <T> The specific type of that will be built
     * @param <B> The builder of the type that will be built
     */
    public abstract static class Builder<
        T extends BaseHeaderTemplate,
        B extends BaseHeaderTemplate.Builder> extends BaseHeaderTemplate.Builder<T, TimedDescriptiveImageItem, B> {

        private final ImageItem editorialItem;
        private Integer backgroundColor;

        /**
         * Builder for EditorialTimedDescriptiveHeaderTemplate.
         * @param id                 the Id of the template
         * @param editorialItem      editorial item
         * @param items              list of items
         * @param headerText         header text
         */
        public Builder(final int id,
                       final ImageItem editorialItem,
                       final List<TimedDescriptiveImageItem> items,
                       final TextItem headerText) {
            // Items and header text go to the base builder; the editorial item is kept only here
            // and has to reach the template through the builder constructor.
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
