/*
 * Describes one TV recordings row item, built through the nested Builder or copied from another
 * instance, and exposed through read-only getters. The private constructor first builds the
 * TvItemTemplate part with super(builder), then copies the program, image, rating, HD,
 * closed-caption and recording-status fields from the builder. copy() goes through the copy
 * constructor, which assigns the same fields directly, so the Map is shared rather than
 * duplicated. equals and hashCode cover the same twelve fields plus the superclass state, which
 * keeps the two consistent.
 */
package com.amazon.firecard.template;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

/**
 * Id.CLASS makes Jackson write the fully qualified class name as the type id, so moving or
 * renaming this class changes what previously written JSON resolves to.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvMyRecordingsItemTemplate extends TvItemTemplate {

    private boolean mIsMarkedForDelete;
    private String mProgramDescription;
    private String mProgramId;
    private String mProgramTitle;
    private Map<String, String> mExtendedInfo;
    private String mImageUrl;
    private String mBackgroundUrl;
    private String mTvRating;
    /**
     * Boxed, so it can be null when never set; equals keeps null apart from 0, though both add 0
     * to the hash.
     */
    private Integer mNumOfNewRecordings;
    private HdType mHdType;
    private boolean mHasCC;
    private RecordingStatus mRecordingStatus;

    /**
     * Reports the flag that the builder's withVersion sets.
     */
    public boolean isIsMarkedForDelete() {
        return mIsMarkedForDelete;
    }

    public String getProgramDescription() {
        return mProgramDescription;
    }

    public String getProgramId() {
        return mProgramId;
    }

    public String getProgramTitle() {
        return mProgramTitle;
    }

    /**
     * Returns the stored map itself, so changes made through it also reach copies and affect
     * equals and hashCode.
     */
    public Map<String, String> getExtendedInfo() {
        return mExtendedInfo;
    }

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

    public Integer getNumOfNewRecordings() {
        return mNumOfNewRecordings;
    }

    public HdType getHdType() {
        return mHdType;
    }

    public RecordingStatus getRecordingStatus() {
        return mRecordingStatus;
    }

    /**
     * Package-private no-argument constructor that leaves the two flags false and every other
     * field null.
     */
    TvMyRecordingsItemTemplate() {
    }

    /**
     * The superclass part must be built first through super(builder); each builder field is then
     * taken by reference.
     */
    private TvMyRecordingsItemTemplate(@NonNull final Builder builder) {
        super(builder);

        this.mIsMarkedForDelete = builder.mIsMarkedForDelete;
        this.mProgramDescription = builder.mProgramDescription;
        this.mProgramId = builder.mProgramId;
        this.mProgramTitle = builder.mProgramTitle;
        this.mExtendedInfo = builder.mExtendedInfo;
        this.mImageUrl = builder.mImageUrl;
        this.mBackgroundUrl = builder.mBackgroundUrl;
        this.mTvRating = builder.mTvRating;
        this.mNumOfNewRecordings = builder.mNumOfNewRecordings;
        this.mHdType = builder.mHdType;
        this.mHasCC = builder.mHasCC;
        this.mRecordingStatus = builder.mRecordingStatus;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than a class comparison, so a subclass instance compares equal
        // when these fields and the superclass state match.
        if (!(o instanceof TvMyRecordingsItemTemplate)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final TvMyRecordingsItemTemplate that = (TvMyRecordingsItemTemplate) o;
        // Each nullable field matches only when both sides are null or equals holds; the two
        // booleans compare by value.
        return (mIsMarkedForDelete == that.mIsMarkedForDelete)
                && (mProgramDescription != null
                ? mProgramDescription.equals(that.mProgramDescription) : that.mProgramDescription == null)
                && (mProgramId != null ? mProgramId.equals(that.mProgramId) : that.mProgramId == null)
                && (mProgramTitle != null ? mProgramTitle.equals(that.mProgramTitle) : that.mProgramTitle == null)
                && (mExtendedInfo != null ? mExtendedInfo.equals(that.mExtendedInfo) : that.mExtendedInfo == null)
                && (mImageUrl != null ? mImageUrl.equals(that.mImageUrl) : that.mImageUrl == null)
                && (mBackgroundUrl != null ? mBackgroundUrl.equals(that.mBackgroundUrl) : that.mBackgroundUrl == null)
                && (mTvRating != null ? mTvRating.equals(that.mTvRating) : that.mTvRating == null)
                && (mNumOfNewRecordings != null ? mNumOfNewRecordings.equals(that.mNumOfNewRecordings) : that.mNumOfNewRecordings == null)
                && (mHdType != null ? mHdType.equals(that.mHdType) : that.mHdType == null)
                && (mRecordingStatus != null ? mRecordingStatus.equals(that.mRecordingStatus) : that.mRecordingStatus == null)
                && mHasCC == that.mHasCC;
    }

    @Override
    public Template copy() {
        // The copy shares the Map and every other reference with this instance, because the copy
        // constructor assigns fields directly.
        return new TvMyRecordingsItemTemplate(this);
    }

    @Override
    public int getTemplateId() {
        // The id is the ordinal of the TemplateIds constant, so it depends on that constant's
        // position in the enum.
        return TemplateIds.TvMyRecordingsItemTemplate.ordinal();
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in each field compared by equals, multiplying
        // by 31 each step; Boolean.hashCode gives 1231 for true and 1237 for false.
        int result = super.hashCode();
        result = 31 * result + ((Boolean) mIsMarkedForDelete).hashCode();
        result = 31 * result + (mProgramDescription != null ? mProgramDescription.hashCode() : 0);
        result = 31 * result + (mProgramId != null ? mProgramId.hashCode() : 0);
        result = 31 * result + (mProgramTitle != null ? mProgramTitle.hashCode() : 0);
        result = 31 * result + (mExtendedInfo != null ? mExtendedInfo.hashCode() : 0);
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        result = 31 * result + (mBackgroundUrl != null ? mBackgroundUrl.hashCode() : 0);
        result = 31 * result + (mTvRating != null ? mTvRating.hashCode() : 0);
        // The Integer unboxes to its own value, which matches Integer.hashCode, so a count of 5
        // adds 5.
        result = 31 * result + (mNumOfNewRecordings != null ? mNumOfNewRecordings : 0);
        result = 31 * result + (mHdType != null ? mHdType.hashCode() : 0);
        result = 31 * result + (mRecordingStatus != null ? mRecordingStatus.hashCode() : 0);
        result = 31 * result + ((Boolean) mHasCC).hashCode();
        return result;
    }

    /**
     * Shallow copy: the Map and the string and enum references are shared with that.
     */
    public TvMyRecordingsItemTemplate(final TvMyRecordingsItemTemplate that) {
        super(that);

        this.mIsMarkedForDelete = that.mIsMarkedForDelete;
        this.mProgramDescription = that.mProgramDescription;
        this.mProgramId = that.mProgramId;
        this.mProgramTitle = that.mProgramTitle;
        this.mExtendedInfo = that.mExtendedInfo;
        this.mImageUrl = that.mImageUrl;
        this.mBackgroundUrl = that.mBackgroundUrl;
        this.mTvRating = that.mTvRating;
        this.mNumOfNewRecordings = that.mNumOfNewRecordings;
        this.mHdType = that.mHdType;
        this.mHasCC = that.mHasCC;
        this.mRecordingStatus = that.mRecordingStatus;
    }

    /**
     * Builder to create TvMyRecordingsItemTemplate.
     */
    public static class Builder extends TvItemTemplate.Builder<TvMyRecordingsItemTemplate, Builder> {

        /**
         * Mirrors the template's fields; anything never set reaches the template as false or null.
         */
        private boolean mIsMarkedForDelete;
        private String mProgramDescription;
        private String mProgramId;
        private String mProgramTitle;
        private Map<String, String> mExtendedInfo;
        private String mImageUrl;
        private String mBackgroundUrl;
        private String mTvRating;
        private Integer mNumOfNewRecordings;
        private HdType mHdType;
        private boolean mHasCC;
        private RecordingStatus mRecordingStatus;

        @Override
        protected TvMyRecordingsItemTemplate create() {
            // Passes this builder to the private constructor, which reads these fields directly.
            return new TvMyRecordingsItemTemplate(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        /**
         * Sets the marked-for-delete flag; the Boolean is unboxed, so passing null throws
         * NullPointerException.
         */
        public Builder withVersion(final Boolean isMarkedForDelete){
            this.mIsMarkedForDelete = isMarkedForDelete;
            return getBuilder();
        }

        public Builder withProgramDescription(final String programDescription){
            this.mProgramDescription = programDescription;
            return getBuilder();
        }

        public Builder withProgramId(final String programId){
            this.mProgramId = programId;
            return getBuilder();
        }

        public Builder withProgramTitle(final String programTitle){
            this.mProgramTitle = programTitle;
            return getBuilder();
        }

        public Builder withExtendedInfo(final Map<String, String> extendedInfo){
            this.mExtendedInfo = extendedInfo;
            return getBuilder();
        }

        @Override
        public Builder withImageUrl(final String imageUrl){
            this.mImageUrl = imageUrl;
            return getBuilder();
        }

        public Builder withBackgroundUrl(final String backgroundUrl){
            this.mBackgroundUrl = backgroundUrl;
            return getBuilder();
        }

        public Builder withTvRating(final String tvRating){
            this.mTvRating = tvRating;
            return getBuilder();
        }

        /**
         * Null is accepted and stays distinct from 0.
         */
        public Builder withNumOfNewRecordings(final Integer numOfNewRecordings){
            this.mNumOfNewRecordings = numOfNewRecordings;
            return getBuilder();
        }

        public Builder withHasCC(final boolean hasCC){
            this.mHasCC = hasCC;
            return getBuilder();
        }
        public Builder withHdType(final HdType hdType){
            this.mHdType = hdType;
            return getBuilder();
        }

        public Builder withRecordingStatus(final RecordingStatus recordingStatus){
            this.mRecordingStatus = recordingStatus;
            return getBuilder();
        }

    }

    public enum RecordingStatus {
        ACTIVE_RECORDING,
        NEW_RECORDING_AVAILABLE,
        NO_NEW_RECORDING
    }

    public enum HdType {
        HD,
        UHD,
        HDR
    }
}
