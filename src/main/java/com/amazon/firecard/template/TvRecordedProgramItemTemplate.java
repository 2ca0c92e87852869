/*
 * Describes one recorded TV program as a template value. A nested Builder collects each field
 * through chained with-calls, and its create hook passes the builder to a private constructor that
 * copies every builder field into the template. After that the template exposes its values only
 * through getters. It can be duplicated with copy(), which runs the copy constructor, or created
 * empty through the package-private no-arg constructor for Jackson. Equality and hashing cover
 * every field declared here plus whatever the parent TvItemTemplate compares.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

/**
 * TvRecordedProgramItemTemplate contains information about a recorded TV program.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
@Deprecated
public class TvRecordedProgramItemTemplate extends TvItemTemplate {

    public String getVersion() {
        return mVersion;
    }

    public String getRecordedProgramId() {
        return mRecordedProgramId;
    }

    /**
     * False when the builder never set it, since both the builder and template fields are
     * primitive booleans.
     */
    public boolean isIsWatched() {
        return mIsWatched;
    }

    /**
     * Null only on an instance Jackson filled without this value; a builder-made instance holds 0
     * when withStartTime was never called, because the builder keeps a primitive long that is
     * boxed on construction.
     */
    public Long getStartTime() {
        return mStartTime;
    }

    public Long getEndTime() {
        return mEndTime;
    }

    public boolean isIsMarkedForDelete() {
        return mIsMarkedForDelete;
    }

    public Long getStartPadTime() {
        return mStartPadTime;
    }

    public Long getEndPadTime() {
        return mEndPadTime;
    }

    public String getChannelId() {
        return mChannelId;
    }

    /**
     * Same rule as the time fields: 0 from an unset builder, null possible only after
     * deserialization.
     */
    public Integer getRecordingDuration() {
        return mRecordingDuration;
    }

    public String getProgramDescription() {
        return mProgramDescription;
    }

    public Long getActualStartTime() {
        return mActualStartTime;
    }

    public Long getActualEndTime() {
        return mActualEndTime;
    }

    public String getProgramId() {
        return mProgramId;
    }

    public String getProgramTitle() {
        return mProgramTitle;
    }

    /**
     * Returns the very map object handed to the builder, so changes made to that map show through
     * this template and any copy made from it.
     */
    public Map<String, String> getExtendedInfo() {
        return mExtendedInfo;
    }

    /**
     * Reads this class's own field, which the overridden Builder.withImageUrl fills, instead of
     * any image URL handling the parent defines.
     */
    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    public String getTvRating() {
        return mTvRating;
    }

    public boolean hasClosedCaptions() {
        return mHasCC;
    }

    /**
     * Null when withNumOfNewRecordings was never called, because the builder field is a boxed
     * Integer, unlike the duration field.
     */
    public Integer getNumOfNewRecordings() {
        return mNumOfNewRecordings;
    }

    /**
     * Null when withHdType was never called on the builder.
     */
    public HdType getHdtype() {
        return mHdType;
    }

    public enum HdType {
        HD,
        UHD,
        HDR
    }

    enum Status {
        RECORDING_STATUS,
        TRANSCODE_STATUS
    }

    private String mVersion;
    private String mRecordedProgramId;
    private boolean mIsWatched;
    /**
     * Boxed so a deserialized template can hold null, while builder-made templates always hold a
     * number here.
     */
    private Long mStartTime;
    private Long mEndTime;
    private boolean mIsMarkedForDelete;
    private Long mStartPadTime;
    private Long mEndPadTime;
    private String mChannelId;
    private Integer mRecordingDuration;
    private String mProgramDescription;
    private Long mActualStartTime;
    private Long mActualEndTime;
    private String mProgramId;
    private String mProgramTitle;
    /**
     * Holds the same map reference as the builder and any copies; equals and hashCode read its
     * current entries.
     */
    private Map<String, String> mExtendedInfo;
    private String mImageUrl;
    private String mBackgroundUrl;
    private String mTvRating;
    private Integer mNumOfNewRecordings;
    private HdType mHdType;
    private boolean mHasCC;


    /**
     * Jackson instantiates through this before filling values, so reference fields start null and
     * booleans false, unlike builder-made templates whose time and duration fields start at 0.
     */
    @SuppressWarnings("unused")
    TvRecordedProgramItemTemplate() { } // no-arg constructor for Jackson

    /**
     * Reached only through Builder.create. super(builder) runs first so the parent's state is set
     * before these assignments; each primitive builder value is auto-boxed, e.g. an unset start
     * time of 0L becomes Long 0, not null.
     */
    private TvRecordedProgramItemTemplate(Builder builder) {
        super(builder);
        mVersion = builder.mVersion;
        mRecordedProgramId = builder.mRecordedProgramId;
        mIsWatched = builder.mIsWatched;
        mStartTime = builder.mStartTime;
        mEndTime = builder.mEndTime;
        mIsMarkedForDelete = builder.mIsMarkedForDelete;
        mStartPadTime = builder.mStartPadTime;
        mEndPadTime = builder.mEndPadTime;
        mChannelId = builder.mChannelId;
        mRecordingDuration = builder.mRecordingDuration;
        mProgramDescription = builder.mProgramDescription;
        mActualStartTime = builder.mActualStartTime;
        mActualEndTime = builder.mActualEndTime;
        mProgramId = builder.mProgramId;
        mProgramTitle = builder.mProgramTitle;
        mExtendedInfo = builder.mExtendedInfo;
        mImageUrl = builder.mImageUrl;
        mBackgroundUrl = builder.mBackgroundUrl;
        mTvRating = builder.mTvRating;
        mNumOfNewRecordings = builder.mNumOfNewRecordings;
        mHdType = builder.mHdType;
        mHasCC = builder.mHasCC;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets subclass instances through, and super.equals must pass before any field
        // here is compared.
        if (!(o instanceof TvRecordedProgramItemTemplate)) return false;
        if (!super.equals(o)) return false;

        TvRecordedProgramItemTemplate that = (TvRecordedProgramItemTemplate) o;

        // Each reference field uses the null-safe pattern: two nulls match, a null against a
        // non-null fails, otherwise equals() decides; the boolean fields compare with != instead.
        if (mVersion != null ? !mVersion.equals(that.mVersion) : that.mVersion != null) return false;
        if (mRecordedProgramId != null ? !mRecordedProgramId.equals(that.mRecordedProgramId) : that.mRecordedProgramId != null)
            return false;
        if (mIsWatched != that.mIsWatched) return false;
        if (mStartTime != null ? !mStartTime.equals(that.mStartTime) : that.mStartTime != null) return false;
        if (mEndTime != null ? !mEndTime.equals(that.mEndTime) : that.mEndTime != null) return false;
        if (mIsMarkedForDelete != that.mIsMarkedForDelete) return false;
        if (mStartPadTime != null ? !mStartPadTime.equals(that.mStartPadTime) : that.mStartPadTime != null) return false;
        if (mEndPadTime != null ? !mEndPadTime.equals(that.mEndPadTime) : that.mEndPadTime != null) return false;
        if (mChannelId != null ? !mChannelId.equals(that.mChannelId) : that.mChannelId != null) return false;
        if (mRecordingDuration != null ? !mRecordingDuration.equals(that.mRecordingDuration) : that.mRecordingDuration != null)
            return false;
        if (mProgramDescription != null ? !mProgramDescription.equals(that.mProgramDescription) : that.mProgramDescription != null)
            return false;
        if (mActualStartTime != null ? !mActualStartTime.equals(that.mActualStartTime) : that.mActualStartTime != null)
            return false;
        if (mActualEndTime != null ? !mActualEndTime.equals(that.mActualEndTime) : that.mActualEndTime != null)
            return false;
        if (mProgramId != null ? !mProgramId.equals(that.mProgramId) : that.mProgramId != null)
            return false;
        if (mProgramTitle != null ? !mProgramTitle.equals(that.mProgramTitle) : that.mProgramTitle != null)
            return false;
        // Map equality compares entries, so two distinct maps with the same keys and values count
        // as equal.
        if (mExtendedInfo != null ? !mExtendedInfo.equals(that.mExtendedInfo) : that.mExtendedInfo != null)
            return false;
        if (mImageUrl != null ? !mImageUrl.equals(that.mImageUrl) : that.mImageUrl != null)
            return false;
        if (mBackgroundUrl != null ? !mBackgroundUrl.equals(that.mBackgroundUrl) : that.mBackgroundUrl != null) return false;
        if (mTvRating != null ? !mTvRating.equals(that.mTvRating) : that.mTvRating != null) return false;
        if (mNumOfNewRecordings != null ? !mNumOfNewRecordings.equals(that.mNumOfNewRecordings) : that.mNumOfNewRecordings != null) return false;
        if (mHdType != null ? !mHdType.equals(that.mHdType) : that.mHdType != null) return false;
        if (mHasCC != that.mHasCC) return false;

        return true;
    }

    @Override
    public Template copy() {
        // Delegates to the copy constructor; the result equals this template and shares its
        // extended-info map.
        return new TvRecordedProgramItemTemplate(this);
    }

    @Override
    public int getTemplateId() {
        // The id is the constant's position in TemplateIds, so inserting or reordering constants
        // ahead of it changes the number returned here.
        return TemplateIds.TvRecordedProgramItemTemplate.ordinal();
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash and folds in the same fields equals compares, so equal
        // templates get equal hashes. Example: with a parent hash of 1 and a null version, the
        // next line gives 31 * 1 + 0 = 31.
        int result = super.hashCode();
        result = 31 * result + (mVersion != null ? mVersion.hashCode() : 0);
        result = 31 * result + (mRecordedProgramId != null ? mRecordedProgramId.hashCode() : 0);
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the flag always changes the
        // sum.
        result = 31 * result + Boolean.valueOf(mIsWatched).hashCode();
        result = 31 * result + (mStartTime != null ? mStartTime.hashCode() : 0);
        result = 31 * result + (mEndTime != null ? mEndTime.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(mIsMarkedForDelete).hashCode();
        result = 31 * result + (mStartPadTime != null ? mStartPadTime.hashCode() : 0);
        result = 31 * result + (mEndPadTime != null ? mEndPadTime.hashCode() : 0);
        result = 31 * result + (mChannelId != null ? mChannelId.hashCode() : 0);
        result = 31 * result + (mRecordingDuration != null ? mRecordingDuration.hashCode() : 0);
        result = 31 * result + (mProgramDescription != null ? mProgramDescription.hashCode() : 0);
        result = 31 * result + (mActualStartTime != null ? mActualStartTime.hashCode() : 0);
        result = 31 * result + (mActualEndTime != null ? mActualEndTime.hashCode() : 0);
        result = 31 * result + (mProgramId != null ? mProgramId.hashCode() : 0);
        result = 31 * result + (mProgramTitle != null ? mProgramTitle.hashCode() : 0);
        result = 31 * result + (mExtendedInfo != null ? mExtendedInfo.hashCode() : 0);
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        result = 31 * result + (mBackgroundUrl != null ? mBackgroundUrl.hashCode() : 0);
        result = 31 * result + (mTvRating != null ? mTvRating.hashCode() : 0);
        // Adds the unboxed int directly, which is the same number Integer.hashCode would give.
        result = 31 * result + (mNumOfNewRecordings != null ? mNumOfNewRecordings : 0);
        result = 31 * result + (mHdType != null ? mHdType.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(mHasCC).hashCode();
        return result;
    }

    /**
     * Parent state is copied first, then each field reference is assigned one by one; strings are
     * immutable, but the extended-info map is shared, not duplicated.
     */
    public TvRecordedProgramItemTemplate(TvRecordedProgramItemTemplate other) {
        super(other);
        mVersion = other.mVersion;
        mRecordedProgramId = other.mRecordedProgramId;
        mIsWatched = other.mIsWatched;
        mStartTime = other.mStartTime;
        mEndTime = other.mEndTime;
        mIsMarkedForDelete = other.mIsMarkedForDelete;
        mStartPadTime = other.mStartPadTime;
        mEndPadTime = other.mEndPadTime;
        mChannelId = other.mChannelId;
        mRecordingDuration = other.mRecordingDuration;
        mProgramDescription = other.mProgramDescription;
        mActualStartTime = other.mActualStartTime;
        mActualEndTime = other.mActualEndTime;
        mProgramId = other.mProgramId;
        mProgramTitle = other.mProgramTitle;
        mExtendedInfo = other.mExtendedInfo;
        mImageUrl = other.mImageUrl;
        mBackgroundUrl = other.mBackgroundUrl;
        mTvRating = other.mTvRating;
        mNumOfNewRecordings = other.mNumOfNewRecordings;
        mHdType = other.mHdType;
        mHasCC = other.mHasCC;
    }

    /**
     * The two type arguments let the generic parent builder produce this template type and return
     * this Builder from chained calls. Time and duration fields are primitives, so unset ones
     * reach the template as 0, while mNumOfNewRecordings and mHdType stay null when unset.
     */
    public static class Builder extends TvItemTemplate.Builder<TvRecordedProgramItemTemplate, Builder> {
        private String mVersion;
        private String mRecordedProgramId;
        private boolean mIsWatched;
        private long mStartTime;
        private long mEndTime;
        private boolean mIsMarkedForDelete;
        private long mStartPadTime;
        private long mEndPadTime;
        private String mChannelId;
        private int mRecordingDuration;
        private String mProgramDescription;
        private long mActualStartTime;
        private long mActualEndTime;
        private String mProgramId;
        private String mProgramTitle;
        private Map<String, String> mExtendedInfo;
        private String mImageUrl;
        private String mBackgroundUrl;
        private String mTvRating;
        private Integer mNumOfNewRecordings;
        private HdType mHdType;
        private boolean mHasCC;

        @Override
        protected TvRecordedProgramItemTemplate create() { return new TvRecordedProgramItemTemplate(this); }

        public Builder withVersion(String version) {
            mVersion = version;
            // getBuilder returns this, so this matches the plain return used by the other setters.
            return getBuilder();
        }

        public Builder withRecordedProgramId(String recordedProgramId) {
            mRecordedProgramId = recordedProgramId;
            return  this;
        }

        /**
         * The Boolean argument is unboxed into a primitive field, so passing null throws
         * NullPointerException.
         */
        public Builder withIsWatched(Boolean isWatched) {
            mIsWatched = isWatched;
            return this;
        }

        /**
         * Stored as a primitive, so there is no way to reset the start time to null through the
         * builder.
         */
        public Builder withStartTime(long startTime) {
            mStartTime = startTime;
            return this;
        }

        public Builder withEndTime(long endTime) {
            mEndTime = endTime;
            return this;
        }

        public Builder withVersion(Boolean isMarkedForDelete) {
            mIsMarkedForDelete = isMarkedForDelete;
            return this;
        }

        public Builder withStartPadTime(long startPadTime) {
            mStartPadTime = startPadTime;
            return this;
        }

        public Builder withEndPadTime(long endPadTime) {
            mEndPadTime = endPadTime;
            return this;
        }

        public Builder withChannelId(String channelId) {
            mChannelId = channelId;
            return this;
        }

        /**
         * Stored as int and boxed into the template's Integer field when the template is created.
         */
        public Builder withRecordingDuration(int recordingDuration) {
            mRecordingDuration = recordingDuration;
            return this;
        }

        public Builder withProgramDescription(String programDescription) {
            mProgramDescription = programDescription;
            return this;
        }

        public Builder withActualStartTime(long actualStartTime) {
            mActualStartTime = actualStartTime;
            return this;
        }

        public Builder withActualEndTime(long actualEndTime) {
            mActualEndTime = actualEndTime;
            return this;
        }

        public Builder withProgramId(String programId) {
            mProgramId = programId;
            return this;
        }

        public Builder withProgramTitle(String programTitle) {
            mProgramTitle = programTitle;
            return this;
        }

        /**
         * Keeps the caller's map itself; any template created later refers to this same object.
         */
        public Builder withExtendedInfo(Map<String, String> extendedInfo) {
            mExtendedInfo = extendedInfo;
            return this;
        }

        @Override
        public Builder withImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        public Builder withBackgroundUrl(String backgroundUrl) {
            mBackgroundUrl = backgroundUrl;
            return this;
        }

        public Builder withTvRating(String tvRating) {
            mTvRating = tvRating;
            return this;
        }

        /**
         * Null is accepted and passes through unchanged to the template's field.
         */
        public Builder withNumOfNewRecordings(Integer numOfNewRecordings) {
            mNumOfNewRecordings = numOfNewRecordings;
            return this;
        }

        /**
         * Primitive argument, so closed captions default to false unless set here.
         */
        public Builder withHasCC(boolean hasCC) {
            mHasCC = hasCC;
            return this;
        }

        public Builder withHdType(HdType hdType) {
            mHdType = hdType;
            return this;
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        enum Status {
            RECORDING_STATUS,
            TRANSCODE_STATUS
        }
    }
}
