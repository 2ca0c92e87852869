/*
 * Builds image style code blocks and splices them into image URLs whose host is one of the two
 * listed media domains. Callers build a code string with ImageStyleCodeBuilder, where each call
 * adds one tag to a "._..._." block, then pass the builder to addStyleCodesToImageUrl. That method
 * checks the inputs and the host. By default it strips the URL's existing block and inserts the
 * new one before the file extension; with putStylesAtEndOfURL it keeps the existing block and
 * appends the new codes to it. URLs from other hosts, and empty code strings, come back unchanged.
 */
package com.amazon.gamehub.utils;

import android.graphics.Color;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Formatter;
import java.util.Set;

import timber.log.Timber;

/**
 * Contains helper classes for dealing with image style codes.
 */
final class ImageStyleCodeUtils {
    private static final String DOT = ".";
    /**
     * Every block the builder makes opens with STYLE_CODES_START and closes with this, so its
     * final dot becomes the dot before the file extension once spliced in.
     */
    private static final String STYLE_CODES_END = "_.";
    private static final String STYLE_CODES_START = "._";
    /**
     * Matched against URI.getAuthority, so an entry must equal the whole authority; a URL with a
     * port or user info does not match.
     */
    private static final Set<String> MEDIA_CENTRAL_DOMAINS = ImmutableSet.of(
            "m.media-amazon.com",
            "images-na.ssl-images-amazon.com");

    private ImageStyleCodeUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Takes the default path, which replaces any existing style codes rather than appending to
     * them.
     */
    static String addStyleCodesToImageUrl(String imageURL,
                                          ImageStyleCodeBuilder style) {
        return addStyleCodesToImageUrl(imageURL, style, false);
    }

    static String addStyleCodesToImageUrl(String imageURL,
                                          ImageStyleCodeBuilder style,
                                          boolean putStylesAtEndOfURL) {
        // A null or empty URL is returned as is, so null in gives null out; a builder with no
        // calls yields an empty code string and leaves the URL untouched.
        if (Strings.isNullOrEmpty(imageURL) || style == null || Strings.isNullOrEmpty(style.getStyleCodes())) {
            return imageURL;
        }
        if (!isMediaCentralDomain(imageURL)) {
            Timber.d("Image URL (%s) was not from a media central domain", imageURL);
            return imageURL;
        }
        String styleCodes = style.getStyleCodes();

        String newImageURL;
        // Appending keeps an existing block: ".../abc._SX100_.jpg" with codes "._SY50_." becomes
        // ".../abc._SX100_SY50_.jpg". The default path first reduces the URL to ".../abc.jpg" and
        // gives ".../abc._SY50_.jpg".
        if (putStylesAtEndOfURL) {
            newImageURL = addNewStyleCodes(imageURL, styleCodes);
        } else {
            String cleanImageURL = removePreviousStyleCodes(imageURL);
            newImageURL = addNewStyleCodes(cleanImageURL, styleCodes);
        }
        return newImageURL;
    }

    /**
     * Returns a URL String with the style codes put in place of its last dot
     */
    private static String addNewStyleCodes(String cleanUrl, String newStyleCodes) {
        String finalImageURL;
        StringBuilder imageBuilder = new StringBuilder(cleanUrl);
        // The last dot is taken as the extension separator; for a URL without any dot nothing is
        // inserted.
        int fileNameDelimiterIndex = imageBuilder.lastIndexOf(DOT);

        String newStyleCodesModified;
        // When the URL already holds a block, the new codes lose their leading "._", so they
        // continue that block, joined by its remaining "_", instead of opening a second one.
        if (imageBuilder.indexOf(STYLE_CODES_START) > -1) {
            newStyleCodesModified = newStyleCodes.substring(2);
        } else {
            newStyleCodesModified = newStyleCodes;
        }

        // Codes from the builder always start with "._", so this wrapping only applies to code
        // strings without a leading dot; when it applies it also overrides the trimming above.
        if (!newStyleCodes.startsWith(DOT)) {
            newStyleCodesModified = DOT + newStyleCodes + DOT;
        }

        if (fileNameDelimiterIndex > -1) {
            imageBuilder.replace(fileNameDelimiterIndex, fileNameDelimiterIndex + 1,
                    newStyleCodesModified);
        }

        finalImageURL = imageBuilder.toString();
        return finalImageURL;
    }

    /**
     * Removes previous style codes
     * @param imageURL the url from which style codes should be removed.
     * @return returns the imageURL without any pre-existing image style codes.
     */
    private static String removePreviousStyleCodes(String imageURL) {
        String cleanUrl;
        StringBuilder imageBuilder = new StringBuilder(imageURL);
        // Uses the first "._" and the first "_." in the whole URL; both must be present for
        // anything to change.
        int startIndex = imageBuilder.indexOf(STYLE_CODES_START);
        int endIndex = imageBuilder.indexOf(STYLE_CODES_END);
        if (startIndex > -1 && endIndex > -1) {
            // Cutting through endIndex + 2 drops the closing "_." too, and the single dot put back
            // keeps the extension: "abc._SX100_.jpg" becomes "abc.jpg".
            imageBuilder.replace(startIndex, endIndex + 2, DOT);
        }
        cleanUrl = imageBuilder.toString();
        return cleanUrl;
    }

