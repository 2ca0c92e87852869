/*
 * Defines the group-preview variant of TvGroupTemplate with no extra fields. Its builder validates
 * only through the parent's empty check.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvGroupPreviewTemplate extends TvGroupTemplate {

    private TvGroupPreviewTemplate () {
    }

    private TvGroupPreviewTemplate(Builder builder) {
        super(builder);
    }

    public TvGroupPreviewTemplate(TvGroupPreviewTemplate template) {
        super(template);
    }

    @Override
    public Template copy() {
        return new TvGroupPreviewTemplate(this);
    }

    @Override
    public int getTemplateId() {
        // Ordinal of the matching TemplateIds constant; it shifts if that enum is reordered.
        return TemplateIds.TvGroupPreviewTemplate.ordinal();
    }


    public static class Builder extends TvGroupTemplate.Builder<TvGroupPreviewTemplate, Builder> {
        @Override
        protected TvGroupPreviewTemplate create() {
            return new TvGroupPreviewTemplate(this);
        }

        @Override
        protected void validate(TvGroupPreviewTemplate tvGroupPreviewTemplate)
                throws ValidationException {
            // Delegating keeps this type picking up any checks later added to the group base
            // validate.
            super.validate(tvGroupPreviewTemplate);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
