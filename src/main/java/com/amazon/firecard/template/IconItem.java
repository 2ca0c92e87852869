package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * This class represents an IconItem, which is an item with a fallback character, a background
 * color, an optional image location and up to three lines of text.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class IconItem extends Item implements AccessibleItem, DescriptiveItem {

    /**
     * Boxed types let an instance made by the no-arg constructor hold null in backgroundColor and
     * fallbackChar; validate requires both to be non-null on built items.
     */
    private Integer backgroundColor;
    private Character fallbackChar;
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    private String contentDescription;
    private  ImageItem.Location imageLocation;

    /**
     * No-arg constructor required by Serialization.
     */
    @SuppressWarnings("unused")
    protected IconItem() {
        super();
    }

    /**
     * A constructor that assigns attributes from the passed in builder.
     *
     * @param builder A builder object which contains the attributes of the item
     *
     *     <p>Args passed via the builder: String primaryText, int backgroundColor, char
     *     fallbackChar, String contentDescription;
     *
     *     <p>Args which can be passed in via the builder: String secondaryText, String
     *     tertiaryText, ImageItem.Location imageLocation;
     */
    private IconItem(final Builder builder) {
        super(builder);
        // Fields are taken from the builder as they are; the optional ones remain null unless
        // their with* method was called.
        backgroundColor = builder.backgroundColor;
        fallbackChar = builder.fallbackChar;
        primaryText = builder.primaryText;
        secondaryText = builder.secondaryText;
        tertiaryText = builder.tertiaryText;
        contentDescription = builder.contentDescription;
        imageLocation = builder.imageLocation;
    }

    /**
     * Copy Constructor.
     *
     * @param item the original item object
     */
    private IconItem(final IconItem item) {
        super(item);
        // Integer, Character and String are immutable, so sharing them with the source item does
        // no harm; only imageLocation goes through CopyUtils.copy.
        backgroundColor = item.backgroundColor;
        fallbackChar = item.fallbackChar;
        primaryText = item.primaryText;
        secondaryText = item.secondaryText;
        tertiaryText = item.tertiaryText;
        contentDescription = item.contentDescription;
        imageLocation = CopyUtils.copy(item.imageLocation);
    }

    /**
     * Performs a copy of this item.
     * @return A new IconItem
     */
    @Override
    public IconItem copy() {
        return new IconItem(this);
    }

    /**
     * Gets the background color.
     *
     * @return - an integer representation of the color specified using ARGB format
     */
    public int getBackgroundColor() {
        // The Integer field is unboxed here, so a null value, which only an instance not produced
        // by the Builder can hold, throws NullPointerException.
        return backgroundColor;
    }

    /**
     * Gets the character used for the fallback icon.
     *
     * @return - fallback character to be displayed
     */
    public char getFallbackChar() {
        // The Character field is unboxed, so a null value throws NullPointerException just as in
        // getBackgroundColor.
        return fallbackChar;
    }

    /**
     * Gets the primary text to be displayed.
     *
     * @return - primary text to be displayed
     */
    @Override
    public String getPrimaryText() {
        return primaryText;
    }

    /**
     * Gets the secondary text to be displayed.
     *
     * @return - secondary text to be displayed
     */
    @Override
    public String getSecondaryText() {
        return secondaryText;
    }

    /**
     * Gets the tertiary text to be displayed.
     *
     * @return - tertiary text to be displayed
     */
    @Override
    public String getTertiaryText() {
        return tertiaryText;
    }

    @Override
    public String getContentDescription() {
        return contentDescription;
    }

    /**
     * Gets the imageLocation of this item.
     *
     * @return The location of this image.
     */
    public ImageItem.Location getImageLocation() {
        return imageLocation;
    }


    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to a plain IconItem, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Fields held by Item are compared by super.equals before this class's own fields.
        if (!super.equals(o)) {
            return false;
        }
        final IconItem item = (IconItem) o;
        // Objects.equals treats two null values as equal, so unset optional texts and
        // imageLocation still compare correctly.
        return Objects.equals(backgroundColor, item.backgroundColor)
                && Objects.equals(fallbackChar, item.fallbackChar)
                && Objects.equals(primaryText, item.primaryText)
                && Objects.equals(secondaryText, item.secondaryText)
                && Objects.equals(tertiaryText, item.tertiaryText)
                && Objects.equals(contentDescription, item.contentDescription)
                && Objects.equals(imageLocation, item.imageLocation);

    }

    @Override
    public int hashCode() {
        // This uses the same fields as equals plus super.hashCode; a field added to one method
        // must be added to the other, or equal items could hash differently.
        return Objects.hash(
                super.hashCode(),
                backgroundColor,
                fallbackChar,
                primaryText,
                secondaryText,
                tertiaryText,
                contentDescription,
                imageLocation
        );

    }

    /**
     * Builder for the item.
     */
    public static final class Builder extends Item.Builder<IconItem, Builder> {
        // Attributes passed via the builder
        private String primaryText;
        /**
         * Set from primitive constructor arguments, so through this builder these fields are never
         * null.
         */
        private Integer backgroundColor;
        private Character fallbackChar;
        private String contentDescription;

        // Attributes which can be passed in via the builder.
        private String secondaryText = null;
        /**
         * Optional: these stay null unless withSecondaryText, withTertiaryText or
         * withImageLocation is called.
         */
        private String tertiaryText = null;
        private ImageItem.Location imageLocation = null;

        /**
         * Builder for IconItem.
         *
         * @param primaryText        Primary text to display
         * @param backgroundColor    Background color in AARRGGBB
         * @param fallbackChar       Fallback character to display
         * @param contentDescription The content description for accessibility
         */
        public Builder(final String primaryText,
                       final int backgroundColor,
                       final char fallbackChar,
                       final String contentDescription) {
            this.primaryText = primaryText;
            this.backgroundColor = backgroundColor;
            this.fallbackChar = fallbackChar;
            this.contentDescription = contentDescription;
        }

        /**
         * Add an optional secondaryText attribute to your in-progress IconItem.
         *
         * @param secondaryText Secondary text to display
         * @return The builder
         */
        public Builder withSecondaryText(final String secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }

        /**
         * Add an optional tertiaryText attribute to your in-progress IconItem.
         *
         * @param tertiaryText Tertiary text to display
         * @return The builder
         */
        public Builder withTertiaryText(final String tertiaryText) {
            this.tertiaryText = tertiaryText;
            return this;
        }

        /**
         * Add an optional imageLocation to your in-progress IconItem.
         *
         * @param imageLocation The image location object to display
         * @return The builder
         */
        public Builder withImageLocation(final ImageItem.Location imageLocation) {
            this.imageLocation = imageLocation;
            return this;
        }

        @Override
        protected IconItem create() {
            return new IconItem(this);
        }

        @Override
        protected void validate(final IconItem item) throws ValidationException {
            // A built item must have non-empty primaryText and contentDescription and non-null
            // fallbackChar and backgroundColor; otherwise a ValidationException is thrown.
            ValidationUtils.checkNotEmpty(item.primaryText, "primaryText");
            ValidationUtils.checkNotNull(item.fallbackChar, "fallbackChar");
            ValidationUtils.checkNotNull(item.backgroundColor, "backgroundColor");
            ValidationUtils.checkNotEmpty(item.contentDescription, "contentDescription");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
