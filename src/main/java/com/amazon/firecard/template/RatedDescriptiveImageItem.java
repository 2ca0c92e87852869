/*
 * Pairs a descriptive image item with a rating item as one item. The builder takes both parts in
 * its constructor, and validate rejects a built item where either is null. Copies copy both parts
 * through CopyUtils, and equals and hashCode cover the Item fields plus both parts.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A class to hold the metadata ( image and caption) and rating container
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class RatedDescriptiveImageItem extends Item {

    private DescriptiveImageItem imageItem;
    private RatingItem ratingItem;

    /**
     * Leaves both parts null and runs no validation, so the non-null rule holds only for
     * builder-made items.
     */
    protected RatedDescriptiveImageItem() {
        // empty constructor
    }

    RatedDescriptiveImageItem(final Builder builder) {
        super(builder);
        this.imageItem = builder.imageItem;
        this.ratingItem = builder.ratingItem;
    }

    /**
     * Both parts go through CopyUtils.copy, so changing a part of the copy does not reach the same
     * part object held by the original.
     */
    RatedDescriptiveImageItem(final RatedDescriptiveImageItem item) {
        super(item);
        this.imageItem = CopyUtils.copy(item.imageItem);
        this.ratingItem = CopyUtils.copy(item.ratingItem);
    }

    @Override
    public RatedDescriptiveImageItem copy() {
        return new RatedDescriptiveImageItem(this);
    }

    public DescriptiveImageItem getMainItem() {
        return this.imageItem;
    }

    public RatingItem getRatingItem() {
        return this.ratingItem;
    }

    @Override
    public int hashCode() {
        // A null part adds 0; with an Item hash of 1 and both parts null the result is 31*(31*1) =
        // 961.
        int result = super.hashCode();
        result = 31 * result + (this.imageItem == null ? 0 : this.imageItem.hashCode());
        result = 31 * result + (this.ratingItem == null ? 0 : this.ratingItem.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RatedDescriptiveImageItem)) {
            return false;
        }
        // The Item fields must match first, and the same two parts as in hashCode are compared
        // null-safely, so equal items hash the same.
        if (!super.equals(obj)) {
            return false;
        }
        final RatedDescriptiveImageItem item = (RatedDescriptiveImageItem) obj;

        return (this.imageItem != null ? this.imageItem.equals(item.imageItem) : item.imageItem == null)
                && (this.ratingItem != null ? this.ratingItem.equals(item.ratingItem) : item.ratingItem == null);
    }

    /**
     * Builder class to create new instances of {@link RatedDescriptiveImageItem}
     */
    @SuppressWarnings("WeakerAccess")
    public static final class Builder extends Item.Builder<RatedDescriptiveImageItem, Builder> {

        private final DescriptiveImageItem imageItem;
        private final RatingItem ratingItem;

        /**
         * Both parts are fixed here because the builder offers no setters for them.
         */
        public Builder(final DescriptiveImageItem imageItem, final RatingItem rating) {
            super();
            this.imageItem = imageItem;
            this.ratingItem = rating;
        }

        @Override
        protected RatedDescriptiveImageItem create() {
            return new RatedDescriptiveImageItem(this);
        }

        @Override
        protected void validate(final RatedDescriptiveImageItem object) throws ValidationException {
            ValidationUtils.checkNotNull(object.imageItem, "imageItem");
            ValidationUtils.checkNotNull(object.ratingItem, "ratingItem");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
