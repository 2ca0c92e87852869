/*
 * Header template whose items are branded image items, with an optional tail action. The builder
 * collects the action, and both constructors route it through CopyUtils.copy. getImages exposes
 * the same list that getItems returns. copy builds a new instance through the copy constructor, so
 * every inherited field also passes through the parent copy constructors.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * Template for a header over a collection of branded images with a tail action.
 */
public final class BrandedHeaderTailActionTemplate
        extends BaseHeaderTemplate<BrandedImageItem>
        implements TailActionDisplay {

    private Action tailAction;

    /**
     * Empty constructor for deserialization.
     */
    protected BrandedHeaderTailActionTemplate() { }

    BrandedHeaderTailActionTemplate(final Builder builder) {
        super(builder);
        this.tailAction = CopyUtils.copy(builder.tailAction);
    }

    BrandedHeaderTailActionTemplate(final BrandedHeaderTailActionTemplate copyFrom) {
        super(copyFrom);
        this.tailAction = CopyUtils.copy(copyFrom.getTailAction());
    }

    @Override
    public Template copy() {
        return new BrandedHeaderTailActionTemplate(this);
    }

    @Override
    public Action getTailAction() {
        return tailAction;
    }

    @Override
    public List<BrandedImageItem> getImages() {
        // Returns the same list object as getItems, so removing an item through the template shows
        // up in both.
        return getItems();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // A wrong type or differing parent fields end the check before the tail action is
        // compared.
        if (!(o instanceof BrandedHeaderTailActionTemplate) || !super.equals(o)) {
            return false;
        }
        final BrandedHeaderTailActionTemplate that = (BrandedHeaderTailActionTemplate) o;
        // Null-safe comparison: two templates with no tail action are equal on this field.
        return tailAction != null ? tailAction.equals(that.tailAction) : that.tailAction == null;
    }

    @Override
    public int hashCode() {
        // For example, a parent hash of 10 with a null action gives 310.
        return 31 * super.hashCode() + (tailAction != null ? tailAction.hashCode() : 0);
    }

    /**
     * A builder for a BrandedHeaderTailActionTemplate.
     */
    public abstract static class Builder<T extends BrandedHeaderTailActionTemplate,
            B extends BrandedHeaderTailActionTemplate.Builder>
            extends BaseHeaderTemplate.Builder<T, BrandedImageItem, B> {

        private Action tailAction;

        public Builder(final int templateId, final List<BrandedImageItem> images, final TextItem header) {
            super(templateId, images, header);
        }

        /**
         * The tail action stays null unless this is called before building.
         */
        public Builder<T, B> withTailAction(Action tailAction) {
            this.tailAction = tailAction;
            return this;
        }
    }
}
