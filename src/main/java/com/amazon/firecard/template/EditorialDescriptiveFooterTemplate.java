package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * A template with list items that are {@link DescriptiveImageItem}s.
 *
 * <p>An Editorial list template with {@link DescriptiveImageItem}s and a footer.
 */
public class EditorialDescriptiveFooterTemplate
    extends BaseFooterTemplate<DescriptiveImageItem> implements EditorialDisplay {

    private ImageItem editorialItem;
    /**
     * Stays null unless withBackgroundColor was called on the builder, and getBackgroundColor
     * hands that null straight to callers.
     */
    private Integer backgroundColor;

    /**
     * Snapshot-based reflective Ctor.
     */
    @SuppressWarnings("unused")
    protected EditorialDescriptiveFooterTemplate() {
        super();
    }

    EditorialDescriptiveFooterTemplate(final Builder builder) {
        super(builder);
        // The editorial item goes through CopyUtils.copy here, as it does in the copy constructor,
        // so both construction paths treat it alike.
        editorialItem = CopyUtils.copy(builder.editorialItem);
        backgroundColor = builder.backgroundColor;
    }

    EditorialDescriptiveFooterTemplate(final EditorialDescriptiveFooterTemplate template) {
        super(template);
        editorialItem = CopyUtils.copy(template.getEditorialItem());
        backgroundColor = template.getBackgroundColor();
    }

    @Override
    public Template copy() {
        return new EditorialDescriptiveFooterTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // The list items themselves serve as the images; the editorial item is not part of this
        // list.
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
     * rather than B, so subclass-only methods must come before it in a call chain.
     */
    public abstract static class Builder<
        T extends BaseFooterTemplate,
        B extends BaseFooterTemplate.Builder> extends BaseFooterTemplate.Builder<T, DescriptiveImageItem, B> {

        private final ImageItem editorialItem;
        private Integer backgroundColor;

        /**
         * Builder for EditorialDescriptiveFooterTemplate.
         * @param id                 the Id of the template
         * @param editorialItem      editorial item
         * @param items              list of items
         * @param footerItem         footer text
         */
        public Builder(
            final int id,
            final ImageItem editorialItem,
            final List<DescriptiveImageItem> items,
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
