package com.amazon.firecard.template;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * <p>
 * For TV that is airing right now, or was recently airing, and contains extra data required for
 * native TV functionality like recording.
 * </p>
 *
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvLiveItemTemplate extends TvItemTemplate {

    /**
     * Dynamic property key for title
     */
    public static final String DYNAMIC_KEY_TITLE = "title";
    /**
     * Dynamic property key for subtitle
     */
    public static final String DYNAMIC_KEY_SUBTITLE = "subtitle";
    /**
     * Defines an episode number of the asset
     */
    public static final String DYNAMIC_KEY_EPISODE_NUMBER = "episodeNumber";
    /**
     * Defines a season number of the asset
     */
    public static final String DYNAMIC_KEY_SEASON_NUMBER = "seasonNumber";
    /**
     * Dynamic property key for description
     */
    public static final String DYNAMIC_KEY_DESCRIPTION = "description";
    /**
     * Dynamic property key for content release date
     */
    public static final String DYNAMIC_KEY_RELEASE_DATE = "releaseDate";
    /**
     * Dynamic property key for content in HD
     */
    public static final String DYNAMIC_KEY_IS_HD = "isHD";
    /**
     * Dynamic property key for content containing CC
     */
    public static final String DYNAMIC_KEY_HAS_CC = "hasCC";
    /**
     * Dynamic property key for content containing stereo
     */
    public static final String DYNAMIC_KEY_HAS_STEREO = "hasStereo";
    /**
     * Whether this channel is a user favorite
     */
    public static final String DYNAMIC_KEY_FAVORITE = "favorite";
    /**
     * Dynamic property key for the content rating
     */
    public static final String DYNAMIC_KEY_RATING = "rating";
    /**
     * Dynamic property key for the image
     */
    public static final String DYNAMIC_KEY_IMAGE = "image";
    /**
     * Dynamic property key for the background image
     */
    public static final String DYNAMIC_KEY_BACKGROUND_IMAGE = "backgroundImage";
    /**
     * String used to identify a network logo.
     */
    public static final String DYNAMIC_KEY_BADGE_LOGO = "badgeLogo";
    /**
     * URL for provider logo
     */
    public static final String DYNAMIC_KEY_PROVIDER_LOGO_URL = "providerLogoUrl";
    /**
     * The string values are the dynamic property keys themselves. Changing the text changes the
     * key; renaming the constant does not.
     */
    public static final String DYNAMIC_KEY_RECORDING = "recording";
    public static final String DYNAMIC_KEY_SHOW_RECORD = "showRecord";
    public static final String DYNAMIC_KEY_SHOW_RECORD_SERIES = "showRecordSeries";
    public static final String DYNAMIC_KEY_SHOW_RECORDING_OPTIONS = "showRecordingOptions";
    public static final String DYNAMIC_KEY_SHOW_CANCEL_RECORDING = "showCancelRecording";
    public static final String DYNAMIC_KEY_SHOW_RECORDING_BADGE = "showRecordingBadge";
    public static final String DYNAMIC_KEY_SHOW_SCHEDULED_RECORDING_BADGE = "showScheduledRecordingBadge";
    public static final String DYNAMIC_KEY_IS_AUDIO_DESCRIBED = "isAudioDescribed";
    public static final String DYNAMIC_KEY_IS_SIGNED = "isSigned";
    public static final String DYNAMIC_KEY_IS_NEW = "isNew";
    public static final String DYNAMIC_KEY_IS_LIVE = "isLive";
    public static final String DYNAMIC_KEY_START_TIME = "startTime";
    public static final String DYNAMIC_KEY_END_TIME = "endTime";
    public static final String DYNAMIC_KEY_STALE_TIME = "staleTime";



    private final String liveItemId;
    private final String contentAuthority;
    private final String tifProviderId;
    private final String tifChannelUri;


    /**
     * Every field starts null. liveItemId and contentAuthority must be filled in before equals or
     * hashCode is called.
     */
    TvLiveItemTemplate() {
        this.liveItemId = null;
        this.contentAuthority = null;
        this.tifProviderId = null;
        this.tifChannelUri = null;
    }

    TvLiveItemTemplate(Builder builder) {
        super(builder);
        this.liveItemId = builder.liveItemId;
        this.contentAuthority = builder.contentAuthority;
        this.tifProviderId = builder.tifProviderId;
        this.tifChannelUri = builder.tifChannelUri;
    }

    /**
     * Copies field references only. A new field must be added here, in the builder constructor,
     * and in equals, hashCode and toString.
     */
    TvLiveItemTemplate(TvLiveItemTemplate template) {
        super(template);
        this.liveItemId = template.liveItemId;
        this.contentAuthority = template.contentAuthority;
        this.tifProviderId = template.tifProviderId;
        this.tifChannelUri = template.tifChannelUri;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TvLiveItemTemplate)) {
            return false;
        }
        TvLiveItemTemplate twlt = (TvLiveItemTemplate)o;
        // liveItemId and contentAuthority are dereferenced without a null check, so both must be
        // set on this instance. The TIF fields may be null and are compared null-safely. The
        // superclass comparison runs last, after the field checks.
        return liveItemId.equals(twlt.liveItemId) &&
                contentAuthority.equals(twlt.contentAuthority) &&
                Objects.equals(tifProviderId, twlt.tifProviderId) &&
                Objects.equals(tifChannelUri, twlt.tifChannelUri) &&
                super.equals(o);
    }

    /**
     * This is the ID of the live item.
     */
    @NonNull
    @Size(min = 1)
    public String getLiveItemId() {
        return liveItemId;
    }

    /**
     * This is the content authority used to query the content provider for the live item.
     */
    @NonNull
    @Size(min = 1)
    public String getQueryContentAuthority() {
        return contentAuthority;
    }

    /**
     * This is the URI we use to query for dynamic data and register the observer.
     *
     * @return a content URI with the query content authority; its path is the
     * {@link #getTifChannelUri()} for the live TV card management authority and the
     * {@link #getLiveItemId()} otherwise
     */
    public Uri getContentProviderObserverUri() {
        // The literal is on the left so a null query authority gives false instead of throwing. It
        // is the same authority getUpdateContentAuthority returns, so the two must be changed
        // together.
        boolean isTifQuery = "com.amazon.tv.livetv.cardmanagement".equals(getQueryContentAuthority());

        Uri.Builder contentProviderUriBuilder = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(getQueryContentAuthority());

        if (isTifQuery) {
            contentProviderUriBuilder.path(getTifChannelUri());
        } else {
            contentProviderUriBuilder.path(getLiveItemId());
        }

        return contentProviderUriBuilder.build();
    }

    /**
     * Get the TV Input Framework ID on behalf of the Live TV API.
     *
     * @return the TV Input Framework ID of the program, may be null
     */
    @Nullable
    public String getTifProviderId() {
        return tifProviderId;
    }

    /**
     * Get the TV Input Framework channel URI on behalf of the Live TV API.
     *
     * @return the TV Input Framework Channel URI of the program, may be null
     */
    @Nullable
    public String getTifChannelUri() {
        return tifChannelUri;
    }

    @Override
    public int getTemplateId() {
        // The ID is the position of the constant in TemplateIds, so reordering or inserting
        // constants there changes the ID of this template.
        return TemplateIds.TvLiveItemTemplate.ordinal();
    }

    @Override
    public Template copy() {
        return new TvLiveItemTemplate(this);
    }

    @Override
    public int hashCode() {
        // A null TIF field adds 0, which matches the null-safe comparison in equals, so equal
        // instances hash alike. A field added to equals must be added here as well.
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

    /**
     * returns the content authority for update notifications
     *
     * @return the live TV card management content authority
     */
    public String getUpdateContentAuthority() {
        // Always this authority, whatever getQueryContentAuthority returns.
        return "com.amazon.tv.livetv.cardmanagement";
    }

    public static class Builder
            extends TvItemTemplate.Builder<TvLiveItemTemplate, Builder> {

        private String liveItemId;
        private String contentAuthority;
        private String tifProviderId;
        private String tifChannelUri;

        public Builder withLiveItemId(@NonNull @Size(min = 1) String liveItemId) {
            this.liveItemId = liveItemId;
            return this;
        }

        public Builder withContentAuthority(@NonNull @Size(min = 1) String contentAuthority) {
            this.contentAuthority = contentAuthority;
            return this;
        }

        /**
         * @deprecated use the dynamic property {@link #DYNAMIC_KEY_PROVIDER_LOGO_URL} or
         * {@link #DYNAMIC_KEY_BADGE_LOGO} instead
         */
        @Deprecated
        public Builder withImageURL(String imageURL) {
            // Sets the image URL field inherited from the parent builder; this class keeps no copy
            // of its own.
            this.imageUrl = imageURL;
            return this;
        }

        /**
         * @param tifProviderId TV Input Framework provider id, may be null
         * @return builder object from which to do a build
         */
        public Builder withTifProviderId(@Nullable String tifProviderId) {
            this.tifProviderId = tifProviderId;
            return this;
        }

        /**
         * @param tifChannelUri TV Input Framework channel uri, may be null
         * @return builder object from which to do a build
         */
        public Builder withTifChannelUri(@Nullable String tifChannelUri) {
            this.tifChannelUri = tifChannelUri;
            return this;
        }

        @Override
        protected TvLiveItemTemplate create() {
            return new TvLiveItemTemplate(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected void validate(TvLiveItemTemplate template)
                throws ValidationException {
            // Only these two fields are required; both TIF fields may stay null. The checks read
            // the built template, not the builder fields.
            ValidationUtils.checkNotEmpty(template.getLiveItemId(), "liveItemId");
            ValidationUtils.checkNotEmpty(template.getQueryContentAuthority(), "contentAuthority");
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

    /**
     * Recording states of a live item.
     */
    public enum RecordingStatus {
        /**
         * Each label equals its constant name, so toString and name give the same text. Renaming a
         * constant without its label would make them differ.
         */
        SINGLE_EPISODE_IS_RECORDING("SINGLE_EPISODE_IS_RECORDING"),
        SERIES_IS_RECORDING("SERIES_IS_RECORDING"),
        INDIVIDUAL_PROGRAM_IS_RECORDING("INDIVIDUAL_PROGRAM_IS_RECORDING"),
        PROGRAM_IS_RECORDING_NO_RECORDING_RULE("PROGRAM_IS_RECORDING_NO_RECORDING_RULE"),
        NO_PROGRAM_IS_RECORDING("NO_PROGRAM_IS_RECORDING"),
        DISABLE_RECORDING("DISABLE_RECORDING");

        private final String mRecordingStatus;

        private RecordingStatus(String message) {
            mRecordingStatus = message;
        }
        @Override
        public String toString() {
            return mRecordingStatus;
        }
    }

    /**
     * Context menu actions. As in RecordingStatus, each label equals its constant name and
     * toString returns it.
     */
    public enum ContextMenuMessage {
        RECORD("RECORD"),
        RECORD_SERIES("RECORD_SERIES"),
        RECORDING_OPTIONS("RECORDING_OPTIONS"),
        CANCEL_RECORDING("CANCEL_RECORDING");
        private final String mContextMenuMessage;

        ContextMenuMessage(String message) {
            mContextMenuMessage = message;
        }

        @Override
        public String toString() {
            return mContextMenuMessage;
        }
    }
}
