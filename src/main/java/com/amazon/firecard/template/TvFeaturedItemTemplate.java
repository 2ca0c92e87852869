/*
 * Describes a featured TV item that adds a required background image URL, a required logo URL and
 * an optional video URL to the fields of TvItemTemplate. The Builder collects the three URLs and
 * passes them to the private constructor through create. Its validate replaces the inherited check
 * rather than extending it. copy, equals and hashCode all cover the same three added fields on top
 * of the parent's fields.
 */
package com.amazon.firecard.template;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Jackson writes the class name as the type id, so polymorphic JSON comes back as this subclass.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvFeaturedItemTemplate extends TvItemTemplate {

    private String backgroundImageUrl;

    private String logoUrl;

    private String videoUrl;

    private TvFeaturedItemTemplate () {

    }

    private TvFeaturedItemTemplate(@NonNull Builder builder) {
        super(builder);
        this.backgroundImageUrl = builder.backgroundImageUrl;
        this.logoUrl = builder.logoUrl;
        this.videoUrl = builder.videoUrl;
    }

    /**
     * Copies field references, which is enough because the three URL fields are immutable Strings.
     */
    private TvFeaturedItemTemplate(@NonNull TvFeaturedItemTemplate template) {
        super(template);
        this.backgroundImageUrl = template.backgroundImageUrl;
        this.logoUrl = template.logoUrl;
        this.videoUrl = template.videoUrl;
    }

    /**
     * The non-empty contract is enforced by Builder.validate, not by this getter.
     */
    @NonNull
    @Size(min = 1)
    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    @NonNull
    @Size(min = 1)
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Optional; validate never checks it, so null is an allowed value.
     */
    @Nullable
    public String getVideoUrl() { return videoUrl; }

    @Override
    public Template copy() {
        return new TvFeaturedItemTemplate(this);
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvFeaturedItemTemplate.ordinal();
    }

    /**
     * Parent fields are compared first through super.equals, then each URL is compared
     * null-safely, so two nulls count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TvFeaturedItemTemplate)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        final TvFeaturedItemTemplate template = (TvFeaturedItemTemplate) o;
        if (backgroundImageUrl != null ? !backgroundImageUrl.equals(template.backgroundImageUrl)
                : template.backgroundImageUrl != null) {
            return false;
        }

        if (logoUrl != null ? !logoUrl.equals(template.logoUrl) : template.logoUrl != null) {
            return false;
        }

        if (videoUrl != null ? !videoUrl.equals(template.videoUrl) : template.videoUrl != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds each URL into the parent hash with the factor 31, using 0 for null, so objects
        // equal under equals share a hash.
        int result = super.hashCode();
        result = 31 * result + (backgroundImageUrl != null ? backgroundImageUrl.hashCode() : 0);
        result = 31 * result + (logoUrl != null ? logoUrl.hashCode() : 0);
        result = 31 * result + (videoUrl != null ? videoUrl.hashCode() : 0);
        return result;
    }

    public static class Builder extends TvItemTemplate.Builder<TvFeaturedItemTemplate, Builder> {

        private String backgroundImageUrl;

        private String logoUrl;

        private String videoUrl;

        public Builder withBackgroundImageUrl(@NonNull @Size(min = 1) final String backgroundImageUrl) {
            this.backgroundImageUrl = backgroundImageUrl;
            return this;
        }

        public Builder withLogoUrl(@NonNull @Size(min = 1) final String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public Builder withVideoUrl(@Nullable final String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        @Override
        protected TvFeaturedItemTemplate create() {
            return new TvFeaturedItemTemplate(this);
        }

        /**
         * Checks only the two image URLs and metricMetadata, and does not call super.validate, so
         * displayName is not required for this type; videoUrl may be null.
         */
        @Override
        protected void validate(final TvFeaturedItemTemplate tvFeaturedItemTemplate)
                throws ValidationException {
            ValidationUtils.checkNotEmpty(tvFeaturedItemTemplate.backgroundImageUrl, "backgroundImageUrl");
            ValidationUtils.checkNotEmpty(tvFeaturedItemTemplate.logoUrl, "logoUrl");
            ValidationUtils.checkNotNull(tvFeaturedItemTemplate.getMetricMetadata(), "metricMetadata");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
