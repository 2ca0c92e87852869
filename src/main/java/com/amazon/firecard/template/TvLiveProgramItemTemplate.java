package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

// CHECKSTYLE:OFF: LocalFinalVariableName

/**
 * A data container class that represents an template the client app to display the current TV program on the TV screen.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvLiveProgramItemTemplate
    extends TvItemTemplate {
    public static final String DEEP_LINK_EXTRA_KEY = "deepLinkExtraKey";
    private String mTitle;
    private String mDescription;
    private String mImageUrl;
    private String mBackgroundUrl;

    private String mPrimaryIntentUri;
    /**
     * Boxed so that an unset channel id is null rather than 0.
     */
    private Integer mChannelId;
    private String mTvViewProviderId;

    private String mTvViewChannelUri;
    private String mContentAuthority;
    /**
     * A primitive, so "not set" and "false" cannot be told apart, unlike the boxed Integer and
     * Long fields.
     */
    private boolean mIsLive;
    private boolean mIsNew;
    /**
     * Text for badging the tile.
     */
    private String mCommonBadgeText;

    /**
     *  Text color for badging the tile.
     */
    private BadgeTextColor mCommonBadgeTextColor;
    /**
     *  Background color for badging the tile.
     */
    private BadgeBackgroundColor mCommonBadgeBackgroundColor;
    /**
     *  Minimum timestamp in msec epoch to display the badge.
     */
    private Long mCommonBadgeStartTimeMillSec;
    /**
     *  Maximum timestamp in msec epoch to display the badge.
     */
    private Long mCommonBadgeEndTimeMillSec;

    private boolean mIsAudioDescribed;
    /**
     * Start, end and duration are stored independently, and nothing here derives one from the
     * others or checks them. The builder example passes start 5000, end 6000 and duration 7000,
     * and all three are kept as given even though 6000 - 5000 is 1000.
     */
    private Long mStartTimeMillSec;
    private Long mEndTimeMillSec;
    private Long mDurationMillSec;
    private String mProviderLogoUri;
    private String mPreviewPlaybackUri;
    /**
     * Kept separately from mPreviewPlaybackUri. The flag can be true while the URI is null, and
     * this class does not reconcile the two.
     */
    private boolean mIsPreviewPlaybackUriPreferred;
    private String mTvRating;
    private boolean mHasCC;
    private boolean mHasSignedLanguage;
    private HdType mHdType;

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    public String getPrimaryIntentUri() {
        return mPrimaryIntentUri;
    }

    /**
     * May return null when no channel id was set. Unboxing the result straight into an int would
     * then throw a NullPointerException.
     */
    public Integer getChannelId() {
        return mChannelId;
    }

    public String getTvViewProviderId() {
        return mTvViewProviderId;
    }

    public String getTvViewChannelUri() {
        return mTvViewChannelUri;
    }

    public String getContentAuthority() {
        return mContentAuthority;
    }

    public boolean isLive() {
        return mIsLive;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public String getCommonBadgeText() {
        return mCommonBadgeText;
    }

    public BadgeTextColor getCommonBadgeTextColor() {
        return mCommonBadgeTextColor;
    }

    public BadgeBackgroundColor getCommonBadgeBackgroundColor() {
        return mCommonBadgeBackgroundColor;
    }

    public Long getCommonBadgeStartTimeMillSec() {
        return mCommonBadgeStartTimeMillSec;
    }

    public Long getCommonBadgeEndTimeMillSec() {
        return mCommonBadgeEndTimeMillSec;
    }

    public boolean isAudioDescribed() {
        return mIsAudioDescribed;
    }

    /**
     * Null when unset, the same as the other Long getters here. Unboxing to long without a null
     * check throws.
     */
    public Long getStartTimeMillSec() {
        return mStartTimeMillSec;
    }

    public Long getEndTimeMillSec() {
        return mEndTimeMillSec;
    }

    public Long getDurationMillSec() {
        return mDurationMillSec;
    }

    public String getProviderLogoUri() {
        return mProviderLogoUri;
    }

    public String getPreviewPlaybackUri() {
        return mPreviewPlaybackUri;
    }

    public boolean isPreviewPlaybackUriPreferred() {
        return mIsPreviewPlaybackUriPreferred;
    }

    public String getTvRating() {
        return mTvRating;
    }

    public boolean hasClosedCaptions() {
        return mHasCC;
    }

    public boolean hasSignedLanguage() {
        return mHasSignedLanguage;
    }

    public HdType getHdType() {
        return mHdType;
    }

    /**
     * Needed for deserialize.
     */
    TvLiveProgramItemTemplate() {
        // Leaves every field at its default: null for the String, Integer, Long and enum fields,
        // false for the booleans. Because the class-level type annotation writes the fully
        // qualified class name into the JSON, renaming or moving this class stops JSON written
        // before the move from being read back.
        super();
    }

    /**
     * Only reachable through Builder.create. Values are read from the builder at this moment, so
     * changing the builder afterwards does not alter a template already built.
     */
    private TvLiveProgramItemTemplate(final Builder builder) {
        super(builder);
        mTitle = builder.mTitle;
        mDescription = builder.mDescription;
        mImageUrl = builder.mImageUrl;
        mBackgroundUrl = builder.mBackgroundUrl;
        // Every builder field is assigned, so fields the caller never set arrive as null or false.
        mImageUrl = builder.mImageUrl;
        mBackgroundUrl = builder.mBackgroundUrl;

        mPrimaryIntentUri = builder.mPrimaryIntentUri;
        mChannelId = builder.mChannelId;
        mTvViewProviderId = builder.mTvViewProviderId;
        mTvViewChannelUri = builder.mTvViewChannelUri;
        mContentAuthority = builder.mContentAuthority;
        mIsLive = builder.mIsLive;
        mIsNew = builder.mIsNew;
        mCommonBadgeText = builder.mCommonBadgeText;
        mCommonBadgeTextColor = builder.mCommonBadgeTextColor;
        mCommonBadgeBackgroundColor = builder.mCommonBadgeBackgroundColor;
        mCommonBadgeStartTimeMillSec = builder.mCommonBadgeStartTimeMillSec;
        mCommonBadgeEndTimeMillSec = builder.mCommonBadgeEndTimeMillSec;
        mIsAudioDescribed = builder.mIsAudioDescribed;
        mStartTimeMillSec = builder.mStartTimeMillSec;
        mEndTimeMillSec = builder.mEndTimeMillSec;
        mDurationMillSec = builder.mDurationMillSec;
        mProviderLogoUri = builder.mProviderLogoUri;
        mPreviewPlaybackUri = builder.mPreviewPlaybackUri;
        mIsPreviewPlaybackUriPreferred = builder.mIsPreviewPlaybackUriPreferred;
        mTvRating = builder.mTvRating;
        mHasCC = builder.mHasCC;
        mHasSignedLanguage = builder.mHasSignedLanguage;
        mHdType = builder.mHdType;
    }

    /**
     * Adding a field to this class means updating equals, hashCode, the builder, the private
     * constructor and the copy constructor together. If one is skipped, copies or rebuilt
     * templates silently differ from, or compare equal to, templates they should not.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Folding in super.equals keeps the base template's fields part of equality. A null
        // argument fails the instanceof test, so the method returns false instead of throwing.
        // Because instanceof is used, a subclass instance can pass this check.
        if (!(o instanceof TvLiveProgramItemTemplate) || !super.equals(o)) {
            return false;
        }

        final TvLiveProgramItemTemplate template = (TvLiveProgramItemTemplate) o;

        // This null-safe pattern treats two nulls as equal and a null against a non-null as
        // unequal. It never dereferences a null field.
        if (mTitle != null ? !mTitle.equals(template.mTitle) : template.mTitle != null) {
            return false;
        }
        if (mDescription != null ? !mDescription.equals(template.mDescription) : template.mDescription != null) {
            return false;
        }
        if (mImageUrl != null ? !mImageUrl.equals(template.mImageUrl) : template.mImageUrl != null) {
            return false;
        }
        if (mBackgroundUrl != null ? !mBackgroundUrl.equals(template.mBackgroundUrl) : template.mBackgroundUrl != null) {
            return false;
        }
        if (mPrimaryIntentUri != null ? !mPrimaryIntentUri.equals(template.mPrimaryIntentUri)
                : template.mPrimaryIntentUri != null) {
            return false;
        }
        if (mChannelId != null ? !mChannelId.equals(template.mChannelId) : template.mChannelId != null) {
            return false;
        }
        if (mTvViewProviderId != null ? !mTvViewProviderId.equals(template.mTvViewProviderId) : template.mTvViewProviderId != null) {
            return false;
        }
        if (mTvViewChannelUri != null ? !mTvViewChannelUri.equals(template.mTvViewChannelUri) : template.mTvViewChannelUri != null) {
            return false;
        }
        if (mContentAuthority != null ? !mContentAuthority.equals(template.mContentAuthority) : template.mContentAuthority != null) {
            return false;
        }
        // Primitive booleans compare directly, with no null case to handle.
        if (mIsLive != template.mIsLive) {
            return false;
        }
        if (mIsNew != template.mIsNew) {
            return false;
        }
        if (mCommonBadgeText != null ? !mCommonBadgeText.equals(template.mCommonBadgeText) : template.mCommonBadgeText != null) {
            return false;
        }
        if (mCommonBadgeTextColor != null ? !mCommonBadgeTextColor.equals(template.mCommonBadgeTextColor)
                : template.mCommonBadgeTextColor != null) {
            return false;
        }
        if (mCommonBadgeBackgroundColor != null ? !mCommonBadgeBackgroundColor.equals(template.mCommonBadgeBackgroundColor)
                : template.mCommonBadgeBackgroundColor != null) {
            return false;
        }
        if (mCommonBadgeStartTimeMillSec != null ? !mCommonBadgeStartTimeMillSec.equals(template.mCommonBadgeStartTimeMillSec)
                : template.mCommonBadgeStartTimeMillSec != null) {
            return false;
        }
        if (mCommonBadgeEndTimeMillSec != null ? !mCommonBadgeEndTimeMillSec.equals(template.mCommonBadgeEndTimeMillSec)
                : template.mCommonBadgeEndTimeMillSec != null) {
            return false;
        }
        if (mIsAudioDescribed != template.mIsAudioDescribed) {
            return false;
        }
        if (mStartTimeMillSec != null ? !mStartTimeMillSec.equals(template.mStartTimeMillSec) : template.mStartTimeMillSec != null) {
            return false;
        }
        if (mEndTimeMillSec != null ? !mEndTimeMillSec.equals(template.mEndTimeMillSec) : template.mEndTimeMillSec != null) {
            return false;
        }
        if (mDurationMillSec != null ? !mDurationMillSec.equals(template.mDurationMillSec) : template.mDurationMillSec != null) {
            return false;
        }
        if (mProviderLogoUri != null ? !mProviderLogoUri.equals(template.mProviderLogoUri) : template.mProviderLogoUri != null) {
            return false;
        }
        if (mPreviewPlaybackUri != null ? !mPreviewPlaybackUri.equals(template.mPreviewPlaybackUri) : template.mPreviewPlaybackUri != null) {
            return false;
        }
        if (mIsPreviewPlaybackUriPreferred != template.mIsPreviewPlaybackUriPreferred) {
            return false;
        }
        if (mTvRating != null ? !mTvRating.equals(template.mTvRating) : template.mTvRating != null) {
            return false;
        }
        // Enum constants are singletons, so equals here amounts to an identity check, with null
        // handled as for the other fields.
        if (mHdType != null ? !mHdType.equals(template.mHdType) : template.mHdType != null) {
            return false;
        }

        // The order of these checks only decides how early a mismatch returns; the result is the
        // same in any order.
        if (mHasCC != template.mHasCC) {
            return false;
        }
        if (mHasSignedLanguage != template.mHasSignedLanguage) {
            return false;
        }
        return true;
    }

    @Override
    public Template copy() {
        // Returns a distinct object built by the copy constructor, so the result equals this
        // template but is not the same instance.
        return new TvLiveProgramItemTemplate(this);
    }

    @Override
    public int getTemplateId() {
        // The id is this constant's position in TemplateIds, so inserting, removing or reordering
        // constants ahead of it changes the value returned here, and any id stored or sent earlier
        // will then match a different template.
        return TemplateIds.TvLiveProgramItemTemplate.ordinal();
    }

    @Override
    public int hashCode() {
        // Must cover exactly the fields that equals compares, or equal templates could land in
        // different hash buckets. The order here differs from equals (the two TvView fields are
        // swapped), which is fine because the order only changes the number, not which objects are
        // equal. Each step is 31 * result + h and wraps silently on int overflow. For example, a
        // super hash of 1 with a null title gives 31 * 1 + 0 = 31.
        int result = super.hashCode();
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        result = 31 * result + (mBackgroundUrl != null ? mBackgroundUrl.hashCode() : 0);
        result = 31 * result + (mPrimaryIntentUri != null ? mPrimaryIntentUri.hashCode() : 0);
        result = 31 * result + (mChannelId != null ? mChannelId.hashCode() : 0);
        result = 31 * result + (mTvViewChannelUri != null ? mTvViewChannelUri.hashCode() : 0);
        result = 31 * result + (mTvViewProviderId != null ? mTvViewProviderId.hashCode() : 0);
        result = 31 * result + (mContentAuthority != null ? mContentAuthority.hashCode() : 0);
        // Boolean.valueOf(true).hashCode() is 1231 and Boolean.valueOf(false).hashCode() is 1237,
        // so a flipped flag changes the hash.
        result = 31 * result + Boolean.valueOf(mIsLive).hashCode();
        result = 31 * result + Boolean.valueOf(mIsNew).hashCode();
        result = 31 * result + (mCommonBadgeText != null ? mCommonBadgeText.hashCode() : 0);
        result = 31 * result + (mCommonBadgeTextColor != null ? mCommonBadgeTextColor.hashCode() : 0);
        result = 31 * result + (mCommonBadgeBackgroundColor != null ? mCommonBadgeBackgroundColor.hashCode() : 0);
        result = 31 * result + (mCommonBadgeStartTimeMillSec != null ? mCommonBadgeStartTimeMillSec.hashCode() : 0);
        result = 31 * result + (mCommonBadgeEndTimeMillSec != null ? mCommonBadgeEndTimeMillSec.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(mIsAudioDescribed).hashCode();
        result = 31 * result + (mStartTimeMillSec != null ? mStartTimeMillSec.hashCode() : 0);
        result = 31 * result + (mEndTimeMillSec != null ? mEndTimeMillSec.hashCode() : 0);
        result = 31 * result + (mDurationMillSec != null ? mDurationMillSec.hashCode() : 0);
        result = 31 * result + (mProviderLogoUri != null ? mProviderLogoUri.hashCode() : 0);
        result = 31 * result + (mPreviewPlaybackUri != null ? mPreviewPlaybackUri.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(mIsPreviewPlaybackUriPreferred).hashCode();
        result = 31 * result + (mTvRating != null ? mTvRating.hashCode() : 0);
        result = 31 * result + (mHdType != null ? mHdType.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(mHasCC).hashCode();
        result = 31 * result + Boolean.valueOf(mHasSignedLanguage).hashCode();
        return result;
    }

    /**
     * Represents text color for badging a tile.
     */
    public enum BadgeTextColor {
        /**
         * White text.
         */
        WHITE,

        /**
         * Black text.
         */
        BLACK
    }

    /**
     * Represents background color for badging a tile.
     */
    public enum BadgeBackgroundColor {
        /**
         * White background.
         */
        WHITE,

        /**
         * Red background.
         */
        RED
    }

    /**
     * Represents HD type for tile.
     */
    public enum HdType {
        /**
         * HD.
         */
        HD,
        /**
         * UHD.
         */
        UHD,
        /**
         * HDR.
         */
        HDR
    }

    /**
     * A copy constructor that invokes the supertype copy constructor.
     *
     * @param template The template the client app copy constructs from.
     */
    public TvLiveProgramItemTemplate(final TvLiveProgramItemTemplate template) {
        // The parent's copy constructor runs first so the base fields are set before these. This
        // is a field-by-field copy that shares the same String, Integer, Long and enum instances.
        // Those types are immutable, so the copy and the source cannot affect each other through
        // them.
        super(template);
        mTitle = template.mTitle;
        mDescription = template.mDescription;
        mImageUrl = template.mImageUrl;
        mBackgroundUrl = template.mBackgroundUrl;
        // The copy constructor assigns every field from the source, so the copy starts equal to
        // it.
        mImageUrl = template.mImageUrl;
        mBackgroundUrl = template.mBackgroundUrl;
        mPrimaryIntentUri = template.mPrimaryIntentUri;
        mChannelId = template.mChannelId;
        mTvViewProviderId = template.mTvViewProviderId;
        mTvViewChannelUri = template.mTvViewChannelUri;
        mContentAuthority = template.mContentAuthority;
        mIsLive = template.mIsLive;
        mIsNew = template.mIsNew;
        mCommonBadgeText = template.mCommonBadgeText;
        mCommonBadgeTextColor = template.mCommonBadgeTextColor;
        mCommonBadgeBackgroundColor = template.mCommonBadgeBackgroundColor;
        mCommonBadgeStartTimeMillSec = template.mCommonBadgeStartTimeMillSec;
        mCommonBadgeEndTimeMillSec = template.mCommonBadgeEndTimeMillSec;
        mIsAudioDescribed = template.mIsAudioDescribed;
        mStartTimeMillSec = template.mStartTimeMillSec;
        mEndTimeMillSec = template.mEndTimeMillSec;
        mDurationMillSec = template.mDurationMillSec;
        mProviderLogoUri = template.mProviderLogoUri;
        mPreviewPlaybackUri = template.mPreviewPlaybackUri;
        mIsPreviewPlaybackUriPreferred = template.mIsPreviewPlaybackUriPreferred;
        mTvRating = template.mTvRating;
        mHasCC = template.mHasCC;
        mHasSignedLanguage = template.mHasSignedLanguage;
        mHdType = template.mHdType;
    }

    /**
     * A builder the client app use to create {@link TvLiveProgramItemTemplate} object.
     * <p>Example usage:</p>
     * <pre>
     * {@code
     *  TvLiveProgramItemTemplate template = new TvLiveProgramItemTemplate.Builder()
     *      .withImageUrl(IMAGE_URL)
     *      .withBackgroundImageUrl(BACKGROUND_IMAGE_URL)
     *      .withPrimaryIntentUri(PRIMARY_INTENT_URL)
     *      .withProgramTitle(TITLE)
     *      .withChannelId(CHANNEL_ID)
     *      .withTvViewChannelUri(TV_VIEW_CHANNEL_URL)
     *      .withTvViewProviderId(TV_VIEW_PROVIDER_ID)
     *      .withContentAuthority(CONTENT_AUTHORITY)
     *      .withProgramDescription(DESCRIPTION)
     *      .isLive(true)
     *      .isNew(true)
     *      .withCommonBadgeStartTimeMillSec(2345L)
     *      .withCommonBadgeEndTimeMillSec(4567L)
     *      .isAudioDescribed(true)
     *      .withStartTimeMillSec(5000L)
     *      .withEndTimeMillSec(6000L)
     *      .withDurationMillSec(7000L)
     *      .isPreviewPlaybackUrlPreferred(true)
     *      .withTvRating(TV_RATING)
     *      .withCommonBadgeText(COMMON_BADGE_TEXT)
     *      .withCommonBadgeTextColor(COMMON_BADGE_TEXT_COLOR)
     *      .withCommonBadgeBackgroundColor(COMMON_BADGE_BACKGROUND_COLOR)
     *      .withProviderLogoImageUrl(PROVIDER_LOGO_IMAGE_URL)
     *      .withPreviewPlaybackUrl(PREVIEW_PLAYBACK_URL)
     *      .build();
     * }
     * </pre>
     */
    public static class Builder
            extends TvItemTemplate.Builder<TvLiveProgramItemTemplate, Builder> {

        /**
         * These mirror the template's fields one to one and keep the same defaults. A setter that
         * is never called leaves null or false, and the built template carries that value
         * unchanged.
         */
        private String mTitle;
        private String mDescription;
        private String mImageUrl;
        private String mBackgroundUrl;
        private String mPrimaryIntentUri;
        private Integer mChannelId;
        private String mTvViewProviderId;
        private String mTvViewChannelUri;
        private String mContentAuthority;
        private boolean mIsLive;
        private boolean mIsNew;
        private String mCommonBadgeText;
        private BadgeTextColor mCommonBadgeTextColor;
        private BadgeBackgroundColor mCommonBadgeBackgroundColor;
        private Long mCommonBadgeStartTimeMillSec;
        private Long mCommonBadgeEndTimeMillSec;
        private boolean mIsAudioDescribed;
        private Long mStartTimeMillSec;
        private Long mEndTimeMillSec;
        private Long mDurationMillSec;
        private String mProviderLogoUri;
        private String mPreviewPlaybackUri;
        private boolean mIsPreviewPlaybackUriPreferred;
        private String mTvRating;
        private boolean mHasCC;
        private boolean mHasSignedLanguage;
        private HdType mHdType;

        /**
         * Builds from whatever values the builder holds when called. It runs no validation, so
         * missing fields stay null or false.
         */
        @Override
        protected TvLiveProgramItemTemplate create() {
            return new TvLiveProgramItemTemplate(this);
        }

        /**
         * Sets the title of the template.
         *
         * @param title The title of this template.
         * @return This builder.
         */
        public Builder withProgramTitle(final String title) {
            // Each setter overwrites the previous value, so the last call wins, and null is
            // accepted and stored.
            mTitle = title;
            return this;
        }

        /**
         * Sets the description of the template.
         *
         * @param description The description of this template.
         * @return This builder.
         */
        public Builder withProgramDescription(final String description) {
            mDescription = description;
            return this;
        }

        /**
         * Sets the image URL of the template.
         *
         * @param imageUrl The image URL of this template.
         * @return This builder.
         */
        @Override
        public Builder withImageUrl(final String imageUrl) {
            // Stores into this builder's own field without calling the parent builder's setter.
            // The value reaches the template through the private constructor and is read back by
            // the overriding getImageUrl.
            mImageUrl = imageUrl;
            return this;
        }

        /**
         * Sets the background image URL of the template.
         *
         * @param backgroundUrl The background image URL of this template.
         * @return This builder.
         */
        public Builder withBackgroundImageUrl(final String backgroundUrl) {
            mBackgroundUrl = backgroundUrl;
            return this;
        }

        /**
         * Sets the intent URI that will bring users to the content.
         *
         * @param primaryIntentUri The intent URI of this template.
         * @return This builder.
         */
        public Builder withPrimaryIntentUri(final String primaryIntentUri) {
            mPrimaryIntentUri = primaryIntentUri;
            return this;
        }

        /**
         * Sets the chanel ID that identifies a channel.
         *
         * @param channelId The chanel ID of this template.
         * @return This builder.
         */
        public Builder withChannelId(final Integer channelId) {
            mChannelId = channelId;
            return this;
        }

        /**
         * Sets the TV provider for the channel.
         *
         * @param tvViewProviderId The TV provider Id of this template.
         * @return This builder.
         */
        public Builder withTvViewProviderId(final String tvViewProviderId) {
            mTvViewProviderId = tvViewProviderId;
            return this;
        }

        /**
         * Sets URI that will launch a TV service for the channel.
         *
         * @param tvViewChannelUri The TV view channel URI of this template.
         * @return This builder.
         */
        public Builder withTvViewChannelUri(final String tvViewChannelUri) {
            mTvViewChannelUri = tvViewChannelUri;
            return this;
        }

        /**
         * Sets the content authority for the channel.
         *
         * @param contentAuthority The content authority of this template.
         * @return This builder.
         */
        public Builder withContentAuthority(final String contentAuthority) {
            mContentAuthority = contentAuthority;
            return this;
        }

        /**
         * Sets if the channel is currently live or not.
         *
         * @param isLive true if this channel is live.
         * @return This builder.
         */
        public Builder isLive(final boolean isLive) {
            mIsLive = isLive;
            return this;
        }

        /**
         * Sets if the channel is new.
         *
         * @param isNew true if this channel is new.
         * @return This builder.
         */
        public Builder isNew(final boolean isNew) {
            mIsNew = isNew;
            return this;
        }

        /**
         * Sets the text for the badge on the template.
         *
         * @param commonBadgeText the badge text.
         * @return This builder.
         */
        public Builder withCommonBadgeText(final String commonBadgeText) {
            mCommonBadgeText = commonBadgeText;
            return this;
        }

        /**
         * Sets the text color for the badge on the template.
         *
         * @param commonBadgeTextColor the badge text color.
         * @return This builder.
         */
        public Builder withCommonBadgeTextColor(final BadgeTextColor commonBadgeTextColor) {
            mCommonBadgeTextColor = commonBadgeTextColor;
            return this;
        }

        /**
         * Sets the background color for the badge on the template.
         *
         * @param commonBadgeBackgroundColor the badge background color.
         * @return This builder.
         */
        public Builder withCommonBadgeBackgroundColor(final BadgeBackgroundColor
                                                              commonBadgeBackgroundColor) {
            mCommonBadgeBackgroundColor = commonBadgeBackgroundColor;
            return this;
        }

        /**
         * Sets the minimum time stamp in msec epoch to display the badge.
         *
         * @param timeStamp in msec epoch
         * @return This builder.
         */
        public Builder withCommonBadgeStartTimeMillSec(final Long timeStamp) {
            // Nothing ties this to the badge end time. A start later than the end, or a null, is
            // stored as given.
            mCommonBadgeStartTimeMillSec = timeStamp;
            return this;
        }

        /**
         * Sets the maximum time stamp in msec epoch to display the badge.
         *
         * @param timeStamp in msec epoch
         * @return This builder.
         */
        public Builder withCommonBadgeEndTimeMillSec(final Long timeStamp) {
            // As with the start time, this may be null and is not checked against the start.
            mCommonBadgeEndTimeMillSec = timeStamp;
            return this;
        }

        /**
         * Sets if the channel is audio described
         *
         * @param IS_AUDIO_DESCRIBED true if this content is associated with audio description.
         * @return This builder.
         */
        public Builder isAudioDescribed(final boolean IS_AUDIO_DESCRIBED) {
            mIsAudioDescribed = IS_AUDIO_DESCRIBED;
            return this;
        }

        /**
         * Sets the event start time in msec epoch time.
         *
         * @param START_TIME_MILLSEC start time in msec epoch time.
         * @return This builder.
         */
        public Builder withStartTimeMillSec(final Long START_TIME_MILLSEC) {
            mStartTimeMillSec = START_TIME_MILLSEC;
            return this;
        }

        /**
         * Sets the event end time in msec epoch time.
         *
         * @param END_TIME_MILLSEC end time in msec epoch time.
         * @return This builder.
         */
        public Builder withEndTimeMillSec(final Long END_TIME_MILLSEC) {
            mEndTimeMillSec = END_TIME_MILLSEC;
            return this;
        }

        /**
         * Sets the duration of the event.
         *
         * @param DURATION_MILLSEC event duration in msec.
         * @return This builder.
         */
        public Builder withDurationMillSec(final Long DURATION_MILLSEC) {
            // Stored as given; it is not computed from the start and end times.
            mDurationMillSec = DURATION_MILLSEC;
            return this;
        }

        /**
         * Sets the provider logo image URL.
         *
         * @param providerLogoUri The channel logo image URL of this template.
         * @return This builder.
         */
        public Builder withProviderLogoImageUrl(final String providerLogoUri) {
            mProviderLogoUri = providerLogoUri;
            return this;
        }

        /**
         * Sets the preview playback URL.
         *
         * @param previewPlaybackUri The preview playback URL of this template.
         * @return This builder.
         */
        public Builder withPreviewPlaybackUrl(final String previewPlaybackUri) {
            mPreviewPlaybackUri = previewPlaybackUri;
            return this;
        }

        /**
         * Sets if the preview playback URL preferred.
         *
         * @param IS_PREVIEW_PLAYBACK_URI_PREFERRED true if the preview playback URL is preferred.
         * @return This builder.
         */
        public Builder isPreviewPlaybackUrlPreferred(final boolean IS_PREVIEW_PLAYBACK_URI_PREFERRED) {
            // Only sets the flag; it does not require a preview URL to have been set.
            mIsPreviewPlaybackUriPreferred = IS_PREVIEW_PLAYBACK_URI_PREFERRED;
            return this;
        }

        /**
         * Sets the broadcast TV rating for the program.
         *
         * @param tvRating The broadcast TV rating for the program.
         * @return This builder.
         */
        public Builder withTvRating(final String tvRating) {
            mTvRating = tvRating;
            return this;
        }

        /**
         * Sets if the content has Closed Captions
         *
         * @param HAS_CC if the content has CC
         * @return This builder.
         */
        public Builder withHasCC(final boolean HAS_CC) {
            mHasCC = HAS_CC;
            return this;
        }

        /**
         * Sets if the content has Signed Language
         *
         * @param SIGNED_LANGUAGE if the content has SIGNED_LANGUAGE
         * @return This builder.
         */
        public Builder withHasSignedLanguage(final boolean SIGNED_LANGUAGE) {
            mHasSignedLanguage = SIGNED_LANGUAGE;
            return this;
        }

        /**
         * Sets the HD type (e.g HD, UHD, HDR) for the content
         *
         * @param HD_TYPE high definition type
         * @return This builder.
         */
        public Builder withHdType(final HdType HD_TYPE) {
            mHdType = HD_TYPE;
            return this;
        }

        /**
         * Returning this lets setters inherited from the parent builder hand back this concrete
         * Builder type, so chained calls can mix parent and child setters.
         */
        @Override
        protected Builder getBuilder() {
            return this;
        }

    }

    // CHECKSTYLE:ON: LocalFinalVariableName

}
