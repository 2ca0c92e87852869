/*
 * Supplies the common base for group templates, which hold no items or images of their own. Its
 * accessors return fixed empty answers, and its Builder accepts every template in validate. The
 * constructors only forward to Template.
 */
package com.amazon.firecard.template;

import android.support.annotation.Nullable;

import com.amazon.firecard.template.utils.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

/**
 * This is the abstract base class for all group cards.
 */

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class TvGroupTemplate extends Template {

    protected TvGroupTemplate () {

    }

    protected TvGroupTemplate (final Builder<? extends TvGroupTemplate, ? extends Builder> builder) {
        super (builder);
    }

    protected TvGroupTemplate (final TvGroupTemplate template) {
        super (template);
    }

    /**
     * Groups expose no images, so callers must handle null rather than an empty list.
     */
    @Nullable
    @Override
    public List<? extends ImageItem> getImages() {
        return null;
    }

    /**
     * Always zero because groups keep no item list here.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Nothing can be removed, so this returns false for any item, including null.
     */
    @Override
    public boolean removeItem(final Item item) {
        return false;
    }

    /*
        A TvGroupTemplate does currently not have any properties to validate.
     */
    public static abstract class Builder<T extends TvGroupTemplate, B extends Builder>
            extends Template.Builder<T, B> {

        @Override
        protected void validate(T template) throws ValidationException {
        }
    }
}