    /**
     * Checks the host of a URL against a list of Media Central Domains
     *
     * @param url a string of the for http://www.example.com/
     * @return true if the domain matches any of the supported media central domains
     */
    private static boolean isMediaCentralDomain(String url) {
        try {
            URI uri = new URI(url);
            // A URL without an authority, such as a relative path, gives null, which is not in the
            // set; strings that cannot be parsed return false below.
            String host = uri.getAuthority();
            return MEDIA_CENTRAL_DOMAINS.contains(host);
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Mutable: each call adds a tag to the same buffer and returns this, so calls chain and their
     * order is the order of the codes in the block.
     */
    public static final class ImageStyleCodeBuilder {
        private final StringBuilder styleCodeBuilder = new StringBuilder();
        /**
         * Writes straight into styleCodeBuilder, so formatted tags and the markers appended by
         * hand share one buffer.
         */
        private final Formatter formatter = new Formatter(styleCodeBuilder);

        public static ImageStyleCodeBuilder create() {
            return new ImageStyleCodeBuilder();
        }

        private ImageStyleCodeBuilder() { }

        /**
         * The raw code is passed as an argument to "%s", not used as the pattern, so percent signs
         * in it are copied literally.
         */
        public ImageStyleCodeBuilder appendRaw(String rawCode) {
            appendStyleCode(Tags.RawStyleCode.getTag(), rawCode);
            return this;
        }

        /**
         * Floats are formatted through %s, so 100f is written as "SS100.0".
         */
        public ImageStyleCodeBuilder scaleToSquare(float input) {
            appendStyleCode(Tags.ScaleToSquare.getTag(), input);
            return this;
        }

        public ImageStyleCodeBuilder scaleToRectangle(float width, float height) {
            appendStyleCode(Tags.ScaleToRectangle.getTag(), width, height);
            return this;
        }

        public ImageStyleCodeBuilder scaleToWidth(float input) {
            appendStyleCode(Tags.ScaleToWidth.getTag(), input);
            return this;
        }

        public ImageStyleCodeBuilder scaleToHeight(float input) {
            appendStyleCode(Tags.ScaleToHeight.getTag(), input);
            return this;
        }

        public ImageStyleCodeBuilder sticker(String url) {
            appendStyleCode(Tags.Sticker.getTag(), url);
            return this;
        }

        /**
         * Sets the quality of a jpg image in percent.
         *
         * @param image_quality value for quality from 0 to 100.
         */
        public ImageStyleCodeBuilder setImageQuality(int image_quality) {
            appendStyleCode(Tags.Quality.getTag(), Integer.toString(image_quality));
            return this;
        }

        /**
         * Splits the color int into its red, green and blue bytes and drops alpha, so 0xFF102030
         * gives "BG16,32,48".
         */
        public ImageStyleCodeBuilder setBackground(int background) {
            appendStyleCode(Tags.Background.getTag(), Color.red(background),
                    Color.green(background),
                    Color.blue(background));
            return this;
        }

        public ImageStyleCodeBuilder setSharpness(int sharpness) {
            appendStyleCode(Tags.Sharpness.getTag(), Integer.toString(sharpness));
            return this;
        }

        public ImageStyleCodeBuilder setBrightness(int brightness) {
            appendStyleCode(Tags.Brightness.getTag(), Integer.toString(brightness));
            return this;
        }

        public ImageStyleCodeBuilder setContrast(int contrast) {
            appendStyleCode(Tags.Contrast.getTag(), Integer.toString(contrast));
            return this;
        }

        public ImageStyleCodeBuilder autoCrop() {
            appendRaw(Tags.AutoCrop.getTag());
            return this;
        }

        /**
         * JPG appends no tag; a null format throws when the switch reads it.
         */
        public ImageStyleCodeBuilder changeFormat(ImageFormat format) {
            switch (format) {
                case JPG:
                    break;
                case GIF:
                    appendStyleCode(Tags.FormatGIF.getTag());
                    break;
                case PNG:
                    appendStyleCode(Tags.FormatPNG.getTag());
                    break;
                default:
                    Timber.w("A new image format has been added without updating this method");
                    break;
            }
            return this;
        }

        /**
         * Empty until the first tag is added; after that it is a complete "._..._." block.
         */
        String getStyleCodes() {
            return styleCodeBuilder.toString();
        }

        /**
         * Method for appending a style code String to the style code builder.
         *
         * @param baseCode          String to be appended
         * @param formatParameters Formatting parameters to be used
         */
        private void appendStyleCode(String baseCode, Object... formatParameters) {
            // The first tag opens the block; each later one removes the final dot of the previous
            // "_." so the remaining "_" separates tags: scaleToWidth(100f) then autoCrop() gives
            // "._SX100.0_AC_.".
            if (styleCodeBuilder.length() == 0) {
                styleCodeBuilder.append(STYLE_CODES_START);
            } else {
                styleCodeBuilder.deleteCharAt(styleCodeBuilder.length() - 1);
            }
            // Fills the tag's %s placeholders in order from formatParameters; tags without
            // placeholders ignore the array.
            formatter.format(baseCode, formatParameters);
            styleCodeBuilder.append(STYLE_CODES_END);
        }

        /**
         * Each tag is a Formatter pattern whose %s slots take the values passed by the matching
         * builder method.
         */
        public enum Tags {
            AutoCrop("AC"),
            ScaleToHeight("SY%s"),
            ScaleToRectangle("SR%s,%s"),
            ScaleToSquare("SS%s"),
            ScaleToWidth("SX%s"),
            FormatGIF("FMgif"),
            FormatPNG("FMpng"),
            Background("BG%s,%s,%s"),
            Brightness("BR%s"),
            Contrast("CT%s"),
            Quality("QL%s"),
            Sharpness("SH%s"),
            Sticker("PJ%s"),
            RawStyleCode("%s");

            private final String tag;

            Tags(String tag) {
                this.tag = tag;
            }

            public String getTag() {
                return tag;
            }
        }

        public enum ImageFormat {JPG, GIF, PNG}
    }
}
