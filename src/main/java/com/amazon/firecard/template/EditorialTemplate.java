package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * A template with list items that are {@link ImageItem}s.
 *
 * <p>An Editorial list template with {@link ImageItem}s.
 */
public class EditorialTemplate extends BaseItemTemplate<ImageItem> implements EditorialDisplay {

    private ImageItem editorialItem;
    /**
     * Null unless withBackgroundColor was called; getBackgroundColor hands that null to callers.
     */
    private Integer backgroundColor;

    /**
     * Snapshot-based reflective Ctor.
     */
    @SuppressWarnings("unused")
    protected EditorialTemplate() {
        super();
    }

    EditorialTemplate(final Builder builder) {
        super(builder);
        // Goes through CopyUtils.copy, matching the copy constructor.
        editorialItem = CopyUtils.copy(builder.editorialItem);
        backgroundColor = builder.backgroundColor;
    }

    EditorialTemplate(final EditorialTemplate template) {
        super(template);
        editorialItem = CopyUtils.copy(template.getEditorialItem());
        backgroundColor = template.getBackgroundColor();
    }

    @Override
    public Template copy() {
        return new EditorialTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // The list items serve as the images; the editorial item stays out of this list.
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
     * not B, so subclass-only calls must precede it.
     */
    public abstract static class Builder<
        T extends BaseItemTemplate,
        B extends BaseItemTemplate.Builder> extends BaseItemTemplate.Builder<T, ImageItem, B> {

        private final ImageItem editorialItem;
        private Integer backgroundColor;

        /**
         * Builder for EditorialTemplate.
         * @param id                 the Id of the template
         * @param editorialItem      editorial item
         * @param items              list of items
         */
        public Builder(final int id, final ImageItem editorialItem, final List<ImageItem> items) {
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
