/*
 * Holds a deprecated TV recording instruction item: input and channel ids, start and end times,
 * program name, description and id, image and background URLs, and a rating. Instances come from
 * three places: Builder, whose setters fill its own fields before the private constructor copies
 * them across; the package-private no-arg constructor used when Jackson rebuilds an object whose
 * JSON names this class; or the copy constructor behind copy(). equals and hashCode both cover the
 * parent's state plus all ten fields here, so templates with equal values hash alike.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

@Deprecated
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvRecordingInstructionItemTemplate extends TvItemTemplate {

    private String mImageUrl;

    private String mTvInputId;

    private String mChannelId;

    /**
     * Boxed, so it can be null on an object Jackson filled without this field, while the builder
     * always supplies a number (0 when withStartTime was never called); mEndTime behaves the same
     * way.
     */
    private Long mStartTime;

    private Long mEndTime;

    private String mProgramName;

    private String mProgramDescription;

    private String mProgramID;

    private String mBackgroundUrl;

    private String mTvRating;

    // Constructor for Jackson deserialization
    TvRecordingInstructionItemTemplate( ) {
        super();
    }

    /**
     * Reached through Builder.create, so every value set on the builder is copied here after the
     * parent constructor has taken the shared fields.
     */
    private TvRecordingInstructionItemTemplate( final Builder builder ) {
        super( builder );
        mImageUrl = builder.mImageUrl;
        mTvInputId = builder.mTvInputId;
        mChannelId = builder.mChannelId;
        mStartTime = builder.mStartTime;
        mEndTime = builder.mEndTime;
        mProgramName = builder.mProgramName;
        mProgramDescription = builder.mProgramDescription;
        mProgramID = builder.mProgramID;
        mBackgroundUrl = builder.mBackgroundUrl;
        mTvRating = builder.mTvRating;
    }

    /**
     * Copies references, not contents; this is enough because String and Long values cannot change
     * after creation.
     */
    public TvRecordingInstructionItemTemplate( final TvRecordingInstructionItemTemplate template ) {
        super( template );
        mImageUrl = template.mImageUrl;
        mTvInputId = template.mTvInputId;
        mChannelId = template.mChannelId;
        mStartTime = template.mStartTime;
        mEndTime = template.mEndTime;
        mProgramName = template.mProgramName;
        mProgramDescription = template.mProgramDescription;
        mProgramID = template.mProgramID;
        mBackgroundUrl = template.mBackgroundUrl;
        mTvRating = template.mTvRating;
    }

    @Override
    public int getTemplateId( ) {
        // The id is the enum constant's position, so inserting or reordering constants in
        // TemplateIds changes the number this returns.
        return TemplateIds.TvRecordingInstructionItemTemplate.ordinal( );
    }

    @Override
    public Template copy( ) {
        return new TvRecordingInstructionItemTemplate( this );
    }

    @Override
    public boolean equals( final Object other ) {
        if ( this == other ) {
            return true;
        }

        // instanceof also rejects null, so equals(null) returns false before the cast below is
        // reached.
        if ( !( other instanceof TvRecordingInstructionItemTemplate ) ) {
            return false;
        }

        // The parent compares its own fields first; only if those match are the ten fields below
        // checked, each with Objects.equals so two nulls count as equal.
        if ( !super.equals( other ) ) {
            return false;
        }

        final TvRecordingInstructionItemTemplate otherTvRecordingItem =
                ( TvRecordingInstructionItemTemplate ) other;
        return Objects.equals( this.mImageUrl, otherTvRecordingItem.mImageUrl ) &&
                Objects.equals( this.mTvInputId, otherTvRecordingItem.mTvInputId ) &&
                Objects.equals( this.mChannelId, otherTvRecordingItem.mChannelId ) &&
                Objects.equals( this.mStartTime, otherTvRecordingItem.mStartTime ) &&
                Objects.equals( this.mEndTime, otherTvRecordingItem.mEndTime ) &&
                Objects.equals( this.mProgramName, otherTvRecordingItem.mProgramName ) &&
                Objects.equals( this.mProgramDescription, otherTvRecordingItem.mProgramDescription ) &&
                Objects.equals( this.mProgramID, otherTvRecordingItem.mProgramID ) &&
                Objects.equals( this.mBackgroundUrl, otherTvRecordingItem.mBackgroundUrl ) &&
                Objects.equals( this.mTvRating, otherTvRecordingItem.mTvRating );
    }

    @Override
    public int hashCode( ) {
        // Starts from the parent's hash and folds in each field with multiplier 31, a null field
        // adding 0; with a parent hash of 1 and a null mImageUrl the first step gives 31 * 1 + 0 =
        // 31.
        int hash = super.hashCode( );
        hash = 31 * hash + ( mImageUrl != null ? mImageUrl.hashCode( ) : 0 );
        hash = 31 * hash + ( mTvInputId != null ? mTvInputId.hashCode( ) : 0 );
        hash = 31 * hash + ( mChannelId != null ? mChannelId.hashCode( ) : 0 );
        hash = 31 * hash + ( mStartTime != null ? mStartTime.hashCode( ) : 0 );
        hash = 31 * hash + ( mEndTime != null ? mEndTime.hashCode( ) : 0 );
        hash = 31 * hash + ( mProgramName != null ? mProgramName.hashCode( ) : 0 );
        hash = 31 * hash + ( mProgramDescription != null ? mProgramDescription.hashCode( ) : 0 );
        hash = 31 * hash + ( mProgramID != null ? mProgramID.hashCode( ) : 0 );
        hash = 31 * hash + ( mBackgroundUrl != null ? mBackgroundUrl.hashCode( ) : 0 );
        hash = 31 * hash + ( mTvRating != null ? mTvRating.hashCode( ) : 0 );

        return hash;
    }


    @Override
    public String getImageUrl( ) {
        return this.mImageUrl;
    }

    public String getTvInputId( ) {
        return this.mTvInputId;
    }

    public String getChannelId( ) {
        return this.mChannelId;
    }

    /**
     * Unboxes mStartTime, so it throws NullPointerException when the field is null, as on a
     * deserialized object lacking the value; getEndTime has the same behaviour.
     */
    public long getStartTime( ) {
        return this.mStartTime;
    }

    public long getEndTime( ) {
        return this.mEndTime;
    }

    public String getProgramName( ) {
        return this.mProgramName;
    }

    public String getProgramDescription( ) {
        return this.mProgramDescription;
    }

    public String getProgramID( ) {
        return this.mProgramID;
    }

    public String getBackgroundUrl( ) {
        return this.mBackgroundUrl;
    }

    public String getTvRating( ) {
        return this.mTvRating;
    }

    /**
     * Collects values through chained with-calls; the generic parameters let inherited setters
     * return this Builder type. This Builder adds no validation of its own.
     */
    public static class Builder extends TvItemTemplate.Builder< TvRecordingInstructionItemTemplate, Builder > {

        private String mImageUrl;
        private String mTvInputId;
        private String mChannelId;
        /**
         * Primitive, so an unset time reaches the template as 0 rather than null.
         */
        private long mStartTime;
        private long mEndTime;
        private String mProgramName;
        private String mProgramDescription;
        private String mProgramID;
        private String mBackgroundUrl;
        private String mTvRating;

        @Override
        protected TvRecordingInstructionItemTemplate create( ) {
            return new TvRecordingInstructionItemTemplate( this );
        }

        @Override
        public Builder withImageUrl( final String imageUrl ) {
            mImageUrl = imageUrl;
            return this;
        }

        public Builder withTvInputId( final String tvInputId ) {
            mTvInputId = tvInputId;
            return this;
        }

        public Builder withChannelId( final String channelId ) {
            mChannelId = channelId;
            return this;
        }

        public Builder withStartTime( final long startTime ) {
            mStartTime = startTime;
            return this;
        }

        public Builder withEndTime( final long endTime ) {
            mEndTime = endTime;
            return this;
        }

        public Builder withProgramName( final String programName ) {
            mProgramName = programName;
            return this;
        }

        public Builder withProgramDescription( final String programDescription ) {
            mProgramDescription = programDescription;
            return this;
        }

        public Builder withProgramId( final String programID ) {
            mProgramID = programID;
            return this;
        }

        public Builder withBackgroundUrl( final String backgroundUrl ) {
            mBackgroundUrl = backgroundUrl;
            return this;
        }

        public Builder withTvRating( final String tvRating ) {
            mTvRating = tvRating;
            return this;
        }

        /**
         * Must return this same instance so values set through inherited and local setters land in
         * one builder before create copies them.
         */
        @Override
        protected Builder getBuilder( ) {
            return this;
        }
    }
}
