package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * <p>
 * Preview of TV that is airing right now, or was recently airing.
 * </p>
 *
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvLivePreviewItemTemplate extends TvItemTemplate {
    /**
     * Dynamic property key for title
     */
    public static final String DYNAMIC_KEY_TITLE = "title";
    /**
     * Dynamic property key for subtitle
     */
    public static final String DYNAMIC_KEY_SUBTITLE = "subtitle";
    /**
     * Dynamic property key for description
     */
    public static final String DYNAMIC_KEY_DESCRIPTION = "description";
    /**
     * Dynamic property key for content containing CC
     */
    public static final String DYNAMIC_KEY_HAS_CC = "hasCC";
    /**
     * Dynamic property key for the content rating
     */
    public static final String DYNAMIC_KEY_RATING = "rating";
    /**
     * Dynamic property key for the background image
     */
    public static final String DYNAMIC_KEY_BACKGROUND_IMAGE = "backgroundImage";
    /**
     * String used to identify a network logo.
     */
    public static final String DYNAMIC_KEY_BADGE_LOGO = "badgeLogo";


    /**
     * These are the same four identifiers as in TvLiveItemTemplate, but this class builds no
     * observer URI from them.
     */
    private final String liveItemId;
    private final String contentAuthority;
    private final String tifProviderId;
    private final String tifChannelUri;


    /**
     * Every field starts null. liveItemId and contentAuthority must be set before equals or
     * hashCode is used.
     */
    TvLivePreviewItemTemplate() {
        this.liveItemId = null;
        this.contentAuthority = null;
        this.tifProviderId = null;
        this.tifChannelUri = null;
    }

    TvLivePreviewItemTemplate(Builder builder) {
        super(builder);
        this.liveItemId = builder.liveItemId;
        this.contentAuthority = builder.contentAuthority;
        this.tifProviderId = builder.tifProviderId;
        this.tifChannelUri = builder.tifChannelUri;
    }

    /**
     * Copies field references only. A new field belongs here, in the builder constructor, and in
     * equals, hashCode and toString.
     */
    TvLivePreviewItemTemplate(TvLivePreviewItemTemplate template) {
        super(template);
        this.liveItemId = template.liveItemId;
        this.contentAuthority = template.contentAuthority;
        this.tifProviderId = template.tifProviderId;
        this.tifChannelUri = template.tifChannelUri;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TvLivePreviewItemTemplate)) {
            return false;
        }
        TvLivePreviewItemTemplate twlt = (TvLivePreviewItemTemplate)o;
        // liveItemId and contentAuthority are dereferenced without a null check, so both must be
        // set. The TIF fields may be null and are compared null-safely. The superclass comparison
        // runs last.
        return liveItemId.equals(twlt.liveItemId) &&
                contentAuthority.equals(twlt.contentAuthority) &&
                Objects.equals(tifProviderId, twlt.tifProviderId) &&
                Objects.equals(tifChannelUri, twlt.tifChannelUri) &&
                super.equals(o);
    }

    /**
     * This is the ID of the live item.
     */
    public String getLiveItemId() {
        return liveItemId;
    }

    /**
     * This is the content authority used to query the content provider for the live item.
     */
    public String getContentAuthority() {
        return contentAuthority;
    }

    /**
     * Get the TV Input Framework ID on behalf of the Live TV API.
     *
     * @return the TV Input Framework ID of the program, may be null
     */
    public String getTifProviderId() {
        return tifProviderId;
    }

    /**
     * Get the TV Input Framework channel URI on behalf of the Live TV API.
     *
     * @return the TV Input Framework Channel URI of the program, may be null
     */
    public String getTifChannelUri() {
        return tifChannelUri;
    }

    @Override
    public int getTemplateId() {
        // The ID is the position of the constant in TemplateIds, so reordering constants there
        // changes this template's ID.
        return TemplateIds.TvLivePreviewItemTemplate.ordinal();
    }

    @Override
    public Template copy() {
        return new TvLivePreviewItemTemplate(this);
    }

    @Override
    public int hashCode() {
        // A null TIF field adds 0, which matches the null-safe comparison in equals, so equal
        // instances hash alike. A field added to equals belongs here too.
        int hash = 31 * super.hashCode() +
                liveItemId.hashCode() + contentAuthority.hashCode();
        hash += tifProviderId == null ? 0 : tifProviderId.hashCode();
        hash += tifChannelUri == null ? 0 : tifChannelUri.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "TvLiveItemTemplate{" +
                "liveItemId='" + liveItemId + '\'' +
                ", contentAuthority='" + contentAuthority + '\'' +
                ", tifProviderId='" + tifProviderId + '\'' +
                ", tifChannelUri='" + tifChannelUri + '\'' +
                '}';
    }

    public static class Builder
            extends TvItemTemplate.Builder<TvLivePreviewItemTemplate, Builder> {

        private String liveItemId;
        private String contentAuthority;
        private String tifProviderId;
        private String tifChannelUri;

        public Builder withLiveItemId(String liveItemId) {
            this.liveItemId = liveItemId;
            return this;
        }

        public Builder withContentAuthority(String contentAuthority) {
            this.contentAuthority = contentAuthority;
            return this;
        }

        /**
         * @deprecated use the dynamic property
         * {@link TvLiveItemTemplate#DYNAMIC_KEY_PROVIDER_LOGO_URL} or
         * {@link #DYNAMIC_KEY_BADGE_LOGO} instead
         */
        @Deprecated
        public Builder withImageURL(String imageURL) {
            // Writes the image URL field inherited from the parent builder.
            this.imageUrl = imageURL;
            return this;
        }

        /**
         * @param tifProviderId TV Input Framework provider id, may be null
         * @return builder object from which to do a build
         */
        public Builder withTifProviderId(String tifProviderId) {
            this.tifProviderId = tifProviderId;
            return this;
        }

        /**
         * @param tifChannelUri TV Input Framework channel uri, may be null
         * @return builder object from which to do a build
         */
        public Builder withTifChannelUri(String tifChannelUri) {
            this.tifChannelUri = tifChannelUri;
            return this;
        }

        @Override
        protected TvLivePreviewItemTemplate create() {
            return new TvLivePreviewItemTemplate(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected void validate(TvLivePreviewItemTemplate template)
                throws ValidationException {
            // Only the live item ID and content authority are required; the TIF fields are
            // optional. The checks read the built template, not the builder fields.
            ValidationUtils.checkNotEmpty(template.getLiveItemId(), "liveItemId");
            ValidationUtils.checkNotEmpty(template.getContentAuthority(), "contentAuthority");
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "liveItemId='" + liveItemId + '\'' +
                    ", contentAuthority='" + contentAuthority + '\'' +
                    ", tifProviderId='" + tifProviderId + '\'' +
                    ", tifChannelUri='" + tifChannelUri + '\'' +
                    '}';
        }
    }
}
