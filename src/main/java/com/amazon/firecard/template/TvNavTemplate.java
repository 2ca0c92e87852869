/*
 * Abstract base for TV navigation templates holding an optional list of sub-navigation templates
 * and a screen fragment class name. Both values come either from the generic Builder or from
 * another instance through the copy constructor. These templates carry no items: the image list is
 * null, the item count is zero and removal returns false. The builder's validation accepts any
 * values, nulls included.
 */
package com.amazon.firecard.template;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amazon.firecard.template.utils.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

/**
 * Base class for TV navigation templates.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class TvNavTemplate extends Template {


    private List<TvSubNavTemplate> subNavTemplates;

    private String screenFragmentClassName;

    protected TvNavTemplate() {
    }

    /**
     * Subclass constructors pass their builder here; both fields are then taken by reference.
     */
    protected TvNavTemplate(
            @NonNull TvNavTemplate.Builder<? extends TvNavTemplate, ? extends TvNavTemplate.Builder> builder) {
        super(builder);
        this.subNavTemplates = builder.subNavTemplates;
        this.screenFragmentClassName = builder.screenFragmentClassName;
    }

    protected TvNavTemplate(@NonNull final TvNavTemplate that) {
        super(that);
        // Shares the same list instance with that.
        this.subNavTemplates = that.subNavTemplates;
        this.screenFragmentClassName = that.screenFragmentClassName;
    }

    @Nullable
    public List<TvSubNavTemplate> getSubNavTemplates() {
        return subNavTemplates;
    }

    @Nullable
    public String getScreenFragmentClassName() {
        return screenFragmentClassName;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TvNavTemplate)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final TvNavTemplate that = (TvNavTemplate) o;
        return (subNavTemplates != null ? subNavTemplates.equals(that.subNavTemplates) : that.subNavTemplates == null)
                && (screenFragmentClassName != null ? screenFragmentClassName.equals(that.screenFragmentClassName) : that.screenFragmentClassName == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (subNavTemplates != null ? subNavTemplates.hashCode() : 0);
        result = 31 * result + (screenFragmentClassName != null ? screenFragmentClassName.hashCode() : 0);
        return result;
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // Returns null rather than an empty list, so callers must check before iterating.
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public boolean removeItem(Item itemToRemove) {
        // Returns false for any argument, since there are no items to remove.
        return false;
    }

    /**
     * B is the concrete builder type, so the setters return it through getBuilder for chaining.
     */
    public abstract static class Builder<T extends TvNavTemplate, B extends Builder>
            extends Template.Builder<T, B> {

        private List<TvSubNavTemplate> subNavTemplates;
        private String screenFragmentClassName;

        public B withScreenFragmentClassName(@Nullable final String screenFragmentClassName) {
            this.screenFragmentClassName = screenFragmentClassName;
            return getBuilder();
        }

        /**
         * The list is stored by reference, so later changes to it reach the built template.
         */
        public B withSubnavs(@Nullable final List<TvSubNavTemplate> subNavTemplates) {
            this.subNavTemplates = subNavTemplates;
            return getBuilder();
        }

        @Override
        protected void validate(final T template) throws ValidationException {
        }
    }

}
