package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An image item with optional branding flags.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class BrandedImageItem extends ImageItem {

    public enum Branding {
        KINDLE_UNLIMITED,
        PRIME_READING
    }

    private List<Branding> branding;

    /**
     * Empty constructor for deserialization.
     */
    @SuppressWarnings("unused")
    protected BrandedImageItem() { }

    private BrandedImageItem(final Builder builder) {
        super(builder);

        if (builder.branding == null) {
            this.branding = Collections.emptyList();
        } else {
            this.branding = Collections.unmodifiableList(new ArrayList<>(builder.branding));
        }
    }

    private BrandedImageItem(BrandedImageItem copyFrom) {
        super(copyFrom);
        this.branding = copyFrom.branding;
    }

    @Override
    public BrandedImageItem copy() {
        return new BrandedImageItem(this);
    }

    /**
     * @return the branding. Note this may be empty.
     */
    public List<Branding> getBranding() {
        return branding;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result *= 31;
        result += (branding == null) ? 0 : branding.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BrandedImageItem && super.equals(obj) ) {
            BrandedImageItem that = (BrandedImageItem) obj;
            return (branding == null) ? that.branding == null : branding.equals(that.branding);
        }
        return false;
    }

    /**
     * A builder for a BrandedImageItem.
     */
    public static final class Builder extends ImageItem.BaseBuilder<BrandedImageItem, Builder> {

        private List<Branding> branding = Collections.emptyList();

        /**
         * Creates a new Builder.
         * @param path content path used to resolve the image.
         * @param contentDescription the content description the image will be tagged with.
         */
        public Builder(String path, String contentDescription) {
            super(Location.from(path).build(), null, null, contentDescription);
        }

        /**
         * Creates a new Builder.
         * @param path content path used to resolve the image.
         * @param tertiaryPath the tertiary path used to resolve the image.
         * @param contentDescription the content description the image will be tagged with.
         */
        public Builder(String path, String tertiaryPath, String contentDescription) {
            super(Location.from(path).build(), null, Location.from(tertiaryPath).build(), contentDescription);
        }

        /**
         * Creates a new Builder.
         * @param path content path used to resolve the image.
         * @param secondaryPath content path used to resolve the image.
         * @param tertiaryPath content path used to resolve the image.
         * @param contentDescription the content description the image will be tagged with.
         */
        public Builder(String path, String secondaryPath, String tertiaryPath, String contentDescription) {
            super(Location.from(path).build(), Location.from(secondaryPath).build(),
                    Location.from(tertiaryPath).build(), contentDescription);
        }

        /**
         * Creates a new Builder.
         * @param location the location of the image.
         * @param contentDescription the content description the image will be tagged with.
         */
        public Builder(ImageItem.Location location, String contentDescription) {
            super(location, null, null, contentDescription);
        }

        /**
         * Creates a new Builder.
         * @param location the location of the image.
         * @param tertiaryLocation the tertiary location of the image.
         * @param contentDescription the content description the image will be tagged with.
         */
        public Builder(ImageItem.Location location, ImageItem.Location tertiaryLocation, String contentDescription) {
            super(location, null, tertiaryLocation, contentDescription);
        }

        /**
         * Creates a new Builder.
         * @param location the location of the image.
         * @param secondaryLocation the secondary location of the image.
         * @param tertiaryLocation the tertiary location of the image.
         * @param contentDescription the content description the image will be tagged with.
         */
        public Builder(ImageItem.Location location, ImageItem.Location secondaryLocation,
               ImageItem.Location tertiaryLocation, String contentDescription) {
            super(location, secondaryLocation, tertiaryLocation, contentDescription);
        }

        /**
         * Specify which branding logo to apply.
         *
         * @param branding the branding flags
         * @return the builder
         */
        public Builder withBranding(List<Branding> branding) {
            this.branding = branding;
            return getBuilder();
        }

        /**
         * @return a constructed BrandedImageItem
         */
        @Override
        protected BrandedImageItem create() {
            return new BrandedImageItem(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
