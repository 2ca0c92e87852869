/*
 * Defines a group row template that adds a required display name to TvGroupTemplate. The Builder
 * stores the name, create hands it to the private constructor, and validate runs the group checks
 * and then rejects an empty name. equals and hashCode extend the parent's versions with the name.
 */
package com.amazon.firecard.template;

import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvGroupRowTemplate extends TvGroupTemplate {

    /**
     * Held here because TvGroupTemplate extends Template directly and has no displayName of its
     * own.
     */
    private String displayName;

    /**
     * Private constructor for TvGroupRowTemplate.  Users should
     * use the TvGroupRowTemplate.Builder to create an instance.
     */
    private TvGroupRowTemplate() { }

    /**
     * The builder's name is copied as is; emptiness is caught only in validate.
     */
    private TvGroupRowTemplate(final Builder builder) {
        super(builder);
        this.displayName = builder.displayName;
    }

    public TvGroupRowTemplate(final TvGroupRowTemplate template) {
        super(template);
        this.displayName = template.displayName;
    }

    @NonNull
    @Size(min = 1)
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Template copy() {
        return new TvGroupRowTemplate(this);
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvGroupRowTemplate.ordinal();
    }

    /**
     * Parent state must match first, then the names are compared null-safely.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TvGroupRowTemplate)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        final TvGroupRowTemplate template = (TvGroupRowTemplate) o;
        if (displayName != null ? !displayName.equals(template.displayName)
                : template.displayName != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the name hash into the parent hash with factor 31, using 0 for a null name.
        int result = super.hashCode();
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        return result;
    }

    public static class Builder extends TvGroupTemplate.Builder<TvGroupRowTemplate, Builder> {

        private String displayName;

        public Builder withDisplayName(@NonNull @Size(min = 1) final String displayName) {
            this.displayName = displayName;
            return this;
        }

        @Override
        protected TvGroupRowTemplate create() {
            return new TvGroupRowTemplate(this);
        }

        /**
         * Parent checks run before the name check, so failures from the group base surface first.
         */
        @Override
        protected void validate(final TvGroupRowTemplate tvGroupRowTemplate)
                throws ValidationException {
            super.validate(tvGroupRowTemplate);
            ValidationUtils.checkNotEmpty(tvGroupRowTemplate.displayName, "displayName");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
