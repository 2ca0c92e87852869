package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * A template with list items that are {@link ImageItem}s.
 *
 * <p>An Editorial list template with {@link ImageItem}s and a footer.
 */
public class EditorialFooterTemplate extends BaseFooterTemplate<ImageItem> implements EditorialDisplay {

    private ImageItem editorialItem;
    /**
     * Stays null unless withBackgroundColor was called; callers of getBackgroundColor must allow
     * for null.
     */
    private Integer backgroundColor;

    /**
     * Snapshot-based reflective Ctor.
     */
    @SuppressWarnings("unused")
    protected EditorialFooterTemplate() {
        super();
    }

    EditorialFooterTemplate(final Builder builder) {
        super(builder);
        // Goes through CopyUtils.copy, matching the copy constructor, so built and copied
        // templates treat the editorial item alike.
        editorialItem = CopyUtils.copy(builder.editorialItem);
        backgroundColor = builder.backgroundColor;
    }

    EditorialFooterTemplate(final EditorialFooterTemplate template) {
        super(template);
        editorialItem = CopyUtils.copy(template.getEditorialItem());
        backgroundColor = template.getBackgroundColor();
    }

    @Override
    public Template copy() {
        return new EditorialFooterTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // The list items are the images; the editorial item is not part of this list.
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
     * rather than B, so subclass-only methods must precede it in a chain.
     */
    public abstract static class Builder<
            T extends BaseFooterTemplate,
            B extends BaseFooterTemplate.Builder> extends BaseFooterTemplate.Builder<T, ImageItem, B> {

        private final ImageItem editorialItem;
        private Integer backgroundColor;

        /**
         * Builder for EditorialFooterTemplate.
         * @param id                 the Id of the template
         * @param editorialItem      editorial item
         * @param items              list of items
         * @param footerItem         footer text
         */
        public Builder(
            final int id,
            final ImageItem editorialItem,
            final List<ImageItem> items,
            final TextItem footerItem) {
            super(id, items, footerItem);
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
