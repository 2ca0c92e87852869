package com.amazon.firecard.template;

import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Sub nav template is a {@link TvNavTemplate} to be inserted or updated into {@link TvRootTemplate}.
 * This template represents the sub navigation bar which could appear in the canvas on Tv
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvSubNavTemplate extends TvNavTemplate {
    private String targetId;
    private String displayName;

    // Private constructor for Jackson deserialization
    private TvSubNavTemplate() {
        super();
    }

    private TvSubNavTemplate(final Builder builder) {
        super(builder);
        this.targetId = builder.targetId;
        this.displayName = builder.displayName;
    }

    public TvSubNavTemplate(final TvSubNavTemplate template) {
        super(template);
        this.targetId = template.targetId;
        this.displayName = template.displayName;
    }

    /**
     * @return the id used to identify which group to focus on when this item is selected
     */
    @NonNull
    @Size(min = 1)
    public String getTargetId() {
        return targetId;
    }

    /**
     * @return The localized display name of the sub navigation item
     */
    @NonNull
    @Size(min = 1)
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Template copy() {
        return new TvSubNavTemplate(this);
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvSubNavTemplate.ordinal();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TvSubNavTemplate)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        final TvSubNavTemplate tvSubNavTemplate = (TvSubNavTemplate) o;
        return (this.targetId != null ? this.targetId.equals(tvSubNavTemplate.targetId) : tvSubNavTemplate.targetId == null) &&
                (this.displayName != null ? this.displayName.equals(tvSubNavTemplate.displayName) : tvSubNavTemplate.displayName == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();

        result = 31 * result + (targetId != null ? targetId.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);

        return result;
    }

    public static class Builder extends TvNavTemplate.Builder<TvSubNavTemplate, Builder> {
        private String targetId;
        private String displayName;

        /**
         * Sets the target id value.
         *
         * @param targetId The id used to identify which group to focus on when this item is selected
         * @return this builder
         */
        public Builder withTargetId(@NonNull @Size(min = 1) final String targetId) {
            this.targetId = targetId;
            return getBuilder();
        }

        /**
         * Sets the display name value.
         *
         * @param displayName The localized display name of the sub navigation item -- required
         * @return this builder
         */
        public Builder withDisplayName(@NonNull @Size(min = 1) final String displayName) {
            this.displayName = displayName;
            return getBuilder();
        }

        @Override
        protected TvSubNavTemplate create() {
            return new TvSubNavTemplate(this);
        }

        @Override
        protected void validate(final TvSubNavTemplate validateTemplate) throws ValidationException {
            super.validate(validateTemplate);
            ValidationUtils.checkNotEmpty(validateTemplate.targetId, "targetId");
            ValidationUtils.checkNotEmpty(validateTemplate.displayName, "displayName");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
