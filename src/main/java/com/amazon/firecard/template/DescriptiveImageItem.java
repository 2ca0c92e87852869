package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * An image with descriptive text.
 * Either the legacy (3 line) texts or a description structure can be used.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class DescriptiveImageItem extends ImageItem implements DescriptiveItem {

    private Description description;
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;

    /**
     * Empty constructor for deserialization.
     */
    private DescriptiveImageItem() { }

    private DescriptiveImageItem(BaseBuilder<? extends DescriptiveImageItem, ? extends BaseBuilder> builder) {
        super(builder);
        this.description = CopyUtils.copy(builder.description);
        this.primaryText = builder.primaryText;
        this.secondaryText = builder.secondaryText;
        this.tertiaryText = builder.tertiaryText;
    }

    private DescriptiveImageItem(final DescriptiveImageItem copyFrom) {
        super(copyFrom);
        this.description = CopyUtils.copy(copyFrom.description);
        this.primaryText = copyFrom.primaryText;
        this.secondaryText = copyFrom.secondaryText;
        this.tertiaryText = copyFrom.tertiaryText;
    }

    @Override
    public DescriptiveImageItem copy() {
        return new DescriptiveImageItem(this);
    }

    /**
     * @return the primary line of description text
     */
    @Override
    public String getPrimaryText() {
        return primaryText;
    }

    /**
     * @return the secondary line of description text
     */
    @Override
    public String getSecondaryText() {
        return secondaryText;
    }

    /**
     * @return the tertiary line of description text
     */
    @Override
    public String getTertiaryText() {
        return tertiaryText;
    }

    /**
     * @return the description structure, or null if only legacy texts were set
     */
    public Description getDescription() {
        return description;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result *= 31;
        result += (primaryText == null) ? 0 : primaryText.hashCode();
        result *= 31;
        result += (secondaryText == null) ? 0 : secondaryText.hashCode();
        result *= 31;
        result += (tertiaryText == null) ? 0 : tertiaryText.hashCode();
        result *= 31;
        result += (description == null) ? 0 : description.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DescriptiveImageItem && super.equals(obj)) {
            DescriptiveImageItem that = (DescriptiveImageItem) obj;
            return (this.primaryText == null ? that.primaryText == null : this.primaryText.equals(that.primaryText))
                    && (this.secondaryText == null ? that.secondaryText == null
                            : this.secondaryText.equals(that.secondaryText))
                    && (this.tertiaryText == null ? that.tertiaryText == null
                            : this.tertiaryText.equals(that.tertiaryText))
                    && (this.description == null ? that.description == null
                            : this.description.equals(that.description));
        }
        return false;
    }

    /**
     * A generic builder that can be extended to add additional properties.
     *
     * @param <I> The descriptive image item type.
     * @param <B> The builder class.
     */
    public abstract static class BaseBuilder<I extends DescriptiveImageItem,
            B extends BaseBuilder> extends ImageItem.BaseBuilder<I, B> {

        private Description description;
        private String primaryText;
        private String secondaryText;
        private String tertiaryText;

        /**
         * Creates a new Builder.
         * @param location the location of the image.
         * @param secondaryLocation the secondary location of the image.
         * @param tertiaryLocation the tertiary location of the image.
         * @param primaryText primary line of description text
         * @param contentDescription the content description the image will be tagged with.
         */
        @Deprecated
        BaseBuilder(Location location,
                Location secondaryLocation,
                Location tertiaryLocation,
                String primaryText,
                String contentDescription) {
            super(location, secondaryLocation, tertiaryLocation, contentDescription);
            this.primaryText = primaryText;
        }

        /**
         * Creates a new Builder.
         * @param location the location of the image.
         * @param secondaryLocation the secondary location of the image.
         * @param tertiaryLocation the tertiary location of the image.
         * @param description The description that is applied to the image.
         * @param contentDescription the content description the image will be tagged with.
         */
        BaseBuilder(Location location,
                Location secondaryLocation,
                Location tertiaryLocation,
                Description description,
                String contentDescription) {
            super(location, secondaryLocation, tertiaryLocation, contentDescription);
            this.description = description;
            this.primaryText = description.getPrimaryText() != null ? description.getPrimaryText().lines().get(0) : null;
            this.secondaryText = description.getSecondaryText() != null ?
                    description.getSecondaryText().lines().get(0) : null;
            this.tertiaryText = description.getTertiaryText() != null ?
                    description.getTertiaryText().lines().get(0) : null;
        }

        /**
         * Add a description to the descriptive image.
         * Can not overwrite an existing description.
         * @param description the description to be used
         * @return the updated builder
         */
        public B withDescription(Description description) {
            if (this.description == null && description != null) {
                this.description = description;
                this.primaryText = description.getPrimaryText() != null
                        ? description.getPrimaryText().lines().get(0) : null;
                this.secondaryText = description.getSecondaryText() != null
                        ? description.getSecondaryText().lines().get(0) : null;
                this.tertiaryText = description.getTertiaryText() != null
                        ? description.getTertiaryText().lines().get(0) : null;
            }
            return getBuilder();
        }

        /**
         * Sets the legacy secondary text; ignored once a description has been set.
         * @param secondaryText the secondary text for the image.
         * @return the updated builder
         */
        @Deprecated
        public B withSecondaryText(String secondaryText) {
            if (this.description == null) {
                this.secondaryText = secondaryText;
            }
            return getBuilder();
        }

        /**
         * Sets the legacy tertiary text; ignored once a description has been set.
         * @param tertiaryText the tertiary text for the image.
         * @return the updated builder
         */
        @Deprecated
        public B withTertiaryText(String tertiaryText) {
            if (this.description == null) {
                this.tertiaryText = tertiaryText;
            }
            return getBuilder();
        }

        @Override
        protected void validate(I item) throws ValidationException {
            super.validate(item);
            ValidationUtils.checkNotEmpty(item.getPrimaryText(), "primary text");
        }
    }

    public static final class Builder extends BaseBuilder<DescriptiveImageItem, Builder> {

        /**
         * Creates a new Builder.
         * @param path content path used to resolve the image.
         * @param primaryText primary line of description text
         * @param contentDescription the content description the image will be tagged with.
         */
        public Builder(String path, String primaryText, String contentDescription) {
            super(Location.from(path).build(), null, null, primaryText, contentDescription);
        }

        /**
         * Creates a new Builder.
         * @param path content path used to resolve the image.
         * @param tertiaryPath the tertiary path used to resolve the image.
         * @param primaryText primary line of description text
         * @param contentDescription the content description the image will be tagged with.
         */
        public Builder(String path, String tertiaryPath, String primaryText, String contentDescription) {
            super(Location.from(path).build(), null, Location.from(tertiaryPath).build(),
                  primaryText, contentDescription);
        }

        /**
         * Creates a new Builder.
         * @param path content path used to resolve the image.
         * @param secondaryPath content path used to resolve the image.
         * @param tertiaryPath content path used to resolve the image.
         * @param primaryText primary line of description text
         * @param contentDescription the content description the image will be tagged with.
         */
        public Builder(String path, String secondaryPath, String tertiaryPath, String primaryText,
                       String contentDescription) {
            super(Location.from(path).build(), Location.from(secondaryPath).build(),
                    Location.from(tertiaryPath).build(), primaryText, contentDescription);
        }

        /**
         * Creates a new Builder.
         * @param location the location of the image.
         * @param primaryText primary line of description text
         * @param contentDescription the content description the image will be tagged with.
         */
        public Builder(Location location, String primaryText, String contentDescription) {
            super(location, null, null, primaryText, contentDescription);
        }

        /**
         * Creates a new Builder.
         * @param location the location of the image.
         * @param tertiaryLocation the tertiary location of the image.
         * @param primaryText primary line of description text
         * @param contentDescription the content description the image will be tagged with.
         */
        public Builder(Location location, Location tertiaryLocation, String primaryText,
                       String contentDescription) {
            super(location, null, tertiaryLocation, primaryText, contentDescription);
        }

        /**
         * Creates a new Builder.
         * @param location the location of the image.
         * @param secondaryLocation the secondary location of the image.
         * @param tertiaryLocation the tertiary location of the image.
         * @param primaryText primary line of description text
         * @param contentDescription the content description the image will be tagged with.
         */
        public Builder(Location location, Location secondaryLocation, Location tertiaryLocation,
                       String primaryText, String contentDescription) {
            super(location, secondaryLocation, tertiaryLocation, primaryText, contentDescription);
        }

        /**
         * Creates a new Builder.
         * @param path content path used to resolve the image.
         * @param description the image description
         * @param contentDescription a short description of the image for TTS
         */
        public Builder(String path, Description description, String contentDescription) {
            super(Location.from(path).build(), null, null, description, contentDescription);
        }

        @Override
        protected DescriptiveImageItem create() {
            return new DescriptiveImageItem(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
