package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A playback item that combines up to three playback info strings and a playback control
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class PlayBackItem extends Item {

    private List<String> playBackInfo;
    private PlayBackControl playBackControl;

    private PlayBackItem() {
        // empty constructor
    }

    private PlayBackItem(final Builder builder) {
        super(builder);
        // The built item holds the builder's list object itself. A later withPlayBackInfo call
        // makes a new list, so it does not alter an item already built.
        this.playBackInfo = builder.playBackInfo;
        this.playBackControl = builder.playBackControl;
    }

    private PlayBackItem(final PlayBackItem item) {
        super(item);
        // References are assigned, so the copy shares its info list and control with the original.
        this.playBackInfo = item.playBackInfo;
        this.playBackControl = item.playBackControl;
    }

    @Override
    public PlayBackItem copy() {
        return new PlayBackItem(this);
    }

    public List<String> getPlayBackInfo() {
        return this.playBackInfo;
    }

    public PlayBackControl playBackControl() {
        return this.playBackControl;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Hashes the same fields equals compares, using 51 as the multiplier.
        result = 51 * result + (this.playBackInfo == null ? 0 : this.playBackInfo.hashCode());
        result = 51 * result + (this.playBackControl == null ? 0 : this.playBackControl.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this instanceof matches only this exact type.
        if (!(obj instanceof PlayBackItem)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        final PlayBackItem item = (PlayBackItem) obj;

        return (this.playBackInfo != null ? this.playBackInfo.equals(item.playBackInfo) : item.playBackInfo == null)
                && (this.playBackControl != null ? this.playBackControl.equals(item.playBackControl)
                : item.playBackControl == null);
    }

    /**
     * Builder class to create new instances of {@link PlayBackItem}
     */
    @SuppressWarnings("WeakerAccess")
    public static final class Builder extends Item.Builder<PlayBackItem, Builder> {

        private List<String> playBackInfo;
        private PlayBackControl playBackControl;

        /**
         * Adds the metadata string infos for the PlayBackItem
         *
         * @param mainTxt main text info
         * @return the same instance of Builder to chain the call
         */
        public Builder withPlayBackInfo(final String mainTxt) {
            return this.withPlayBackInfo(mainTxt, null, null);
        }

        /**
         * Adds the metadata string infos for the PlayBackItem
         *
         * @param mainTxt main text info
         * @param subTxt  text info
         * @return the same instance of Builder to chain the call
         */
        public Builder withPlayBackInfo(final String mainTxt, final String subTxt) {
            return this.withPlayBackInfo(mainTxt, subTxt, null);
        }

        /**
         * Adds the metadata string infos for the PlayBackItem
         *
         * @param mainTxt main text info
         * @param subTxt  text info
         * @param extraTxt extra text info
         * @return the same instance of Builder to chain the call
         */
        public Builder withPlayBackInfo(final String mainTxt, final String subTxt, final String extraTxt) {
            // Each call with a non-null mainTxt replaces the list rather than adding to it. subTxt
            // is kept only when non-null, and extraTxt only when subTxt is also non-null. For
            // example, ("A", null, "C") gives ["A"], and ("A", "B", "C") gives ["A", "B", "C"]. A
            // null mainTxt leaves any earlier list untouched.
            if (mainTxt != null) {
                this.playBackInfo = new ArrayList<>();
                this.playBackInfo.add(mainTxt);

                if (subTxt != null) {
                    this.playBackInfo.add(subTxt);
                    if (extraTxt != null) {
                        this.playBackInfo.add(extraTxt);
                    }
                }
            }

            return this;
        }

        /**
         * Adds a play back control data to the PlayBackItem
         *
         * @param playBackControl Playback control data structure
         * @return the same instance of Builder to chain the call
         */
        public Builder withPlayBackControl(final PlayBackControl playBackControl) {
            this.playBackControl = playBackControl;
            return this;
        }

        @Override
        protected PlayBackItem create() {
            return new PlayBackItem(this);
        }

        @Override
        protected void validate(final PlayBackItem object) throws ValidationException {
            // At least one info string is required. If every withPlayBackInfo call had a null
            // mainTxt, or none was made, the list is null and fails here.
            ValidationUtils.checkNotNull(object.playBackInfo, "play back info");
            ValidationUtils.checkNotEmpty(object.playBackInfo, "play back info");
            ValidationUtils.checkNotNull(object.playBackControl, "play back control");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
