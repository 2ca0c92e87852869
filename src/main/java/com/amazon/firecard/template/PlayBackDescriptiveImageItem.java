/*
 * Combines a descriptive image item, a playback item and an optional network logo into one item.
 * The builder takes the two required parts up front, may add the logo, and its validate step
 * rejects a built item that lacks either required part. The copy constructor copies each part
 * through CopyUtils, and the primary and secondary actions are taken from the descriptive image
 * item.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

/**
 * A class to hold the metadata ( image and caption), main image, network logo and
 * playback containers
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class PlayBackDescriptiveImageItem extends Item {

    private DescriptiveImageItem imageItem;
    private PlayBackItem playBackItem;
    private ImageItem networkLogo;

    /**
     * Leaves every field null and runs no validation, so an instance made this way can lack the
     * required parts.
     */
    private PlayBackDescriptiveImageItem() {
        // empty constructor
    }

    PlayBackDescriptiveImageItem(final Builder builder) {
        super(builder);
        this.imageItem = builder.imageItem;
        this.playBackItem = builder.playBackItem;
        this.networkLogo = builder.networkLogo;
    }

    /**
     * Each part goes through CopyUtils.copy, so changing a part of the copy does not reach the
     * same part object held by the original.
     */
    PlayBackDescriptiveImageItem(final PlayBackDescriptiveImageItem item) {
        super(item);
        this.imageItem = CopyUtils.copy(item.imageItem);
        this.playBackItem = CopyUtils.copy(item.playBackItem);
        this.networkLogo = CopyUtils.copy(item.networkLogo);
    }

    @Override
    public PlayBackDescriptiveImageItem copy() {
        return new PlayBackDescriptiveImageItem(this);
    }

    public DescriptiveImageItem getMainItem() {
        return this.imageItem;
    }

    public PlayBackItem getPlayBackItem() {
        return this.playBackItem;
    }

    public ImageItem getNetworkLogo() {
        return this.networkLogo;
    }

    @Override
    public Action getPrimaryAction() {
        // Relies on imageItem being non-null; validate requires this for builder-made items, but
        // an item made by the empty constructor with no imageItem throws NullPointerException
        // here.
        return this.imageItem.getPrimaryAction();
    }

    @Override
    public List<Action> getSecondaryActions() {
        return this.imageItem.getSecondaryActions();
    }

    @Override
    public int hashCode() {
        // Starts from the Item hash and folds in each part with 31, a null part adding 0; with an
        // Item hash of 1 and all parts null the result is 31*(31*(31*1)) = 29791.
        int result = super.hashCode();
        result = 31 * result + (this.imageItem == null ? 0 : this.imageItem.hashCode());
        result = 31 * result + (this.playBackItem == null ? 0 : this.playBackItem.hashCode());
        result = 31 * result + (this.networkLogo == null ? 0 : this.networkLogo.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayBackDescriptiveImageItem)) {
            return false;
        }
        // The Item fields must match before the parts are compared, and the parts are the same
        // three used by hashCode, so equal items hash the same.
        if (!super.equals(obj)) {
            return false;
        }
        final PlayBackDescriptiveImageItem item = (PlayBackDescriptiveImageItem) obj;

        return (this.imageItem != null ? this.imageItem.equals(item.imageItem) : item.imageItem == null)
                && (this.playBackItem != null ? this.playBackItem.equals(item.playBackItem) : item.playBackItem == null)
                && (this.networkLogo != null ? this.networkLogo.equals(item.networkLogo) : item.networkLogo == null);
    }

    /**
     * Builder class to create new instances of {@link PlayBackDescriptiveImageItem}
     */
    @SuppressWarnings("WeakerAccess")
    public static final class Builder extends Item.Builder<PlayBackDescriptiveImageItem, Builder> {

        private final DescriptiveImageItem imageItem;
        private final PlayBackItem playBackItem;
        private ImageItem networkLogo;

        /**
         * The two required parts are final, so only the network logo can change after the builder
         * is made.
         */
        public Builder(final DescriptiveImageItem imageItem, final PlayBackItem playBackItem) {
            super();
            this.imageItem = imageItem;
            this.playBackItem = playBackItem;
        }

        public Builder withNetworkLogo(final ImageItem networkLogo) {
            this.networkLogo = networkLogo;
            return this;
        }

        @Override
        protected PlayBackDescriptiveImageItem create() {
            return new PlayBackDescriptiveImageItem(this);
        }

        @Override
        protected void validate(final PlayBackDescriptiveImageItem object) throws ValidationException {
            // The network logo is not checked, so an item without it passes.
            ValidationUtils.checkNotNull(object.imageItem, "imageItem");
            ValidationUtils.checkNotNull(object.playBackItem, "playBackItem");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
