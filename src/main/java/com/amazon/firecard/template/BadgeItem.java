package com.amazon.firecard.template;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amazon.firecard.template.utils.BaseBuilder;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Describes an image badge item.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class BadgeItem {

    /**
     * The URI of the badge resource to present within the item.
     */
    private String uri;

    /**
     * Constructor for badge items.
     *
     * @param builder the builder.
     */
    public BadgeItem(@NonNull Builder builder) {
        this.uri = builder.uri;
    }

    /**
     * Copy constructor.
     *
     * @param item the badge item to copy.
     */
    public BadgeItem(@NonNull final BadgeItem item) {
        this.uri = item.uri;
    }

    /**
     *  No-arg constructor required for for Jackson serialization/deserialization.
     */
    public BadgeItem() {
    }

    @Nullable
    public String getUri() {
        return this.uri;
    }

    @Override
    public int hashCode() {
        return this.uri != null ? this.uri.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof BadgeItem)) {
            return false;
        }

        BadgeItem that = (BadgeItem) obj;
        return this.uri != null ? this.uri.equals(that.uri) : that.uri == null;
    }

    /* -- Builder -- */

    /**
     * Generic builder for a BadgeItem.
     *
     * @param <I> The type of {@link BadgeItem}.
     * @param <B> The type of {@link Builder<I, B>}.
     */
    public abstract static class Builder<I extends BadgeItem, B extends BadgeItem.Builder>
            extends BaseBuilder<I, B> {

        private String uri;

        /**
         * Sets the URI of the resource to use for the badge.
         *
         * @param uri the URI to use, may be null.
         * @return this builder.
         */
        @NonNull
        public B withUri(@Nullable final String uri) {
            this.uri = uri;
            return getBuilder();
        }

    }
}
