package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * Base template for all templates that have an optional header.
 *
 * @param <I> The item type.
 */
public abstract class BaseHeaderTemplate<I extends Item> extends BaseItemTemplate<I> implements HeaderDisplay {

    /**
     * The header lines for this template.
     */
    private TextItem header;

    /**
     * Empty constructor for jackson
     */
    protected BaseHeaderTemplate() {
    }

    /**
     * Constructs a template from a builder.
     *
     * @param builder the builder.
     */
    BaseHeaderTemplate(Builder builder) {
        super(builder);
        this.header = CopyUtils.copy(builder.header);
    }

    /**
     * Copy constructor
     */
    BaseHeaderTemplate(BaseHeaderTemplate other) {
        super(other);
        this.header = CopyUtils.copy(other.getHeaderLines());
    }

    @Override
    public TextItem getHeaderLines() {
        return header;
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

        BaseHeaderTemplate that = (BaseHeaderTemplate) o;
        return header != null ? header.equals(that.header) : that.header == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (header != null ? header.hashCode() : 0);
        return result;
    }

    /* -- Builder -- */

    /**
     * Generic builder for a BaseHeaderTemplate.
     *
     * @param <T> The type of {@link BaseHeaderTemplate<I extends Item>}.
     * @param <I> The type of {@link Item}.
     * @param <B> The type of {@link Builder<T, I, B>}.
     */
    abstract static class Builder<T extends BaseHeaderTemplate,
            I extends com.amazon.firecard.template.Item,
            B extends Builder>
            extends BaseItemTemplate.Builder<T, I, B> {

        final TextItem header;

        public Builder(final int version, final List<I> items, final TextItem header) {
            super(version, items);
            this.header = header;
        }
    }

}
