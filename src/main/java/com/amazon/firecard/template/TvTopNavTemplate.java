package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Top nav template is a {@link TvNavTemplate} to be inserted or updated into {@link TvRootTemplate}.
 * This template represents the top navigation bar which could appear in the canvas on Tv
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvTopNavTemplate extends TvNavTemplate {
    private String displayName;

    // Private constructor for Jackson deserialization
    private TvTopNavTemplate() {
        super();
    }

    private TvTopNavTemplate(final Builder builder) {
        super(builder);
        displayName = builder.displayName;
    }

    public TvTopNavTemplate(final TvTopNavTemplate template) {
        super(template);
        displayName = template.displayName;
    }

    /**
     * @return the localized title of the top navigation item.
     */
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Template copy() {
        return new TvTopNavTemplate(this);
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvTopNavTemplate.ordinal();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TvTopNavTemplate)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        final TvTopNavTemplate tvTopNavTemplate = (TvTopNavTemplate) o;

        return displayName != null ? displayName.equals(tvTopNavTemplate.displayName) : tvTopNavTemplate.displayName == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);

        return result;
    }

    public static class Builder extends TvNavTemplate.Builder<TvTopNavTemplate, Builder> {
        private String displayName;

        /**
         * Sets the display name value.
         *
         * @param displayName The localized display name of the top navigation item -- required
         * @return this builder
         */
        public Builder withDisplayName(final String displayName) {
            this.displayName = displayName;
            return getBuilder();
        }

        @Override
        protected TvTopNavTemplate create() {
            return new TvTopNavTemplate(this);
        }

        @Override
        protected void validate(final TvTopNavTemplate validateTemplate) throws ValidationException {
            super.validate(validateTemplate);
            ValidationUtils.checkNotEmpty(validateTemplate.displayName, "displayName");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }

}
