/*
 * Builds an immutable button-style TV item that adds a single optional background image URL to the
 * inherited TvItemTemplate fields. Callers set values on Builder, whose create() hands itself to
 * the private constructor, while copy() goes through the copy constructor. The class-name type
 * info lets Jackson recreate this subclass from JSON.
 */
package com.amazon.firecard.template;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Template for some types of TV items, like buttons.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvButtonItemTemplate extends TvItemTemplate {

    /**
     * Stays null unless the builder setter was called; nothing here checks it.
     */
    private String miniDetailsBackgroundImageUrl;

    // Default constructor for serializing/deserializing
    private TvButtonItemTemplate() {}

    /**
     * Reached only through Builder.create(); super(builder) fills the inherited fields before this
     * class's own field.
     */
    private TvButtonItemTemplate(@NonNull TvButtonItemTemplate.Builder builder) {
        super(builder);

        this.miniDetailsBackgroundImageUrl = builder.miniDetailsBackgroundImageUrl;
    }

    /**
     * Makes a copy of a TvButtonItemTemplate.
     *
     * @param itemTemplate The TvButtonItemTemplate to make a copy of.
     */
    public TvButtonItemTemplate(@NonNull TvButtonItemTemplate itemTemplate) {
        // Inherited state is copied first, then the one field; sharing the String reference is
        // harmless because Strings are immutable.
        super(itemTemplate);

        this.miniDetailsBackgroundImageUrl = itemTemplate.miniDetailsBackgroundImageUrl;
    }

    public @Nullable String getMiniDetailsBackgroundImageUrl() {
        return miniDetailsBackgroundImageUrl;
    }

    @Override
    public TvButtonItemTemplate copy() {
        return new TvButtonItemTemplate(this);
    }

    @Override
    public int getTemplateId() {
        // The ID is the enum constant's position, so inserting or reordering constants ahead of it
        // in TemplateIds changes this value.
        return TemplateIds.TvButtonItemTemplate.ordinal();
    }

    /**
     * Builder for creating TvButtonItemTemplate objects.
     */
    public static class Builder extends TvItemTemplate.Builder<TvButtonItemTemplate, Builder> {
        private String miniDetailsBackgroundImageUrl;

        public Builder withMiniDetailsBackgroundImageUrl(@Nullable String imageUrl) {
            miniDetailsBackgroundImageUrl = imageUrl;
            return this;
        }

        /**
         * Unlike TvAppItemTemplate, this builder adds no validate() override, so only the
         * inherited checks run.
         */
        @Override
        protected TvButtonItemTemplate create() {
            return new TvButtonItemTemplate(this);
        }

        /**
         * Returning this lets the inherited with-methods chain as this Builder type.
         */
        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
