package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * This class represents a template of icon items.
 *
 * <p>A template with a header title, a tailAction, and a list of {@link IconItem}s.
 */
public class IconItemHeaderTailActionTemplate
        extends BaseHeaderTemplate<IconItem> implements TailActionDisplay {

    /**
     * The action associated with the tail action.
     */
    private Action tailAction;

    /**
     * Snapshot-based reflective Ctor.
     */
    @SuppressWarnings("unused")
    protected IconItemHeaderTailActionTemplate() {
        super();
    }

    /**
     * Initialize the template with a builder.
     *
     * @param builder builder used to construct its super class
     */
    IconItemHeaderTailActionTemplate(final Builder builder) {
        super(builder);
        // tailAction is optional and stays null unless withTailAction was called; it goes through
        // CopyUtils.copy just as in the copy constructor.
        tailAction = CopyUtils.copy(builder.tailAction);
    }

    /**
     * Copy constructor.
     *
     * @param template the original template
     */
    IconItemHeaderTailActionTemplate(final IconItemHeaderTailActionTemplate template) {
        super(template);
        tailAction = CopyUtils.copy(template.getTailAction());
    }

    @Override
    public Template copy() {
        return new IconItemHeaderTailActionTemplate(this);
    }

    @Override
    public Action getTailAction() {
        return tailAction;
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // Returns null, not an empty list, so callers must check for null before iterating. Icon
        // items hold only an optional ImageItem.Location, not an ImageItem.
        return null;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IconItemHeaderTailActionTemplate) || !super.equals(o)) {
            return false;
        }
        final IconItemHeaderTailActionTemplate that = (IconItemHeaderTailActionTemplate) o;
        return tailAction != null ? tailAction.equals(that.tailAction) : that.tailAction == null;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (tailAction != null ? tailAction.hashCode() : 0);
    }

    /**
     * Builder for the template.
     *
     * @param <T> extended template type
     * @param <B> extended builder type
     */
    public abstract static class Builder<T extends BaseHeaderTemplate,
            B extends BaseHeaderTemplate.Builder> extends BaseHeaderTemplate.Builder<T, IconItem, B> {

        /**
         * The action associated with the tail action.
         */
        private Action tailAction;

        /**
         * Constructor using required attributes.
         *
         * @param id id of the template
         * @param items items to show in the template
         * @param headerText text to show in the header
         */
        public Builder(
                final int id,
                final List<IconItem> items,
                final TextItem headerText) {
            // The tail action is not required here; it is set only through withTailAction.
            super(id, items, headerText);
        }

        /**
         * Sets the tailAction action attribute.
         *
         * @param tailAction action for the tailAction action
         * @return the builder
         */
        public Builder<T, B> withTailAction(final Action tailAction) {
            // Returning Builder<T, B> rather than B means subclass-only builder methods must be
            // called before this one in a chain.
            this.tailAction = tailAction;
            return this;
        }
    }
}
