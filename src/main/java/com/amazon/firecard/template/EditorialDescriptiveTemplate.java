package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * A template with list items that are {@link DescriptiveImageItem}s.
 *
 * <p>An Editorial list template with {@link DescriptiveImageItem}s.
 */
public class EditorialDescriptiveTemplate
    extends BaseItemTemplate<DescriptiveImageItem> implements EditorialDisplay {

    private ImageItem editorialItem;
    /**
     * Null when withBackgroundColor was never called; getBackgroundColor returns that null as is.
     */
    private Integer backgroundColor;

    /**
     * Snapshot-based reflective Ctor.
     */
    @SuppressWarnings("unused")
    protected EditorialDescriptiveTemplate() {
        super();
    }

    EditorialDescriptiveTemplate(final Builder builder) {
        super(builder);
        // Goes through CopyUtils.copy, as in the copy constructor, so both construction paths
        // match.
        editorialItem = CopyUtils.copy(builder.editorialItem);
        backgroundColor = builder.backgroundColor;

    }

    EditorialDescriptiveTemplate(final EditorialDescriptiveTemplate template) {
        super(template);
        editorialItem = CopyUtils.copy(template.getEditorialItem());
        backgroundColor = template.getBackgroundColor();
    }

    @Override
    public Template copy() {
        return new EditorialDescriptiveTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // The list items are returned as the images; the editorial item is not among them.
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
     * Abstract: T and B come from a concrete subclass. withBackgroundColor returns Builder<T, B>,
     * not B, so subclass-only calls go first in a chain.
     */
    public abstract static class Builder<
        T extends BaseItemTemplate,
        B extends BaseItemTemplate.Builder> extends BaseItemTemplate.Builder<T, DescriptiveImageItem, B> {

        private final ImageItem editorialItem;
        private Integer backgroundColor;

        /**
         * Builder for EditorialDescriptiveTemplate.
         * @param id                 the Id of the template
         * @param editorialItem      editorial item
         * @param items              list of items
         */
        public Builder(final int id, final ImageItem editorialItem, final List<DescriptiveImageItem> items) {
            super(id, items);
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
