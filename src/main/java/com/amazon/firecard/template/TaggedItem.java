package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * TaggedItem is an item made of a main image item and a list of tags.
 * TaggedItem has a {@link Builder} class. In case of errors, like illegal argument or state
 * {@link ValidationException}s are thrown.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TaggedItem extends Item {
    private DescriptiveImageItem mainItem;
    private List<Item> tags;

    /**
     * Returns the images associated with the TaggedItems received as a parameter: each main item
     * and every image tag.
     *
     * @param taggedItems The TaggedItems
     */
    public static List<ImageItem> extractImages(final List<TaggedItem> taggedItems) {
        if (taggedItems != null) {
            List<ImageItem> images = new ArrayList<>();
            for (TaggedItem taggedItem : taggedItems) {
                if (taggedItem == null)
                    continue;

                if (taggedItem.getMainItem() != null) {
                    images.add(taggedItem.getMainItem());
                }

                if (taggedItem.getTags() != null) {
                    for (Item item : taggedItem.getTags()) {
                        if (item instanceof ImageItem) {
                            images.add((ImageItem) item);
                        }
                    }
                }
            }
            return images;
        }
        return null;
    }

    protected TaggedItem() {
        super();
    }

    TaggedItem(final Builder builder) {
        super(builder);

        this.mainItem = builder.mainItem;
        this.tags = new ArrayList<>(builder.tags);
    }

    TaggedItem(final TaggedItem taggedItem) {
        super(taggedItem);
        this.mainItem = CopyUtils.copy(taggedItem.mainItem);
        this.tags = CopyUtils.copyList(taggedItem.tags);
    }

    @Override
    public TaggedItem copy() {
        return new TaggedItem(this);
    }

    /**
     * Returns the main item associated with this TaggedItem.
     */
    public DescriptiveImageItem getMainItem() {
        return mainItem;
    }

    /**
     * Returns the list of tags associated with this TaggedItem.
     */
    public List<Item> getTags() {
        return tags;
    }

    public <T extends Item> List<T> filterTags(Class<T> tagClass) {
        List<T> tags = new LinkedList<>();
        if (tagClass != null && getTags() != null) {
            for (Item item : getTags()) {
                if (tagClass.isInstance(item)) {
                    //noinspection unchecked
                    tags.add((T) item);
                }
            }
        }
        return tags;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((mainItem == null) ? 0 : mainItem.hashCode());
        result = prime * result + ((tags == null) ? 0 : tags.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof TaggedItem && super.equals(obj)))
            return false;
        TaggedItem other = (TaggedItem) obj;
        if (mainItem == null) {
            if (other.mainItem != null)
                return false;
        } else if (!mainItem.equals(other.mainItem))
            return false;
        if (tags == null) {
            if (other.tags != null)
                return false;
        } else if (!tags.equals(other.tags))
            return false;
        return true;
    }

    public static class Builder extends Item.Builder<TaggedItem, Builder> {
        private final List<Item> tags;
        private final DescriptiveImageItem mainItem;

        /**
         * Creates the builder of the class.
         *
         * @param mainItem the main item that refers to a picture with additional text.
         */
        public Builder(final DescriptiveImageItem mainItem) {
            this.tags = new ArrayList<>();
            this.mainItem = mainItem;
        }

        public Builder withImageTag(final ImageItem imageItem) {
            tags.add(imageItem);
            return this;
        }

        public Builder withTextTag(final TextItem textItem) {
            tags.add(textItem);
            return this;
        }

        @Override
        protected TaggedItem create() {
            return new TaggedItem(this);
        }

        @Override
        protected void validate(final TaggedItem subject) throws ValidationException {
            ValidationUtils.checkNotNull(subject.mainItem, "mainItem");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
