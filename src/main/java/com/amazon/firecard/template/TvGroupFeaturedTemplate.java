/*
 * Defines the group-featured variant of TvGroupTemplate, which adds no fields. Its builder
 * forwards validation to the parent, and copy goes through the copy constructor. Instances
 * therefore differ from other group templates only in the template id they report.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * This is used to define a Group Featured card.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvGroupFeaturedTemplate extends TvGroupTemplate {

    /**
     * Private constructor for TvGroupFeaturedTemplate.  Users should
     * use the TvGroupFeaturedTemplate.Builder to create an instance.
     */
    private TvGroupFeaturedTemplate() {

    }

    private TvGroupFeaturedTemplate(final Builder builder) {
        super(builder);
    }

    public TvGroupFeaturedTemplate(final TvGroupFeaturedTemplate template) {
        super(template);
    }

    @Override
    public Template copy() {
        return new TvGroupFeaturedTemplate(this);
    }

    @Override
    public int getTemplateId() {
        // Ordinal of the matching TemplateIds constant; it shifts if that enum is reordered.
        return TemplateIds.TvGroupFeaturedTemplate.ordinal();
    }


    public static class Builder extends TvGroupTemplate.Builder<TvGroupFeaturedTemplate, Builder> {

        @Override
        protected TvGroupFeaturedTemplate create() {
            return new TvGroupFeaturedTemplate(this);
        }

        /**
         * The override only forwards to TvGroupTemplate.Builder.validate, which is empty, so any
         * builder state is accepted.
         */
        @Override
        protected void validate(final TvGroupFeaturedTemplate tvGroupFeaturedTemplate)
                throws ValidationException {
            super.validate(tvGroupFeaturedTemplate);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
