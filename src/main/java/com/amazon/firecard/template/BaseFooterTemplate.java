package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * Base template for all templates that have an optional footer.
 *
 * @param <I> The item type.
 */
public abstract class BaseFooterTemplate<I extends Item> extends BaseItemTemplate<I> implements FooterDisplay {

    /**
     * The footer for this template.
     */
    private TextItem footer;

    /**
     * Empty constructor for jackson
     */
    protected BaseFooterTemplate() {
    }

    /**
     * Constructs a template from a builder.
     *
     * @param builder the builder.
     */
    BaseFooterTemplate(Builder builder) {
        super(builder);
        this.footer = CopyUtils.copy(builder.footer);
    }

    /**
     * Copy constructor
     */
    BaseFooterTemplate(BaseFooterTemplate other) {
        super(other);
        this.footer = CopyUtils.copy(other.getFooter());
    }

    @Override
    public TextItem getFooter() {
        return footer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        BaseFooterTemplate that = (BaseFooterTemplate) o;
        return footer != null ? footer.equals(that.footer) : that.footer == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (footer != null ? footer.hashCode() : 0);
        return result;
    }

    /* -- Builder -- */

    /**
     * Generic builder for a BaseFooterTemplate.
     *
     * @param <T> The type of {@link BaseFooterTemplate<I extends Item>}.
     * @param <I> The type of {@link Item}.
     * @param <B> The type of {@link Builder<T, I, B>}.
     */
    abstract static class Builder<T extends BaseFooterTemplate,
            I extends Item,
            B extends Builder>
            extends BaseItemTemplate.Builder<T, I, B> {
        final TextItem footer;

        public Builder(final int version, final List<I> items, final TextItem footer) {
            super(version, items);
            this.footer = footer;
        }
    }
}
