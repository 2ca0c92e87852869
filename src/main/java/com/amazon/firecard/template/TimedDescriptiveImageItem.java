package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * An {@link Item} which is composed of a descriptive image and a time.
 *
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class TimedDescriptiveImageItem extends Item {
    private DescriptiveImageItem imageItem;
    private TimeItem timeItem;

    private TimedDescriptiveImageItem() {}

    /**
     * Stores the builder's references as given. The copy constructor instead passes both parts
     * through CopyUtils.
     */
    TimedDescriptiveImageItem(final TimedDescriptiveImageItem.Builder builder) {
        super(builder);
        this.imageItem = builder.imageItem;
        this.timeItem = builder.timeItem;
    }

    /**
     * Create a shallow copy from the provided {@link TimedDescriptiveImageItem} instance.
     * Note: For getters that return none-primitive object, the returned object reference is
     *       linked to the original object, thus changing these objects will also effect the original instance.
     * @param another - a source object from which to copy instance members
     */
    TimedDescriptiveImageItem(final TimedDescriptiveImageItem another) {
        super(another);
        // Unlike the builder constructor, both parts go through CopyUtils.
        this.imageItem = CopyUtils.copy(another.imageItem);
        this.timeItem = CopyUtils.copy(another.timeItem);
    }

    public DescriptiveImageItem getImageItem() {
        return imageItem;
    }

    public TimeItem getTimeItem() {
        return timeItem;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The class is final, so instanceof here admits only this exact class.
        if ((obj instanceof TimedDescriptiveImageItem) && super.equals(obj)) {
            TimedDescriptiveImageItem other = (TimedDescriptiveImageItem) obj;

            // Each part is compared null-safely; two null parts count as equal.
            return (imageItem != null ? imageItem.equals(other.imageItem) : other.imageItem == null) &&
                    (timeItem != null ? timeItem.equals(other.timeItem) : other.timeItem == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal items hash alike.
        int result = super.hashCode();
        result = 31 * result + (imageItem == null ? 0 : imageItem.hashCode());
        result = 31 * result + (timeItem == null ? 0 : timeItem.hashCode());
        return result;
    }

    @Override
    public Item copy() {
        return new TimedDescriptiveImageItem(this);
    }

    public static final class Builder extends Item.Builder<TimedDescriptiveImageItem, Builder> {
        private final DescriptiveImageItem imageItem;
        private final TimeItem timeItem;

        public Builder(DescriptiveImageItem imageItem, TimeItem timeItem) {
            this.imageItem = imageItem;
            this.timeItem = timeItem;
        }

        @Override
        protected TimedDescriptiveImageItem create() {
            return new TimedDescriptiveImageItem(this);
        }

        @Override
        protected void validate(TimedDescriptiveImageItem item) throws ValidationException {
            // Both parts are required, but their own contents are not validated here.
            ValidationUtils.checkNotNull(item.imageItem, "imageItem");
            ValidationUtils.checkNotNull(item.timeItem, "timeItem");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
